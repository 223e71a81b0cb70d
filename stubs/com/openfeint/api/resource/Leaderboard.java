package com.openfeint.api.resource;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for an OpenFeint leaderboard, written for this project's callers; no network. Each
 * board id keeps the signed-in player's best score in memory (Score.submitTo stores it), and
 * getUserScore answers that Score, or null before any, posted on the main Looper.
 */
public class Leaderboard {

	private static final Map<String, Score> bestScores = new HashMap<String, Score>();

	final String id;

	public static abstract class GetUserScoreCB {
		public abstract void onSuccess(Score score);
	}

	public Leaderboard(String id) {
		this.id = id;
	}

	public void getUserScore(User user, final GetUserScoreCB cb) {
		final Score score = getStoredScore(id);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				cb.onSuccess(score);
			}
		});
	}

	/**
	 * Keeps score if the board has none yet or score beats the stored one; returns whether it did.
	 */
	static boolean store(String id, Score score) {
		synchronized (bestScores) {
			Score best = bestScores.get(id);
			if (best != null && score.score <= best.score) {
				return false;
			}
			bestScores.put(id, score);
			return true;
		}
	}

	/**
	 * For the host and tests too: the best score submitted to the board id, or null.
	 */
	public static Score getStoredScore(String id) {
		synchronized (bestScores) {
			return bestScores.get(id);
		}
	}
}
