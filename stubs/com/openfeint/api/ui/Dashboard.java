package com.openfeint.api.ui;

/**
 * Stand-in for OpenFeint's dashboard, written for this project's callers: it opens nothing and
 * only records the last request.
 */
public class Dashboard {

	private static String lastRequest;

	public static synchronized void open() {
		lastRequest = "dashboard";
	}

	public static synchronized void openLeaderboard(String leaderboardId) {
		lastRequest = "leaderboard " + leaderboardId;
	}

	/**
	 * For the host and tests only: "dashboard", "leaderboard <id>", or null before any request.
	 */
	public static synchronized String getLastRequest() {
		return lastRequest;
	}
}
