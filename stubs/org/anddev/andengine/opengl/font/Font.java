package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Stand-in for AndEngine GLES1's Font, written for this project's callers. No glyphs are rendered;
 * text is measured with a real Paint set to the font's Typeface and size, so Text sizes come from
 * the typeface.
 */
public class Font {
	private final Paint mPaint = new Paint();
	private final int mLineHeight;

	public Font(final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
		final Paint.FontMetrics fontMetrics = this.mPaint.getFontMetrics();
		this.mLineHeight = (int) Math.ceil(Math.abs(fontMetrics.ascent) + Math.abs(fontMetrics.descent));
	}

	/**
	 * Letters are measured when needed, so there is nothing to prepare.
	 */
	public void prepareLetters(final char... pCharacters) {
	}

	public int getLineHeight() {
		return this.mLineHeight;
	}

	public int getStringWidth(final String pText) {
		return (int) Math.ceil(this.mPaint.measureText(pText));
	}
}
