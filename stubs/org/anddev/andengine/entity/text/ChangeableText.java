package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;

/**
 * Stand-in for AndEngine GLES1's ChangeableText, written for this project's callers. It holds at
 * most a fixed number of characters (by default the initial text's length); longer text is cut
 * to that length without an error. The width follows the current text.
 */
public class ChangeableText extends Text {
	private final int mCharactersMaximum;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText) {
		this(pX, pY, pFont, pText, pText.length());
	}

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final int pCharactersMaximum) {
		super(pX, pY, pFont, ChangeableText.truncate(pText, pCharactersMaximum));
		this.mCharactersMaximum = pCharactersMaximum;
	}

	public void setText(final String pText) {
		this.updateText(ChangeableText.truncate(pText, this.mCharactersMaximum));
	}

	private static String truncate(final String pText, final int pCharactersMaximum) {
		return pText.length() > pCharactersMaximum ? pText.substring(0, pCharactersMaximum) : pText;
	}
}
