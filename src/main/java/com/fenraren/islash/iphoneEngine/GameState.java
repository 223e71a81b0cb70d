/*
 * Keeps the game's per-level and lifetime statistics in static fields, saves them through the
 * default SharedPreferences, and turns level results into scores, star ratings, skip points,
 * unlocks and achievement unlocks. init must run first, because it opens the preferences and the
 * shared editor and creates the maps that the other methods read. A level runs as
 * setLevelWithData, then startLevel, then event calls such as sliceWithRemainingPoints,
 * bonusGained or destoryedByBonus, and ends in levelComplete, skipLevel or gameOver. Achievement
 * checks run inside these event methods and compare counters against AchievementKeys thresholds,
 * mostly by equality, so such an achievement fires only when its counter reaches the value
 * exactly.
 */
package com.fenraren.islash.iphoneEngine;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.fenraren.islash.gamePlayScreen.ShapePointType;
import com.fenraren.islash.iphoneEngine.Shape.BoundaryShapePoint;
import com.fenraren.islash.iphoneEngine.Star.StarStatus;
import com.fenraren.islash.iphoneEngine.Star.StarType;
import com.fenraren.islash.openfeint.FeintHelper;
import com.fenraren.islash.utility.SoundDirector;

import java.util.ArrayList;
import java.util.HashMap;

public class GameState {
	/**
	 * Used only as the initial capacity of the bonus maps; init itself stores four bonus names:
	 * bomb, time, blade and ice.
	 */
	static final int kTotalBonusType = 5;

	// level properties
	public static int levelSet;
	/**
	 * 1-based level inside levelSet; getCalcLevel combines the two as (levelSet - 1) * 50 + level.
	 */
	public static int level;
	public static int blade;
	public static int score;
	public static int sliceCount;
	/**
	 * Wall-clock milliseconds at level start; resumeGame moves it forward by the paused span, so
	 * the elapsed time leaves pauses out.
	 */
	public static long levelStartTime;
	/**
	 * Elapsed milliseconds set by levelComplete; scoring and the ASSASIN check divide it by 1000
	 * into whole seconds.
	 */
	public static long levelFinishTime;

	// star counts
	public static int deadStarCount;
	/**
	 * Set from the level data by setLevelWithData; the achievement checks compare the activated
	 * counts against these totals.
	 */
	public static int ghostStarCount;
	/**
	 * Number of shape points flagged 1 in the level data; while it is zero, the iron slasher and
	 * clean slasher checks never pass.
	 */
	public static int ironEdgeCount;

	// shape properties
	public static float currentShapePercentage = 100;
	/**
	 * Both values are percentages of the original shape area: current starts at 100 and falls with
	 * each slice, and target comes from setLevelWithData.
	 */
	public static float targetShapePercentage = 25;

	// stats
	public static int activatedDeadStarCount;
	public static int activatedGhostStarCount;
	public static int blockedSliceCount;
	/**
	 * Counts consecutive qualifying slices; checkSliceAchievements resets it to 0 when a slice is
	 * too small or too late.
	 */
	public static int sliceComboCount;
	/**
	 * Only held in memory and reset by init, so IRON_SLASHER is sent at most once per run of the
	 * app.
	 */
	public static boolean isIronSlasherUnlocked;
	public static boolean isSetUnlockAnimWillShow;
	/**
	 * Zero means no slice yet in this level, and the combo check then accepts the first slice
	 * without a time limit.
	 */
	public static long lastSliceTime;
	/**
	 * Starts true in startLevel and is cleared by touchEnded once a slice has been made; BE_WATER
	 * needs it still true.
	 */
	public static boolean isAllSlicesTouchDown;
	/**
	 * isNewHighScore is set by updateScore and isNewSkipPoint by calculateLevelStar; startLevel
	 * clears both.
	 */
	public static boolean isNewHighScore;
	public static boolean isNewSkipPoint;
	public static boolean isSkippedToThisLevel = false;

	// tmp stats
	public static int destroyedDeadStarCount;
	/**
	 * Counts of dead and comet stars destroyed by bonuses in the current level; startLevel resets
	 * them.
	 */
	public static int destroyedCometStarCount;

	// pause
	public static long pauseStartTime;

	// global stats
	public static int gSliceCount;
	/**
	 * The g-prefixed counters span all levels and app runs: init loads them and updateGlobalCounts
	 * writes them back.
	 */
	public static int gBlockedSliceCount;
	public static int gActivatedDeadStarCount;
	public static int gFreezedStarCount;

	/**
	 * Bonus name to count within the current level; startLevel clears both maps.
	 */
	static HashMap<String, Integer> gainedBonuses;
	static HashMap<String, Integer> usedBonuses;
	/**
	 * Bonus name to whether it is active now; TIME_BENDER reads the time entry when a level
	 * completes.
	 */
	static HashMap<String, Boolean> activeBonuses;
	/**
	 * Lifetime per-bonus totals, loaded for the four names in init.
	 */
	static HashMap<String, Integer> gGainedBonuses;
	static HashMap<String, Integer> gUsedBonuses;
	/**
	 * Lifetime destroyed-star counts keyed by getStarKey names.
	 */
	static HashMap<String, Integer> gDestroyedStar;

