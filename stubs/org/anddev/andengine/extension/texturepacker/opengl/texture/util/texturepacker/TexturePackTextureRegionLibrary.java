package org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import java.util.HashMap;

import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Stand-in for the AndEngine GLES1 TexturePacker extension's TexturePackTextureRegionLibrary (with
 * the fork's unloadFromBuffer), written for this project's callers: the pack's regions by the id
 * given in its XML.
 */
public class TexturePackTextureRegionLibrary {
	private final HashMap<Integer, TextureRegion> mTextureRegions = new HashMap<Integer, TextureRegion>();

	void put(final int pID, final TextureRegion pTextureRegion) {
		// A repeated id silently replaces the earlier region; AndEngine's library throws
		// IllegalArgumentException on an id collision.
		this.mTextureRegions.put(pID, pTextureRegion);
	}

	/**
	 * @return the region with this id, or null when the pack has none.
	 */
	public TextureRegion get(final int pID) {
		return this.mTextureRegions.get(pID);
	}

	/**
	 * Unloads every region's texture buffer from the active BufferObjectManager.
	 */
	public void unloadFromBuffer() {
		for (final TextureRegion textureRegion : this.mTextureRegions.values()) {
			BufferObjectManager.getActiveInstance().unloadBufferObject(textureRegion.getTextureBuffer());
		}
	}
}
