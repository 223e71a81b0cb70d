package org.anddev.andengine.opengl.font;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for AndEngine GLES1's FontManager, written for this project's callers. Fonts have no
 * glyph textures to build, so loading and updating do nothing.
 */
public class FontManager {

	public void loadFont(final Font pFont) {
	}

	/**
	 * Called by the Engine in every draw pass.
	 */
	public void updateFonts(final GL10 pGL) {
	}
}