	// io
	public static SharedPreferences NSUserDefaults;
	/**
	 * A single editor shared by every method; its puts stay pending until commit is called on it,
	 * and any such commit writes every pending put.
	 */
	public static SharedPreferences.Editor mPrefsEditor;

	public static boolean isIntroFirstTime = true;
	
	/**
	 * Stays true until startLevel, and while it is true pauseGame and resumeGame leave the timing
	 * fields alone.
	 */
	public static boolean chronometerLocked=true;

	public static void init(Context context) {
		isIntroFirstTime = true;
		NSUserDefaults = PreferenceManager.getDefaultSharedPreferences(context);
		mPrefsEditor = NSUserDefaults.edit();
		SoundDirector.soundOn = NSUserDefaults.getBoolean(SoundDirector.soundOnKey, true);
		SoundDirector.musicOn = NSUserDefaults.getBoolean(SoundDirector.musicOnKey, true);

		pauseStartTime = 0;
		isIronSlasherUnlocked = false;
		isSetUnlockAnimWillShow = false;
		isNewHighScore = false;
		isNewSkipPoint = false;

		// Fresh maps are created on each call, so calling init again drops any counts that were
		// not yet written to preferences.
		gainedBonuses = new HashMap<String, Integer>(kTotalBonusType);
		usedBonuses = new HashMap<String, Integer>(kTotalBonusType);
		gGainedBonuses = new HashMap<String, Integer>(kTotalBonusType);
		gUsedBonuses = new HashMap<String, Integer>(kTotalBonusType);
		activeBonuses = new HashMap<String, Boolean>(kTotalBonusType);
		gDestroyedStar = new HashMap<String, Integer>(6);

		gSliceCount = NSUserDefaults.getInt("slice_count", 0);
		gBlockedSliceCount = NSUserDefaults.getInt("blocked_slice_count", 0);
		gActivatedDeadStarCount = NSUserDefaults.getInt(GameStateKey.getActivatedStarKey(StarType.kStarDead), 0);
		gFreezedStarCount = NSUserDefaults.getInt("freezed_star_count", 0);

		// updateGlobalCounts unboxes these entries without a containsKey check, so all four names
		// must be present before it runs.
		gGainedBonuses.put("bomb", NSUserDefaults.getInt(GameStateKey.getGainedBonusKey("bomb"), 0));
		gGainedBonuses.put("time", NSUserDefaults.getInt(GameStateKey.getGainedBonusKey("time"), 0));
		gGainedBonuses.put("blade", NSUserDefaults.getInt(GameStateKey.getGainedBonusKey("blade"), 0));
		gGainedBonuses.put("ice", NSUserDefaults.getInt(GameStateKey.getGainedBonusKey("ice"), 0));
		gUsedBonuses.put("bomb", NSUserDefaults.getInt(GameStateKey.getUsedBonusKey("bomb"), 0));
		gUsedBonuses.put("time", NSUserDefaults.getInt(GameStateKey.getUsedBonusKey("time"), 0));
		gUsedBonuses.put("blade", NSUserDefaults.getInt(GameStateKey.getUsedBonusKey("blade"), 0));
		gUsedBonuses.put("ice", NSUserDefaults.getInt(GameStateKey.getUsedBonusKey("ice"), 0));

		// All six star types get an entry, because updateGlobalCounts unboxes each of them.
		gDestroyedStar.put(getStarKey(StarType.kStarSmall), NSUserDefaults.getInt(GameStateKey.getDestroyedStarKey(StarType.kStarSmall), 0));
		gDestroyedStar.put(getStarKey(StarType.kStarFast), NSUserDefaults.getInt(GameStateKey.getDestroyedStarKey(StarType.kStarFast), 0));
		gDestroyedStar.put(getStarKey(StarType.kStarBig), NSUserDefaults.getInt(GameStateKey.getDestroyedStarKey(StarType.kStarBig), 0));
		gDestroyedStar.put(getStarKey(StarType.kStarDead), NSUserDefaults.getInt(GameStateKey.getDestroyedStarKey(StarType.kStarDead), 0));
		gDestroyedStar.put(getStarKey(StarType.kStarGhost), NSUserDefaults.getInt(GameStateKey.getDestroyedStarKey(StarType.kStarGhost), 0));
		gDestroyedStar.put(getStarKey(StarType.kStarComet), NSUserDefaults.getInt(GameStateKey.getDestroyedStarKey(StarType.kStarComet), 0));
	}

