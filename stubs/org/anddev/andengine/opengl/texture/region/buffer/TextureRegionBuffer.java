package org.anddev.andengine.opengl.texture.region.buffer;

import org.anddev.andengine.opengl.buffer.BufferObject;

/**
 * Stand-in for AndEngine GLES1's TextureRegionBuffer, written for this project's callers: the
 * texture-coordinate buffer of a region (4 corners of 2 floats). Nothing is written to it, since
 * nothing is drawn.
 */
public class TextureRegionBuffer extends BufferObject {

	public TextureRegionBuffer(final int pDrawType, final boolean pManaged) {
		super(2 * 4, pDrawType, pManaged);
	}
}
