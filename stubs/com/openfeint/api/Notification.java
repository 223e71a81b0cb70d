package com.openfeint.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for OpenFeint's notification, written for this project's callers. The only one the
 * stand-in raises is the welcome back of the signed-in player at start; each goes to the delegate
 * the game set, whose answer (show OpenFeint's own popup or not) changes nothing, as nothing is
 * drawn.
 */
public class Notification {

	public enum Category {
		Achievement, Foreground, Login
	}

	public enum Type {
		Success, NetworkOffline
	}

	/**
	 * Asked before a notification is shown; returning false keeps OpenFeint's own popup away.
	 */
	public static class Delegate {
		public boolean canShowNotification(Notification notification) {
			return true;
		}
	}

	private static Delegate delegate;

	private final Category category;
	private final Type type;
	private final Map<String, Object> userData = new HashMap<String, Object>();

	public Notification(Category category, Type type) {
		this.category = category;
		this.type = type;
	}

	public static synchronized void setDelegate(Delegate delegate) {
		Notification.delegate = delegate;
	}

	static synchronized void post(Notification notification) {
		if (delegate != null) {
			delegate.canShowNotification(notification);
		}
	}

	public Category getCategory() {
		return category;
	}

	public Type getType() {
		return type;
	}

	public Map<String, Object> getUserData() {
		return userData;
	}
}