	/**
	 * Both arrays hold flat triples. The third value of a star triple is a StarType ordinal, and a
	 * shape-point third value of 1 marks an iron edge; for example, a shapePoints array of length
	 * 9 has three points. currentShapePercentage is not reset here, because startLevel does that.
	 */
	public static void setLevelWithData(int[] stars, int[] shapePoints, float targetPercentage) {
		int i;
		deadStarCount = 0;
		ghostStarCount = 0;
		ironEdgeCount = 0;
		for (i = 0; i < stars.length; i += 3) {
			if (StarType.values()[stars[i + 2]] == StarType.kStarDead) {
				deadStarCount++;
			} else if (StarType.values()[stars[i + 2]] == StarType.kStarGhost) {
				ghostStarCount++;
			}
		}
		for (i = 0; i < shapePoints.length; i += 3) {
			if (shapePoints[i + 2] == 1) {
				ironEdgeCount++;
			}
		}

		targetShapePercentage = targetPercentage;
	}

	/**
	 * Records the pause moment only while timing is running, and always puts the global counters
	 * into the editor without committing them.
	 */
	public static void pauseGame() {
		Log.d("GL_SURFACE", "gamestate pause");
		if(!chronometerLocked){
			pauseStartTime = System.currentTimeMillis();
			Log.d("gameTime", "Game paused");
		}
		updateGlobalCounts();
	}

	public static void resumeGame() {
		if(!chronometerLocked){
			Log.d("gameTime", "Game resumed");
			// Example: the level starts at 1000, is paused at 5000 and resumed at 8000, so
			// levelStartTime becomes 4000 and the 3000 ms pause drops out of the elapsed time.
			levelStartTime += (System.currentTimeMillis() - pauseStartTime);
		}
	}

	public static void touchEnded() {
		// A touch that ends before the first slice does not count against BE_WATER.
		if (sliceCount > 0) {
			isAllSlicesTouchDown = false;
		}
	}

	/**
	 * Adds three parts: slices up to 4500, time up to 4000 and area up to 1500, then truncates to
	 * int. A part is 0 outside its guard, for example 25 or more slices, time 0 or time of 100 s
	 * or more, or area left above the target.
	 */
	static int getScore(int slice, double time, float targetArea, float areaLeft) {
		float scoreTop = 10000.0f;
		float slashWeight = 0.45f;
		float timeWeight = 0.40f;
		float areaWeight = 0.15f;

		float slashLimit = 25;
		float timeLimit = 100;
		float areaBaseScore = 200;

		float scoreSlash = 0, scoreTime = 0, scoreArea = 0;
		if (slice > 0 && slice < slashLimit) {
			// slashLimit is a float, so this division is in floating point. With 1 slice the ratio
			// (-24)/(-24) is 1, giving 4500; with 13 slices it is 0.5, and sqrt gives about 0.707,
			// or about 3182.
			scoreSlash = (float) (scoreTop * slashWeight * Math.sqrt((slice - slashLimit) / (1 - slashLimit)));
		}

		if (time > 0 && time < timeLimit) {
			// The score falls linearly with time: 1 s gives 4000 and 50 s gives about 2020.
			scoreTime = (float) (scoreTop * timeWeight / (timeLimit - 1) * (timeLimit - time));
		}

		if (areaLeft > 0 && targetArea > 0 && targetArea < 100 && areaLeft <= targetArea) {
			// Quadratic in how far the remaining area is below the target. With target 25 and 25
			// left it gives the base 200; with 10 left it gives 1300 / 625 * 225 + 200 = 668.
			scoreArea = (scoreTop * areaWeight - areaBaseScore) / (targetArea * targetArea) * ((targetArea - areaLeft) * (targetArea - areaLeft)) + areaBaseScore;
		}
		if (scoreSlash < 0)
			scoreSlash = 0;
		if (scoreTime < 0)
			scoreTime = 0;
		if (scoreArea < 0)
			scoreArea = 0;

		return (int) (scoreSlash + scoreTime + scoreArea);
	}

	public static int getScoreStar(int score) {
		// 0 gives 0 stars, 1 to 4999 gives 1, 5000 to 7499 gives 2, and 7500 or more gives 3.
		return (score == 0) ? 0 : (score < 5000) ? 1 : (score < 7500) ? 2 : 3;
	}

	/**
	 * Writes every put pending on the shared editor, including those from updateGlobalCounts,
	 * useSkipPoint and unlockLevel.
	 */
	public static void NSDefaultCommit() {
		mPrefsEditor.commit();
	}

