package org.anddev.andengine.opengl.vertex;

import org.anddev.andengine.opengl.buffer.BufferObject;

/**
 * Stand-in for AndEngine GLES1's VertexBuffer, written for this project's callers: a BufferObject
 * of vertex coordinates. It declares no abstract methods, so it can be subclassed anonymously.
 */
public abstract class VertexBuffer extends BufferObject {

	public VertexBuffer(final int pCapacity, final int pDrawType, final boolean pManaged) {
		super(pCapacity, pDrawType, pManaged);
	}
}
