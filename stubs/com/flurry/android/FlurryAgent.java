package com.flurry.android;

import android.util.Log;

/**
 * Stand-in for Flurry's analytics agent, written for this project's callers; no network. Events
 * and errors go to logcat under the tag "Flurry".
 */
public class FlurryAgent {

	public static void logEvent(String eventId) {
		Log.d("Flurry", eventId);
	}

	public static void onError(String errorId, String message, String errorClass) {
		Log.e("Flurry", errorId + " (" + errorClass + "): " + message);
	}
}