	static void updateScore() {
		// Needs levelFinishTime set first; it is passed as whole seconds by long division.
		score = getScore(sliceCount, (levelFinishTime / 1000), targetShapePercentage, currentShapePercentage);
		String key = GameStateKey.getLevelBestScoreKey(levelSet, level);
		
		// The best slice count, time and percentage are updated only when the score beats the
		// stored best, and a stored 0 counts as no record. For time and percentage, smaller is
		// better.
		if (NSUserDefaults.getInt(key, 0) < score) {
			// A first clear, where the stored best is 0, does not count as a new high score.
			if (NSUserDefaults.getInt(key, 0) > 0) {
				isNewHighScore = true;
			}
			mPrefsEditor.putInt(key, score);
			key = GameStateKey.getLevelBestSliceKey(levelSet, level);
			if (NSUserDefaults.getInt(key, 0) > sliceCount || NSUserDefaults.getInt(key, 0) == 0) {
				mPrefsEditor.putInt(key, sliceCount);
			}
			key = GameStateKey.getLevelBestTimeKey(levelSet, level);
			if (NSUserDefaults.getLong(key, 0) > levelFinishTime || NSUserDefaults.getLong(key, 0) == 0) {
				mPrefsEditor.putLong(key, levelFinishTime);
				// This commit also writes the score and slice puts made just above.
				mPrefsEditor.commit();
			}
			key = GameStateKey.getLevelBestPercentKey(levelSet, level);
			if (NSUserDefaults.getFloat(key, 0) > currentShapePercentage || NSUserDefaults.getFloat(key, 0) == 0) {
				mPrefsEditor.putFloat(key, currentShapePercentage);
				mPrefsEditor.commit();
			}
		}
	}

	public static int getHighscore() {
		return getHighscoreForSet(levelSet, level);
	}

	// levelNo counts across sets of 50 levels each
	public static int getHighscoreForSet(int levelNo) {
		// Example: levelNo 51 maps to set 2, level 1, and levelNo 50 maps to set 1, level 50.
		int aSet = (levelNo - 1) / 50 + 1;
		int aLevel = (levelNo - 1) % 50 + 1;
		return NSUserDefaults.getInt(GameStateKey.getLevelBestScoreKey(aSet, aLevel), 0);
	}

	public static int getHighscoreForSet(int aSet, int aLevel) {
		return NSUserDefaults.getInt(GameStateKey.getLevelBestScoreKey(aSet, aLevel), 0);
	}

	static void updateLevelStar() {
		calculateLevelStar();
	}

	static void calculateLevelStar() {
		int totalStar = 0;
		// Adds up star ratings from the stored best score of every level in every set.
		for (int i = 1; i <= GameData.getTotalSet(); i++) {
			for (int j = 1; j <= GameData.getTotalLevelForSet(i); j++) {
				totalStar += getScoreStar(getHighscoreForSet(i, j));
			}
		}
		// The old skip point count is read before the new star total is put and committed, so
		// the two can be compared.
		int oldSkipPoints = getGainedSkipPoints();
		mPrefsEditor.putInt("total_level_star", totalStar);
		// getGainedSkipPoints reads the total back from preferences, so the commit must come
		// before the comparison for the new total to be seen.
		mPrefsEditor.commit();
		if (oldSkipPoints < getGainedSkipPoints()) {
			isNewSkipPoint = true;
		}
	}

	static int getTotalLevelStar() {
		return NSUserDefaults.getInt("total_level_star", 0);
	}

	static int getGainedSkipPoints() {
		// Integer division: each full kSkipPointByStar stars adds one point on top of
		// kDefaultSkipPoint.
		return (getTotalLevelStar() / GameStateKey.kSkipPointByStar + GameStateKey.kDefaultSkipPoint);
	}

	static int getSkipPointsCount(int starCount) {
		return (starCount / GameStateKey.kSkipPointByStar + GameStateKey.kDefaultSkipPoint);
	}

	static int getUsedSkipPoints() {
		return NSUserDefaults.getInt("used_skip_level", 0);
	}

	public static int getRemainingSkipPoints() {
		// Clamped at 0, so using more points than were gained never yields a negative count.
		return Math.max(getGainedSkipPoints() - getUsedSkipPoints(), 0);
	}

	public static int getNeededStarToSkipPoint() {
		// Returns values from 1 to kSkipPointByStar: a total that is an exact multiple yields the
		// full kSkipPointByStar, not 0.
		return GameStateKey.kSkipPointByStar - (Math.abs(getTotalLevelStar()) % GameStateKey.kSkipPointByStar);
	}

	static void useSkipPoint() {
		// The put is not committed, so getUsedSkipPoints does not see it until a later commit, and
		// two calls before a commit record only one use.
		mPrefsEditor.putInt("used_skip_level", getUsedSkipPoints() + 1);
	}

	public static boolean isLevelUnlocked(int levelNo) {
		int aSet = (levelNo - 1) / 50 + 1;
		int aLevel = (levelNo - 1) % 50 + 1;
		return NSUserDefaults.getBoolean(GameStateKey.getUnlockedLevelKey(aSet, aLevel), false);
	}

	public static boolean isLevelUnlocked(int aSet, int aLevel) {
		return NSUserDefaults.getBoolean(GameStateKey.getUnlockedLevelKey(aSet, aLevel), false);
	}

