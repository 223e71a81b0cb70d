package org.anddev.andengine.opengl.util;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for AndEngine GLES1's GLHelper, written for this project's callers. Nothing is
 * rendered, so every method does nothing.
 */
public class GLHelper {

	public static void setColor(final GL10 pGL, final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
	}

	public static void enableVertexArray(final GL10 pGL) {
	}

	public static void blendFunction(final GL10 pGL, final int pSourceBlendMode, final int pDestinationBlendMode) {
	}

	public static void enableTextures(final GL10 pGL) {
	}

	public static void disableTextures(final GL10 pGL) {
	}

	public static void enableTexCoordArray(final GL10 pGL) {
	}

	public static void disableTexCoordArray(final GL10 pGL) {
	}

	public static void vertexPointer(final GL10 pGL, final FastFloatBuffer pFloatBuffer) {
	}

	public static void texCoordPointer(final GL10 pGL, final FastFloatBuffer pFloatBuffer) {
	}

	public static void enableDither(final GL10 pGL) {
	}
}
