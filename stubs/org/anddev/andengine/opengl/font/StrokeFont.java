package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;

/**
 * Stand-in for AndEngine GLES1's StrokeFont, written for this project's callers. The outline is
 * never drawn, so the stroke width and colour are not kept; text is measured as by Font.
 */
public class StrokeFont extends Font {

	public StrokeFont(final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
		super(pTypeface, pSize, pAntiAlias, pColor);
	}
}
