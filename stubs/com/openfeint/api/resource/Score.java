package com.openfeint.api.resource;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for an OpenFeint score, written for this project's callers; no network. submitTo keeps
 * the score on the board when it beats the stored one and answers onSuccess(newHighScore), posted
 * on the main Looper; it never fails.
 */
public class Score {

	public long score;
	public String displayText;

	public static abstract class SubmitToCB {
		public abstract void onSuccess(boolean newHighScore);

		public void onFailure(String exceptionMessage) {
		}
	}

	public Score(long score, String displayText) {
		this.score = score;
		this.displayText = displayText;
	}

	public void submitTo(Leaderboard leaderboard, final SubmitToCB cb) {
		final boolean newHighScore = Leaderboard.store(leaderboard.id, this);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				cb.onSuccess(newHighScore);
			}
		});
	}
}