	public static boolean isSetlUnlocked(int aSet) {
		return NSUserDefaults.getBoolean(GameStateKey.getUnlockedSetKey(aSet), false);
	}

	static void unlockLevel(int aSet, int aLevel) {
		mPrefsEditor.putBoolean(GameStateKey.getUnlockedLevelKey(aSet, aLevel), true);
		// On the last level of a set that has a following set, the next set is unlocked and the
		// animation flag is raised. If that set was already unlocked, the flag keeps its old
		// value; any other level clears it.
		if (aLevel >= GameData.getTotalLevelForSet(aSet) && aSet < GameData.getTotalSet()) {
			if (!isSetlUnlocked(aSet + 1)) {
				unlockSet(aSet + 1);
				isSetUnlockAnimWillShow = true;
			}
		} else {
			isSetUnlockAnimWillShow = false;
		}
	}

	static void unlockSet(int aSet) {
		mPrefsEditor.putBoolean(GameStateKey.getUnlockedSetKey(aSet), true);
	}

	static int getUnlockedHighestLevel(int aSet) {
		int i;
		// Scans down from the set's level count to 0 and returns the first unlocked level, or 0 if
		// none is found.
		for (i = GameData.getTotalLevelForSet(aSet); i >= 0; i--) {
			if (isLevelUnlocked(aSet, i)) {
				return i;
			}
		}
		return 0;
	}

	static void updateGlobalCounts() {
		// These puts are not committed here; NSDefaultCommit or a later commit on the shared
		// editor writes them.
		mPrefsEditor.putInt("slice_count", gSliceCount);
		mPrefsEditor.putInt("blocked_slice_count", gBlockedSliceCount);
		mPrefsEditor.putInt(GameStateKey.getActivatedStarKey(StarType.kStarDead), gActivatedDeadStarCount);

		mPrefsEditor.putInt(GameStateKey.getGainedBonusKey("bomb"), gGainedBonuses.get("bomb"));
		mPrefsEditor.putInt(GameStateKey.getGainedBonusKey("time"), gGainedBonuses.get("time"));
		mPrefsEditor.putInt(GameStateKey.getGainedBonusKey("blade"), gGainedBonuses.get("blade"));
		mPrefsEditor.putInt(GameStateKey.getGainedBonusKey("ice"), gGainedBonuses.get("ice"));

		// Used counts are guarded with containsKey, unlike the gained counts above.
		mPrefsEditor.putInt(GameStateKey.getUsedBonusKey("bomb"), (gUsedBonuses.containsKey("bomb")) ? gUsedBonuses.get("bomb") : 0);
		mPrefsEditor.putInt(GameStateKey.getUsedBonusKey("time"), (gUsedBonuses.containsKey("time")) ? gUsedBonuses.get("time") : 0);
		mPrefsEditor.putInt(GameStateKey.getUsedBonusKey("blade"), (gUsedBonuses.containsKey("blade")) ? gUsedBonuses.get("blade") : 0);
		mPrefsEditor.putInt(GameStateKey.getUsedBonusKey("ice"), (gUsedBonuses.containsKey("ice")) ? gUsedBonuses.get("ice") : 0);

		mPrefsEditor.putInt(GameStateKey.getDestroyedStarKey(StarType.kStarSmall), gDestroyedStar.get(getStarKey(StarType.kStarSmall)));
		mPrefsEditor.putInt(GameStateKey.getDestroyedStarKey(StarType.kStarFast), gDestroyedStar.get(getStarKey(StarType.kStarFast)));
		mPrefsEditor.putInt(GameStateKey.getDestroyedStarKey(StarType.kStarBig), gDestroyedStar.get(getStarKey(StarType.kStarBig)));
		mPrefsEditor.putInt(GameStateKey.getDestroyedStarKey(StarType.kStarGhost), gDestroyedStar.get(getStarKey(StarType.kStarGhost)));
		mPrefsEditor.putInt(GameStateKey.getDestroyedStarKey(StarType.kStarDead), gDestroyedStar.get(getStarKey(StarType.kStarDead)));
		mPrefsEditor.putInt(GameStateKey.getDestroyedStarKey(StarType.kStarComet), gDestroyedStar.get(getStarKey(StarType.kStarComet)));

		mPrefsEditor.putInt("freezed_star_count", gFreezedStarCount);
	}

	static void updateLevelReplayCount() {	
		String levelKey = GameStateKey.getLevelReplayKey(levelSet, level);
		// edit() returns a separate editor, so this commit writes only this key and none of the
		// puts pending on mPrefsEditor.
		NSUserDefaults.edit().putInt(levelKey, NSUserDefaults.getInt(levelKey, 0) + 1).commit();
	}

	public static void updateLevelCompleteCount() {
		String levelKey = GameStateKey.getLevelCompleteKey(levelSet, level);
		NSUserDefaults.edit().putInt(levelKey, NSUserDefaults.getInt(levelKey, 0) + 1).commit();
	}

