package com.openfeint.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for OpenFeint's notification, written for this project's callers. The stand-in itself
 * raises no notifications; it keeps the delegate set by the game, and getDelegate exists only so
 * the host or tests can hand it a notification.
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

	/**
	 * For the host and tests only: the delegate the game set, or null.
	 */
	public static synchronized Delegate getDelegate() {
		return delegate;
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
