/*
 * Stores set 1's levels 1–49 as unlocked, opens level 50, and skips it through the equipment menu.
 * It then runs the game until the set-unlock animation plays and set 2's level 1 opens. Each
 * runUntil waits on a condition with a time limit, in order: the animation screen, then the icon
 * fully shown, then the gameplay screen.
 */
package com.fenraren.islash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.fenraren.islash.iphoneEngine.GameState;
import com.fenraren.islash.screens.GamePlayScreen;
import com.fenraren.islash.screens.SetUnlockAnimScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Passing the last level of set 1 unlocks set 2 with its animation.
 */
@RunWith(RobolectricTestRunner.class)
public class SetUnlockTest {

	@Test
	public void skippingSetOnesLastLevelPlaysTheUnlockAndOpensSetTwo() {
		SharedPreferences.Editor editor = GameDriver.prefs().edit();
		// The key is "unlocked_level" followed by the set and the level. For example, level 7
		// writes unlocked_level17.
		for (int level = 1; level < 50; level++) {
			editor.putBoolean("unlocked_level1" + level, true);
		}
		// Committed before launch, so that level selection reads the values when it starts.
		editor.commit();
		GameDriver game = GameDriver.launch();
		game.toMenu();
		game.toLevelSelection(1);
		game.toPage(4);
		game.openLevel(50);

		// Equipment button (the second 60x60 button, after pause), then SKIP, the column's first.
		game.tap(game.shapes(60, 60).get(1));
		// One second for the equipment column to open before SKIP is tapped.
		game.run(1);
		game.tap(game.shapes(80, 80).get(0));
		game.run(0.5f);
		// The skip animation hides the level's buttons.
		assertTrue(game.shapes(60, 60).isEmpty());
		// Right after the skip, set 2 is not unlocked yet; the flag is set later along the way.
		assertFalse(GameDriver.prefs().getBoolean("unlocked_set2", false));

		game.runUntil("set unlock animation", 20, () -> GameDriver.screen() instanceof SetUnlockAnimScreen);
		// Set 2's plate slides in; once its lock is cut away, the set's icon fades in.
		game.runUntil("set 2 icon", 5, () -> game.shapes(110, 110).size() == 1 && game.shapes(110, 110).get(0).getAlpha() == 1);
		// The unlock ends on its own in set 2's level 1, with no tap needed.
		game.runUntil("set 2 level 1", 20, () -> GameDriver.screen() instanceof GamePlayScreen);
		assertEquals(2, GameState.levelSet);
		assertEquals(1, GameState.level);
		// The skipped level 50 gets its own flag too.
		assertTrue(GameDriver.prefs().getBoolean("unlocked_level150", false));
		assertTrue(GameDriver.prefs().getBoolean("unlocked_set2", false));
	}
}
