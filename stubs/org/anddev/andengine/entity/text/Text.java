package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.font.Font;

/**
 * Stand-in for AndEngine GLES1's Text, written for this project's callers: a single line of text
 * whose width and height are the text's measure in its Font. No glyphs are drawn.
 */
public class Text extends RectangularShape {
	protected final Font mFont;

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		// pText is measured as one line; AndEngine's Text splits it on newlines and takes the
		// widest line and the height of all lines.
		super(pX, pY, pFont.getStringWidth(pText), pFont.getLineHeight());
		this.mFont = pFont;
	}

	/**
	 * Resizes the shape to the measure of pText.
	 */
	protected void updateText(final String pText) {
		this.mWidth = this.mBaseWidth = this.mFont.getStringWidth(pText);
		this.mHeight = this.mBaseHeight = this.mFont.getLineHeight();
	}
}
