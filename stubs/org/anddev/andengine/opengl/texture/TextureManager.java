package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.HashSet;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for AndEngine GLES1's TextureManager, written for this project's callers; bookkeeping
 * only. A texture handed to loadTexture waits until the Engine's next draw pass calls
 * updateTextures, so isTextureLoadComplete turns true on the frame after loadTexture.
 */
public class TextureManager {
	private final HashSet<ITexture> mTexturesManaged = new HashSet<ITexture>();
	private final ArrayList<ITexture> mTexturesLoaded = new ArrayList<ITexture>();
	private final ArrayList<ITexture> mTexturesToBeLoaded = new ArrayList<ITexture>();
	private final ArrayList<ITexture> mTexturesToBeUnloaded = new ArrayList<ITexture>();

	/**
	 * Returns false when the texture is already managed; a pending unload of it is then cancelled.
	 */
	public boolean loadTexture(final ITexture pTexture) {
		if (this.mTexturesManaged.contains(pTexture)) {
			this.mTexturesToBeUnloaded.remove(pTexture);
			return false;
		}
		this.mTexturesManaged.add(pTexture);
		this.mTexturesToBeLoaded.add(pTexture);
		return true;
	}

	/**
	 * A loaded texture is unloaded on the next updateTextures; one still waiting to load is simply
	 * dropped. Returns false when the texture is not managed.
	 */
	public boolean unloadTexture(final ITexture pTexture) {
		if (!this.mTexturesManaged.contains(pTexture)) {
			return false;
		}
		if (this.mTexturesLoaded.contains(pTexture)) {
			if (!this.mTexturesToBeUnloaded.contains(pTexture)) {
				this.mTexturesToBeUnloaded.add(pTexture);
			}
		} else if (this.mTexturesToBeLoaded.remove(pTexture)) {
			this.mTexturesManaged.remove(pTexture);
		}
		return true;
	}

	public boolean isTextureLoadComplete() {
		return this.mTexturesToBeLoaded.isEmpty();
	}

	/**
	 * Called by the Engine at the start of every draw pass.
	 */
	public void updateTextures(final GL10 pGL) {
		// The GL argument is unused: the library uploads each waiting texture and frees each
		// unloaded one on the GPU at this point, while this only moves entries between the lists.
		this.mTexturesLoaded.addAll(this.mTexturesToBeLoaded);
		this.mTexturesToBeLoaded.clear();
		for (final ITexture texture : this.mTexturesToBeUnloaded) {
			this.mTexturesLoaded.remove(texture);
			this.mTexturesManaged.remove(texture);
		}
		this.mTexturesToBeUnloaded.clear();
	}
}
