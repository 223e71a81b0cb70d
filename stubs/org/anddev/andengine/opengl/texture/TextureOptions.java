package org.anddev.andengine.opengl.texture;

/**
 * Stand-in for AndEngine GLES1's TextureOptions, written for this project's callers. Filtering is
 * not modelled; only the premultiplied-alpha flag (the misspelt field is the library's) is kept,
 * because BoundarySprite picks its blend function from it.
 */
public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions(false);
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true);

	public final boolean mPreMultipyAlpha;

	/**
	 * Private here, unlike the library's public constructor.
	 */
	private TextureOptions(final boolean pPreMultiplyAlpha) {
		this.mPreMultipyAlpha = pPreMultiplyAlpha;
	}
}
