package org.anddev.andengine.util;

import android.util.Log;

/**
 * Stand-in for AndEngine GLES1's Debug, written for this project's callers; errors go to
 * android.util.Log under the tag "AndEngine".
 */
public class Debug {
	private static final String TAG = "AndEngine";

	public static void e(final Throwable pThrowable) {
		Log.e(TAG, String.valueOf(pThrowable.getMessage()), pThrowable);
	}

	public static void e(final String pMessage, final Throwable pThrowable) {
		Log.e(TAG, pMessage, pThrowable);
	}
}
