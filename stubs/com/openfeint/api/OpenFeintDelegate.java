package com.openfeint.api;

/**
 * Stand-in for OpenFeint's delegate, written for this project's callers. OpenFeint.initialize
 * calls onInitComplete, posted on the main Looper.
 */
public abstract class OpenFeintDelegate {

	public void onInitComplete() {
	}
}
