/*
 * Keeps static flags on the current level's lock state, on whether play is at the last level of
 * its set or the last set, on whether the next level or the next set's first level is unlocked,
 * and on whether the power blade was used before. reCheckAll recomputes every flag from GameState,
 * so it must run after levelSet or level change.
 */
package com.fenraren.islash.gamePlayScreen;

import com.fenraren.islash.iphoneEngine.GameData;
import com.fenraren.islash.iphoneEngine.GameState;

public class SmartNSChecker {
	public static boolean isNextSetFirstLevelUnlocked;
	public static boolean isNextLevelUnlocked;
	public static boolean isAtLastLevelOfCurrentSet;
	public static boolean isAtLastSet;
	public static boolean isCurrentLevelUnlocked;
	public static boolean powerBladeUsedBefore = false;
	
	public static void reCheckAll(){
		// The stored flag defaults to false, so a key that was never written counts as not used.
		powerBladeUsedBefore = GameState.NSUserDefaults.getBoolean("powerBladeUsedBefore",false);
		isCurrentLevelUnlocked = GameState.isLevelUnlocked(GameState.levelSet, GameState.level);
		isAtLastLevelOfCurrentSet = GameState.level >= GameData.getTotalLevelForSet(GameState.levelSet);
		isAtLastSet = GameState.levelSet >= GameData.getTotalSet();
		isNextSetFirstLevelUnlocked = GameState.isLevelUnlocked(GameState.levelSet+1, 1);
		isNextLevelUnlocked = GameState.isLevelUnlocked(GameState.levelSet, GameState.level+1);
	}
}
