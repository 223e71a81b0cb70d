package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Stand-in for AndEngine GLES1's FontFactory, written for this project's callers. The atlas would
 * hold the glyphs; nothing is rendered, so it is not used.
 */
public class FontFactory {

	public static Font create(final BitmapTextureAtlas pBitmapTextureAtlas, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		return new Font(pTypeface, pSize, pAntiAlias, pColor);
	}

	/**
	 * Callers pass the stroke width as an int or a float; both widen to float.
	 */
	public static StrokeFont createStroke(final BitmapTextureAtlas pBitmapTextureAtlas, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
		return new StrokeFont(pTypeface, pSize, pAntiAlias, pColor, pStrokeWidth, pStrokeColor);
	}
}
