package org.anddev.andengine.opengl.buffer;

/**
 * Stand-in for AndEngine GLES1's BufferObjectManager, written for this project's callers. With no
 * GL there is nothing to upload or free, so loading and unloading do nothing. It keeps no
 * references either: the game unloads BoundarySprite buffers only from finalize (on the finalizer
 * thread), so holding them here would keep every dropped shape alive.
 */
public class BufferObjectManager {
	private static final BufferObjectManager ACTIVE_INSTANCE = new BufferObjectManager();

	public static BufferObjectManager getActiveInstance() {
		return ACTIVE_INSTANCE;
	}

	public void loadBufferObject(final BufferObject pBufferObject) {
	}

	public void unloadBufferObject(final BufferObject pBufferObject) {
	}
}