	public static void updateLevelGameOverCount() {
		String levelKey = GameStateKey.getGameOverKey(levelSet, level);
		NSUserDefaults.edit().putInt(levelKey, NSUserDefaults.getInt(levelKey, 0) + 1).commit();
	}

	// STATS OPERATIONS

	public static void startLevel() {
		// pauseStartTime is set to the start time as well, so a resume that comes before any pause
		// has a valid base.
		chronometerLocked = false;
		pauseStartTime = System.currentTimeMillis();
		levelStartTime = System.currentTimeMillis();
		sliceCount = 0;
		sliceComboCount = 0;
		blockedSliceCount = 0;
		lastSliceTime = 0;
		blade = 0;
		score = 0;
		activatedDeadStarCount = 0;
		activatedGhostStarCount = 0;
		currentShapePercentage = 100;
		isAllSlicesTouchDown = true;
		destroyedDeadStarCount = 0;
		destroyedCometStarCount = 0;
		gainedBonuses.clear();
		usedBonuses.clear();
		activeBonuses.clear();
		isNewHighScore = false;
		isNewSkipPoint = false;
		// The replay count is committed before checkStartLevelAchievements reads it back, so the
		// check sees this start.
		updateLevelReplayCount();
		checkStartLevelAchievements();
	}

	public static void levelComplete() {
		// Must come first, because updateScore and checkLevelCompleteAchievements both read
		// levelFinishTime.
		levelFinishTime = (System.currentTimeMillis() - levelStartTime);
		updateLevelCompleteCount();
		updateGlobalCounts();
		// Runs before updateLevelStar, because the star total is summed from the stored best
		// scores.
		updateScore();
		updateLevelStar();
		unlockLevel(levelSet, level);
		checkLevelCompleteAchievements();
	}

	public static void skipLevel() {
		// Nothing here commits; the skip point, global counts and unlock stay pending on the
		// shared editor.
		useSkipPoint();
		updateGlobalCounts();
		unlockLevel(levelSet, level);
	}

	public static void gameOver() {
		updateLevelGameOverCount();
		updateGlobalCounts();
		checkGameOverAchievements();
	}

	public static void sliceWithRemainingPoints(ArrayList<BoundaryShapePoint> remainingPoints, float remainingPercentage) {
		// The area removed by this slice: going from 100 to 70 remaining gives 30.
		float slicePercentage = currentShapePercentage - remainingPercentage;
		currentShapePercentage = remainingPercentage;
		sliceCount++;
		gSliceCount++;

		checkSliceAchievements(slicePercentage, remainingPoints);
	}

	public static void sliceBlocked() {
		blockedSliceCount++;
		gBlockedSliceCount++;
	}

	public static void deadStarActivated() {
		activatedDeadStarCount++;
		gActivatedDeadStarCount++;
	}

	public static void ghostStarActivated() {
		activatedGhostStarCount++;
	}

	public static void ghostStarDeActivated() {
		activatedGhostStarCount--;
	}

	static String getStarKey(StarType starType) {
		// Returns the enum constant's name; the default branch files any other type under
		// kStarSmall.
		switch (starType) {
			case kStarSmall:
				return StarType.kStarSmall.name();
			case kStarBig:
				return StarType.kStarBig.name();
			case kStarFast:
				return StarType.kStarFast.name();
			case kStarGhost:
				return StarType.kStarGhost.name();
			case kStarDead:
				return StarType.kStarDead.name();
			case kStarComet:
				return StarType.kStarComet.name();
			default:
				return StarType.kStarSmall.name();
		}
	}

	public static void bonusGained(String type) {
		int currentCount;
		try {
			// A missing key returns null, and unboxing it throws, which is caught as 0, so the
			// first gain of a type stores 1.
			currentCount = gainedBonuses.get(type);
		} catch (Exception e) {
			currentCount = 0;
		}
		// Increments the per-level count and then the lifetime count, and only after both does it
		// run the achievement checks.
		gainedBonuses.put(type, ++currentCount);
		try {
			currentCount = gGainedBonuses.get(type);
		} catch (Exception e) {
			currentCount = 0;
		}
		gGainedBonuses.put(type, ++currentCount);

		checkBonusGainedAchievements();
	}

	public static void bonusUsed(String type) {
		int currentCount;
		try {
			currentCount = usedBonuses.get(type);
		} catch (Exception e) {
			currentCount = 0;
		}
		usedBonuses.put(type, ++currentCount);
		try {
			currentCount = gUsedBonuses.get(type);
		} catch (Exception e) {
			currentCount = 0;
		}
		gUsedBonuses.put(type, ++currentCount);

		checkBonusUsedAchievements();
	}

	public static void bonusActive(String type) {
		activeBonuses.put(type, true);
	}

	public static void bonusDeActive(String type) {
		activeBonuses.put(type, false);
	}

