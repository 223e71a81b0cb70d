package com.flurry.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Flurry's analytics agent, written for this project's callers; no network. Events
 * and errors go to logcat under the tag "Flurry"; event names are also kept in memory.
 */
public class FlurryAgent {

	private static final List<String> loggedEvents = new ArrayList<String>();

	public static void logEvent(String eventId) {
		Log.d("Flurry", eventId);
		synchronized (loggedEvents) {
			loggedEvents.add(eventId);
		}
	}

	public static void onError(String errorId, String message, String errorClass) {
		Log.e("Flurry", errorId + " (" + errorClass + "): " + message);
	}

	/**
	 * For the host and tests only: the names logged so far, in order.
	 */
	public static List<String> getLoggedEvents() {
		synchronized (loggedEvents) {
			return new ArrayList<String>(loggedEvents);
		}
	}
}
