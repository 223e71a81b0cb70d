package com.google.ads;

/**
 * Stand-in for the old AdMob SDK's request, written for this project's callers: a plain request
 * with no targeting.
 */
public class AdRequest {

	/**
	 * Why a load failed; the stand-in never fails.
	 */
	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}

	public AdRequest() {
	}
}
