/*
 * Builds string keys for game-state values by appending a level set, level or type to fixed
 * prefixes. The level getters share one pattern, prefix then set then level, while the bonus and
 * star getters append a type instead. Several prefixes, such as the music and sound keys, have no
 * builder here.
 */
package com.fenraren.islash.iphoneEngine;

import com.fenraren.islash.iphoneEngine.Star.StarType;

public class GameStateKey {

	public static final String GAME_STATE_UNLOCKED_LEVEL 	= "unlocked_level";
	public static final String GAME_STATE_UNLOCKED_SET		= "unlocked_set";
 	public static final String GAME_STATE_LEVEL_BEST_TIME 	= "best_time_level";
	public static final String GAME_STATE_LEVEL_BEST_SLICE 	= "best_slice_level";
	public static final String GAME_STATE_LEVEL_BEST_PERCENT 	= "best_percent_level";
	public static final String GAME_STATE_LEVEL_BEST_SCORE 	= "best_score_level";
	public static final String GAME_STATE_LEVEL_REPLAY_COUNT 	= "replay_count_level";
	public static final String GAME_STATE_LEVEL_COMPLETE_COUNT 	= "complete_count_level";
	/**
	 * Prefix text differs from the constant names in places: this one ends in "_level", and
	 * GAME_STATE_USED_SKIP_POINT is "used_skip_level", so renaming a constant does not change its
	 * key.
	 */
	public static final String GAME_STATE_GAMEOVER_COUNT 		= "gameover_count_level";
	public static final String GAME_STATE_SLICE_COUNT 			= "slice_count";
	public static final String GAME_STATE_BLOCKED_SLICE_COUNT 	= "blocked_slice_count";
	public static final String GAME_STATE_FREEZED_STAR_COUNT 	= "freezed_star_count";
	public static final String GAME_STATE_ACTIVATED_STAR_COUNT 	= "activated_star_count";
	public static final String GAME_STATE_DESTROYED_STAR_COUNT 	= "destroyed_star_count";
	public static final String GAME_STATE_SLASHED_STAR_COUNT 	= "slashed_star_count";
	public static final String GAME_STATE_GAINED_BONUS_COUNT 	= "gained_bonus_count";
	public static final String GAME_STATE_USED_BONUS_COUNT 		= "used_bonus_count";
	public static final String GAME_STATE_USED_SKIP_POINT 		= "used_skip_level";
	public static final String GAME_STATE_TOTAL_LEVEL_STAR 		= "total_level_star";
	public static final String GAME_STATE_MUSIC 				= "music";
	public static final String GAME_STATE_SOUND 				= "sound";
	
	
	/* Common states */
	
	public static final int kDefaultSkipPoint = 3;
	public static final int kSkipPointByStar = 15;
	
	public static String getLevelBestTimeKey(int levelSet, int level) {
		// Because the String prefix comes first, + concatenates instead of adding: set 2, level 5
		// gives "best_time_level25", not a sum of 7. The digits are joined with no separator.
		return GAME_STATE_LEVEL_BEST_TIME + levelSet + level;
	}
	
	public static String getLevelBestSliceKey(int levelSet, int level) {
		return GAME_STATE_LEVEL_BEST_SLICE + levelSet + level;
	}
	
	public static String getLevelBestPercentKey(int levelSet, int level) {
		return GAME_STATE_LEVEL_BEST_PERCENT + levelSet + level;
	}
	
	public static String getLevelBestScoreKey(int levelSet, int level) {
		return GAME_STATE_LEVEL_BEST_SCORE + levelSet + level;
	}
	
	public static String getUnlockedLevelKey(int levelSet, int level) {
		return GAME_STATE_UNLOCKED_LEVEL + levelSet + level;
	}

	public static String getUnlockedSetKey(int levelSet) {
		// Only the set index is appended, so set 3 gives "unlocked_set3".
		return GAME_STATE_UNLOCKED_SET + levelSet;
	}
	
	public static String getLevelReplayKey(int levelSet, int level) {
		return GAME_STATE_LEVEL_REPLAY_COUNT + levelSet + level;
	}
	
	public static String getLevelCompleteKey(int levelSet, int level) {
		return GAME_STATE_LEVEL_COMPLETE_COUNT + levelSet + level;
	}
	
	public static String getGameOverKey(int levelSet, int level) {
		return GAME_STATE_GAMEOVER_COUNT + levelSet + level;
	}
	
	public static String getGainedBonusKey(String type) {
		// The type string is appended as given; a null type puts the text "null" into the key.
		return GAME_STATE_GAINED_BONUS_COUNT + type;
	}
	
	public static String getUsedBonusKey(String type) {
		return GAME_STATE_USED_BONUS_COUNT + type;
	}
	
	public static String getActivatedStarKey(StarType type) {
		// The StarType is appended through its toString(), so the key changes if that text
		// changes.
		return GAME_STATE_ACTIVATED_STAR_COUNT + type;
	}
	
	public static String getDestroyedStarKey(StarType type) {
		return GAME_STATE_DESTROYED_STAR_COUNT + type;
	}
}
