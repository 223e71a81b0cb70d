package org.anddev.andengine.opengl.buffer;

import org.anddev.andengine.opengl.util.FastFloatBuffer;

/**
 * Stand-in for AndEngine GLES1's BufferObject, written for this project's callers. Subclasses
 * write raw float bits into mBufferData and copy them into the FastFloatBuffer; both hold
 * pCapacity values, so writing past the capacity fails as in the library. There is no hardware
 * buffer to update.
 */
public abstract class BufferObject {
	protected final int[] mBufferData;
	private final boolean mManaged;
	private final FastFloatBuffer mFloatBuffer;

	public BufferObject(final int pCapacity, final int pDrawType, final boolean pManaged) {
		this.mBufferData = new int[pCapacity];
		this.mManaged = pManaged;
		this.mFloatBuffer = new FastFloatBuffer(pCapacity);
	}

	public FastFloatBuffer getFloatBuffer() {
		return this.mFloatBuffer;
	}

	public boolean isManaged() {
		return this.mManaged;
	}

	/**
	 * Empty here; in AndEngine it sets a flag so the buffer is uploaded to the GPU again on its
	 * next bind.
	 */
	public void setHardwareBufferNeedsUpdate() {
	}

	public void unloadFromActiveBufferObjectManager() {
		BufferObjectManager.getActiveInstance().unloadBufferObject(this);
	}
}
