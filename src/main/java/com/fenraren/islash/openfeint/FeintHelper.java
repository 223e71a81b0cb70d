/*
 * Sends scores and achievement unlocks to OpenFeint and opens its leaderboard dashboard, doing
 * nothing when no OpenFeint user is signed in. A level number chooses set 1 (levels 1-50) or set 2
 * (51 and up). submitScore also raises the overall total through increaseTotalScore, then submits
 * the sum of the set's 50 stored high scores from GameState. Server replies arrive in callbacks
 * that are left empty, and an exception thrown while building a request is reported to Flurry
 * rather than passed on.
 */
package com.fenraren.islash.openfeint;

import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;
import com.fenraren.islash.iphoneEngine.GameState;

public class FeintHelper {	
	
	/**
	 * Submits the set's combined score, not this run's; score only feeds the overall total.
	 * Example: level 12 selects set 1, so the 50 high scores of set 1 are summed and sent to
	 * LB_SET1_TOTAL_SCORE.
	 */
	public static void submitScore(long score, Integer level){
		try{
			if(OpenFeint.getCurrentUser() != null) {
				int aSet;
				String leaderboardID;
				if(level < 51) {
					leaderboardID = FeintConstants.LB_SET1_TOTAL_SCORE;
					aSet = 1;
				} else {
					leaderboardID = FeintConstants.LB_SET2_TOTAL_SCORE;
					aSet = 2;
				}
				// increaseTotalScore returns before its fetch-and-submit finishes, so the overall
				// total and this set total reach the server in no fixed order.
				increaseTotalScore(score);
				int newScore = calculateSetScore(aSet);
				Log.d("Feint", "set" + aSet + ",setScore:" + newScore);
				Leaderboard fLeaderBoard = new Leaderboard(leaderboardID);
				Score highScore = new Score(newScore, null);
				highScore.submitTo(fLeaderBoard, new Score.SubmitToCB() {					
					@Override
					public void onSuccess(boolean newHighScore) {
					}
					
					@Override
					public void onFailure(String exceptionMessage) {
					}
				});
			}
		}catch(Exception e){
			FlurryAgent.onError("OF_HS_SUBMIT",Log.getStackTraceString(e).substring(0, 250), "iSlash");
		}
	}
	
	public static void increaseTotalScore(final long increment) { 
		try{
			if(OpenFeint.getCurrentUser() != null) {
				final Leaderboard leaderBoard = new Leaderboard(FeintConstants.LB_TOTAL_SCORE);
				 leaderBoard.getUserScore(OpenFeint.getCurrentUser(), new Leaderboard.GetUserScoreCB() {			

					@Override
					public void onSuccess(final Score previousScore) {
						// Read, add and submit. With a stored 1200 and an increment of 300, the
						// board gets 1500. A user with no score yet gets only the increment.
						long newScore = increment;
						if (previousScore != null) {
							newScore = previousScore.score + increment;
						}
						Score highScore = new Score(newScore, null);
						highScore.submitTo(leaderBoard, new Score.SubmitToCB() {
							
							@Override
							public void onSuccess(boolean newHighScore) {
								Log.d("feint","TOTALSCORE" + newHighScore);
								
							}
							
							@Override
							public void onFailure(String exceptionMessage) {
								
							}
						});
					}				
				});
			}
		} catch(Exception e) {
			FlurryAgent.onError("OF_ENDOFHAND",Log.getStackTraceString(e).substring(0, 250), "Okey");
		}
	}

	/**
	 * Sums levels 1 to 50 of the given set through GameState; the per-level index always restarts
	 * at 1 for each set.
	 */
	private static int calculateSetScore(int aSet) {
		int total = 0;
		for(int i = 1; i <= 50; i++) {
			total += GameState.getHighscoreForSet(aSet, i);
		}
		return total;
	}
	
	
	public static void submitSETScore(long score , Integer level){
		try{
			if(OpenFeint.getCurrentUser() != null)
			{				
				// The per-level board comes from LB_SET_MAP, so level must be between 1 and 100.
				// Any other value yields null, whose unboxing throws and lands in the catch below.
				String leaderboardID = Integer.toString(FeintConstants.LB_SET_MAP.get(level));
				Leaderboard fLeaderBoard = new Leaderboard(leaderboardID);
				Score highScore = new Score(score, null);
				highScore.submitTo(fLeaderBoard, new Score.SubmitToCB() {
					
					@Override
					public void onSuccess(boolean newHighScore) {
						
					}
					
					@Override
					public void onFailure(String exceptionMessage) {
						
					}
				});
			}
		}catch(Exception e){
			FlurryAgent.onError("OF_HS_SUBMIT",Log.getStackTraceString(e).substring(0, 250), "iSlash");
		}
	}

	public static void unlockAchievement(String achId) {
		try{
			if(OpenFeint.getCurrentUser() != null)
			{
				Achievement ach = new Achievement(achId);
				ach.unlock(new Achievement.UnlockCB() {	
					@Override
					public void onSuccess(boolean newUnlock) {						
					}
				});
			}
		}catch(Exception e){
			FlurryAgent.onError("OF_UNLOCKACH",Log.getStackTraceString(e).substring(0, 250), "iSlash");
		}
	}
	
	public static void deferAchievement(String achId) {
	}
	
	public static void unlockDeferredAchievements() {
	}	
	
	public static void showLeaderboard(Integer level) {
		try {
			String lb = "";
			if(level < 51) {
				lb = FeintConstants.LB_SET1_TOTAL_SCORE;
			} else {
				lb = FeintConstants.LB_SET2_TOTAL_SCORE;
			}
			Dashboard.openLeaderboard(lb);
		}catch(Exception e){
			FlurryAgent.onError("OF_SHOW_LB",Log.getStackTraceString(e).substring(0, 250), "iSlash");
		}
	}	
}
