package com.openfeint.api;

/**
 * Stand-in for OpenFeint's settings, written for this project's callers; the stand-in needs none
 * of the keys, so nothing is kept.
 */
public class OpenFeintSettings {

	public OpenFeintSettings(String appName, String productKey, String productSecret, String clientAppId) {
	}
}
