package com.openfeint.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.openfeint.api.resource.User;

/**
 * Stand-in for OpenFeint's entry point, written for this project's callers; no network. A local
 * player is always signed in and the network always counts as connected. Like every callback of
 * this stand-in, onInitComplete is posted on the main Looper, as a network service would answer;
 * the player's login (welcome back) notification follows it.
 */
public class OpenFeint {

	private static final User currentUser = new User("Player");

	public static User getCurrentUser() {
		return currentUser;
	}

	public static boolean isNetworkConnected() {
		return true;
	}

	public static void initialize(Context context, OpenFeintSettings settings, final OpenFeintDelegate delegate) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				delegate.onInitComplete();
				Notification.post(new Notification(Notification.Category.Login, Notification.Type.Success));
			}
		});
	}
}