	static int getTotalGainedBonus() {
		int total = 0;
		for (String key : gainedBonuses.keySet()) {
			total += gainedBonuses.get(key);
		}
		Log.d("ACH", "getTotalGainedBonus:" + total);
		return total;
	}

	static int getTotalUsedBonus() {
		int total = 0;
		for (String key : usedBonuses.keySet()) {
			total += usedBonuses.get(key);
		}
		Log.d("ACH", "getTotalUsedBonus:" + total);
		return total;
	}

	static int getTotalGlobalGainedBonus() {
		int total = 0;
		for (String key : gGainedBonuses.keySet()) {
			total += gGainedBonuses.get(key);
		}
		return total;
	}

	public static void destoryedByBonus(StarType starType, StarStatus starStatus) {
		if (starType == StarType.kStarDead) {
			destroyedDeadStarCount++;
		} else if (starType == StarType.kStarComet) {
			destroyedCometStarCount++;
		} else if (starType == StarType.kStarGhost && starStatus == StarStatus.kStarStatusInvisible){
			activatedGhostStarCount--;
		}
		
		String key = getStarKey(starType);
		// A missing key starts at 1, so star types outside the six that init loads are counted as
		// well.
		if (gDestroyedStar.containsKey(key))
			gDestroyedStar.put(key, gDestroyedStar.get(key) + 1);
		else
			gDestroyedStar.put(key, 1);

		checkDestroyedByBonusAchievements();
	}

	public static void freezedByBonus(StarType type) {
		// Only the lifetime count changes; the type argument is not used.
		gFreezedStarCount++;
		checkFreezedByBonusAchievements();
	}

	public static int getCalcLevel() {
		// The inverse of the levelNo mapping: set 2, level 1 gives 51.
		return (GameState.levelSet - 1) * 50 + GameState.level;
	}

	// ACHIEVEMENT OPERATIONS

	static void checkSliceAchievements(float slicePercentage, ArrayList<BoundaryShapePoint> remainingPoints) {
		// A slice extends the combo when it removed at least the minimum percentage and came
		// within the time limit of the previous slice, or is the level's first slice. Any other
		// slice resets the combo to 0.
		if (slicePercentage >= AchievementKeys.kSliceComboMinPercentage && (lastSliceTime == 0 || System.currentTimeMillis() - lastSliceTime <= AchievementKeys.kSliceComboMaxMillis)) {
			// The pre-increment with equality makes COMBO_MASTER fire once, on reaching the count
			// exactly.
			if (++sliceComboCount == AchievementKeys.kAComboMasterSliceCount)
				unlockAchievement(AchievementKeys.COMBO_MASTER);
		} else {
			sliceComboCount = 0;
		}

		if (slicePercentage >= AchievementKeys.kAPerfectTechniquePercentage) {
			unlockAchievement(AchievementKeys.PERFECT_TECHNIQUE);
		}

		// Compared by equality with the lifetime count, so each fires only on the exact slice that
		// reaches it.
		if (gSliceCount == AchievementKeys.kACrazySlasherSliceCount) {
			unlockAchievement(AchievementKeys.CRAZY_SLASHER);
		} else if (gSliceCount == AchievementKeys.kAPsychoSlasherSliceCount) {
			unlockAchievement(AchievementKeys.PSYCHO_SLASHER);
		}

		if (!isIronSlasherUnlocked && ironEdgeCount > 0) {
			boolean ironSlasher = true;
			// Any remaining point of type kFixShapePoint blocks the achievement.
			for (int i = 0; i < remainingPoints.size(); i++) {
				BoundaryShapePoint shapePoint = remainingPoints.get(i);
				// type 1 marks an iron edge point
				if (shapePoint.type == ShapePointType.kFixShapePoint) {
					ironSlasher = false;
				}
			}
			if (ironSlasher) {
				isIronSlasherUnlocked = true;
				unlockAchievement(AchievementKeys.IRON_SLASHER);
			}
		}

		// Updated after the checks, so the next slice is timed against this one.
		lastSliceTime = System.currentTimeMillis();
	}

	static void checkStartLevelAchievements() {

		int replayCount = NSUserDefaults.getInt(GameStateKey.getLevelReplayKey(levelSet, level), 0);

		if (replayCount == AchievementKeys.kADedicatedNinjaStartCount) {
			unlockAchievement(AchievementKeys.DEDICATED_NINJA);
		} else if (replayCount == AchievementKeys.kASleeplessNinjaStartCount) {
			unlockAchievement(AchievementKeys.SLEEPLESS_NINJA);
		}
	}

