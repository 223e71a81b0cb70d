package org.anddev.andengine.opengl.texture;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for AndEngine GLES1's ITexture, written for this project's callers: a texture's pixel
 * size and options. Nothing is uploaded, so bind does nothing.
 */
public interface ITexture {
	/**
	 * Only these four members are declared; AndEngine's ITexture also has methods for loading to
	 * and unloading from hardware.
	 */
	int getWidth();

	int getHeight();

	void bind(GL10 pGL);

	TextureOptions getTextureOptions();
}
