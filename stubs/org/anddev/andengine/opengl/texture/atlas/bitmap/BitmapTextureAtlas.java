package org.anddev.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;

/**
 * Stand-in for AndEngine GLES1's BitmapTextureAtlas, written for this project's callers. It keeps
 * its size, options and the asset paths placed on it; nothing is decoded or uploaded. Like the
 * library, it rejects a source that does not fit inside the atlas.
 */
public class BitmapTextureAtlas implements ITexture {
	private final int mWidth;
	private final int mHeight;
	private final TextureOptions mTextureOptions;
	private final ArrayList<String> mTextureAtlasSources = new ArrayList<String>();

	/**
	 * Takes any size here, whereas the library's constructor throws IllegalArgumentException
	 * unless width and height are powers of two.
	 */
	public BitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureOptions = pTextureOptions;
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	/**
	 * Empty here; the library binds the atlas's GL texture.
	 */
	@Override
	public void bind(final GL10 pGL) {
	}

	@Override
	public TextureOptions getTextureOptions() {
		return this.mTextureOptions;
	}

	/**
	 * @throws IllegalArgumentException if the source, placed at the given position, exceeds the atlas.
	 */
	void addTextureAtlasSource(final String pAssetPath, final int pWidth, final int pHeight, final int pTexturePositionX, final int pTexturePositionY) {
		if (pTexturePositionX < 0 || pTexturePositionY < 0 || pTexturePositionX + pWidth > this.mWidth || pTexturePositionY + pHeight > this.mHeight) {
			throw new IllegalArgumentException("Supplied texture source '" + pAssetPath + "' (" + pWidth + "x" + pHeight + " at " + pTexturePositionX + "," + pTexturePositionY + ") exceeds the bounds of the " + this.mWidth + "x" + this.mHeight + " atlas.");
		}
		this.mTextureAtlasSources.add(pAssetPath);
	}

	public void clearTextureAtlasSources() {
		this.mTextureAtlasSources.clear();
	}
}