	static void checkLevelCompleteAchievements() {
		if (sliceCount == AchievementKeys.kASuperSlashSliceCount) {
			unlockAchievement(AchievementKeys.SUPER_SLASH);
		}

		// Seconds are truncated, so 12.9 s counts as 12.
		if (levelFinishTime / 1000 <= AchievementKeys.kAAssasinFinishTime) {
			unlockAchievement(AchievementKeys.ASSASIN);
		}

		if (ironEdgeCount > 0 && blockedSliceCount == 0) {
			unlockAchievement(AchievementKeys.CLEAN_SLASHER);
		}

		// How far the result went below the target: a target of 25 with 10 left gives 15.
		if ((targetShapePercentage - currentShapePercentage) >= AchievementKeys.kAOverSlasherPercentage) {
			unlockAchievement(AchievementKeys.OVER_SLASHER);
		}

		if (isAllSlicesTouchDown && sliceCount >= AchievementKeys.kABeWaterMinSliceCount) {
			Log.d("ACH", "BE WATER");
			unlockAchievement(AchievementKeys.BE_WATER);
		}

		// Completing with no dead star activated gives FLYING_DAGGER, and activating all of them
		// gives CROWD_PLEASER.
		if (deadStarCount > 0) {
			if (activatedDeadStarCount == 0) {
				unlockAchievement(AchievementKeys.FLYING_DAGGER);
			} else if (activatedDeadStarCount == deadStarCount) {
				unlockAchievement(AchievementKeys.CROWD_PLEASER);
			}
		}

		int totalGainedBonus = getTotalGainedBonus();
		int totalUsedBonus = getTotalUsedBonus();
		// Requires a bonus from every slice except one.
		if (totalGainedBonus >= AchievementKeys.kATalentedNinjaMinBonusCount && totalGainedBonus == sliceCount - 1) {
			unlockAchievement(AchievementKeys.TALENTED_NINJA);
		}

		if (totalGainedBonus >= AchievementKeys.kANeedNoToysMinBonusCount && totalUsedBonus == 0) {
			Log.d("ACH", "need no toys");
			unlockAchievement(AchievementKeys.NEED_NO_TOYS);
		}

		if (ghostStarCount > 0 && activatedGhostStarCount == ghostStarCount) {
			unlockAchievement(AchievementKeys.GHOST_HUNTER);
		}

		// containsKey comes first because unboxing a missing entry would throw.
		if (activeBonuses.containsKey("time") && activeBonuses.get("time")) {
			unlockAchievement(AchievementKeys.TIME_BENDER);
		}
	}

	public static void checkGameOverAchievements() {
		// Fires when the game ends with the remaining area within the threshold above the target.
		if ((currentShapePercentage - targetShapePercentage) <= AchievementKeys.kANamelessHeroPercentage) {
			unlockAchievement(AchievementKeys.NAMELESS_HERO);
		}
	}

	static void checkBonusGainedAchievements() {
		// Checked when a bonus is gained, so it fires when a bonus arrives at that exact slice
		// count.
		if (sliceCount == AchievementKeys.kATacticalInitiativeSliceCount) {
			unlockAchievement(AchievementKeys.TACTICAL_INITIATIVE);
		}

		int totalGlobalGainedBonus = getTotalGlobalGainedBonus();
		if (totalGlobalGainedBonus == AchievementKeys.kABonusMasterCount) {
			unlockAchievement(AchievementKeys.BONUS_MASTER);
		} else if (totalGlobalGainedBonus == AchievementKeys.kAMonkCount) {
			unlockAchievement(AchievementKeys.MONK);
		}
	}

	static void checkBonusUsedAchievements() {
		// Checked on each use, so BOMBER fires only when the level's bomb count equals the
		// threshold.
		if (usedBonuses.containsKey("bomb") && usedBonuses.get("bomb") == AchievementKeys.kABomberMinBombCount) {
			unlockAchievement(AchievementKeys.BOMBER);
		}
		if (usedBonuses.containsKey("blade") && usedBonuses.get("blade") == AchievementKeys.kABladeRunnerCount) {
			unlockAchievement(AchievementKeys.BLADE_RUNNER);
		}
	}

	static void checkDestroyedByBonusAchievements() {
		// Per-level counts compared by equality, so each fires once per level on reaching its
		// value.
		if (destroyedDeadStarCount == AchievementKeys.kABombSquadDestroyCount) {
			unlockAchievement(AchievementKeys.BOMB_SQUAD);
		}
		if (destroyedCometStarCount == AchievementKeys.kACometKillerDestroyCount) {
			unlockAchievement(AchievementKeys.COMET_KILLER);
		}
	}

	static void checkFreezedByBonusAchievements() {
		// Lifetime count; each achievement fires on the exact freeze that reaches it.
		if (gFreezedStarCount == AchievementKeys.kABeCoolCount) {
			unlockAchievement(AchievementKeys.BE_COOL);
		} else if (gFreezedStarCount == AchievementKeys.kAFrozenHellCount) {
			unlockAchievement(AchievementKeys.FROZEN_HELL);
		}
	}

	static void unlockAchievement(String achievementKey) {
		// Every achievement in this class is unlocked through this call to FeintHelper.
		FeintHelper.unlockAchievement(achievementKey);
	}
}
