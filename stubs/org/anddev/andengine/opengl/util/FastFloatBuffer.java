package org.anddev.andengine.opengl.util;

import java.nio.IntBuffer;

/**
 * Stand-in for AndEngine GLES1's FastFloatBuffer, written for this project's callers: floats held
 * as their raw int bits. It stores what is put (a put past the capacity throws
 * BufferOverflowException); nothing reads it back, since nothing is drawn.
 */
public class FastFloatBuffer {
	private final IntBuffer mInts;

	public FastFloatBuffer(final int pCapacity) {
		this.mInts = IntBuffer.allocate(pCapacity);
	}

	public void position(final int pPosition) {
		this.mInts.position(pPosition);
	}

	/**
	 * @param pData raw float bits (Float.floatToRawIntBits).
	 */
	public void put(final int[] pData) {
		this.mInts.put(pData);
	}
}
