/*
 * Plays levels through GameDriver.playLevel and completeLevel. It then checks the popup, the
 * scores and achievement recorded by the OpenFeint Leaderboard and Achievement classes, what the
 * shared preferences still hold after a relaunch, and where the popup's buttons lead. Positions
 * inside the popup become screen positions through tapPopupButton and tapPopup.
 */
package com.fenraren.islash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.fenraren.islash.iphoneEngine.AchievementKeys;
import com.fenraren.islash.iphoneEngine.GameState;
import com.fenraren.islash.openfeint.FeintConstants;
import com.fenraren.islash.screens.GamePlayScreen;
import com.fenraren.islash.screens.LevelSelectionScreen;
import com.fenraren.islash.utility.ResolutionManager;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Finishing a level: the level-end popup, what is kept and sent, and where its buttons lead. One
 * test plays set 2 and the others set 1, so set 2's leaderboard only sees its own test.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelEndTest {

	@Test
	public void aFinishedLevelShowsItsResultAndKeepsIt() {
		GameDriver game = GameDriver.playLevel(2, 3);
		Score before = Leaderboard.getStoredScore(FeintConstants.LB_TOTAL_SCORE);
		// A missing total is read as 0, so the sum below also holds on a fresh run.
		long total = before == null ? 0 : before.score;
		// The 480x854 shapes are counted first, so the popup's dimming layer shows as exactly one
		// more.
		int dimmed = game.shapes(480, 854).size();
		game.completeLevel();

		// The popup dims the level behind it.
		assertEquals(dimmed + 1, game.shapes(480, 854).size());
		int score = GameState.score;
		assertTrue(score > 0);
		assertTrue(GameState.currentShapePercentage <= GameState.targetShapePercentage);
		// Set 2's board gets the sum of the set's best scores: this level's is the only one. The
		// running total (none before the first score) grows by this score.
		assertEquals(score, Leaderboard.getStoredScore(FeintConstants.LB_SET2_TOTAL_SCORE).score);
		assertEquals(total + score, Leaderboard.getStoredScore(FeintConstants.LB_TOTAL_SCORE).score);
		// An iron level finished without a blocked cut.
		assertTrue(Achievement.getUnlockedIds().contains(AchievementKeys.CLEAN_SLASHER));
		// The leaderboard button (300x70 at (86, 325)) opens set 2's board.
		tapPopup(game, 86 + 150, 325 + 35);
		assertEquals("leaderboard " + FeintConstants.LB_SET2_TOTAL_SCORE, Dashboard.getLastRequest());

		// The checks below run after relaunch(), so they see what was written to the shared
		// preferences rather than what GameState still holds.
		game.relaunch();
		SharedPreferences saved = GameDriver.prefs();
		// Keys join set and level with no separator: set 2, level 3 gives best_score_level23.
		assertEquals(score, saved.getInt("best_score_level23", 0));
		// No stars were saved before this test, so the star total is this score's star count
		// alone.
		assertEquals(GameState.getScoreStar(score), saved.getInt("total_level_star", 0));
		assertTrue(saved.getBoolean("unlocked_level23", false));
	}

	@Test
	public void theLevelEndPopupLeadsToReplayTheNextLevelOrLevelSelection() {
		GameDriver game = GameDriver.playLevel(1, 9);
		GamePlayScreen level9 = (GamePlayScreen) GameDriver.screen();
		game.completeLevel();
		// The middle button at x 188 replays the level. The same screen object stays, and its
		// state returns to a full shape with a 3-point boundary.
		tapPopupButton(game, 188);
		game.run(0.5f);
		assertTrue(GameDriver.game().isInputEnabled());
		assertEquals(100, GameState.currentShapePercentage, 0);
		assertEquals(3, GameDriver.game().ss.boundaryShape.shapePoints.length);
		assertEquals(level9, GameDriver.screen());

		game.completeLevel();
		tapPopupButton(game, 291);
		// The right-hand button at x 291 opens level 10 as a new screen object, so the wait
		// compares it with level9 by identity.
		game.runUntil("level 10", 10, () -> GameDriver.screen() instanceof GamePlayScreen && GameDriver.screen() != level9);
		game.run(1);
		assertEquals(10, GameState.level);

		game.completeLevel();
		// The left-hand button at x 85 leads to level selection.
		tapPopupButton(game, 85);
		game.waitFor(LevelSelectionScreen.class);
		// It opens on the page of level 11, the next one.
		float x = game.shapes(128, 128).get(10).convertLocalToSceneCoordinates(0, 0)[0];
		assertTrue(x > 0 && x < 480);
	}

	@Test
	public void theStarThatMakesFifteenGivesASkipPoint() {
		// Levels 1 to 4 hold 3 stars each and level 5 holds 2: one more star makes 15.
		SharedPreferences.Editor saved = GameDriver.prefs().edit().putInt("total_level_star", 14);
		for (int level = 1; level <= 5; level++) {
			// Set 1's level 5 is best_score_level15. 9000 gives the 3 stars of levels 1 to 4, and
			// 6000 gives level 5's 2.
			saved.putInt("best_score_level1" + level, level < 5 ? 9000 : 6000);
		}
		saved.commit();
		GameDriver game = GameDriver.playLevel(1, 6);
		// The count is read before completion, so the new star shows as exactly one more skip
		// point.
		int skipPoints = GameState.getRemainingSkipPoints();
		game.completeLevel();
		assertTrue(GameState.isNewSkipPoint);
		assertEquals(skipPoints + 1, GameState.getRemainingSkipPoints());
	}

	/**
	 * The popup's background sits in the middle of the screen (the banner is hidden in a level);
	 * its three lower buttons are 100x90 at y 410 and the given x.
	 */
	private static void tapPopupButton(GameDriver game, float x) {
		// Aims at the button's centre: half of 100 across and half of 90 down.
		tapPopup(game, x + 50, 410 + 45);
	}

	private static void tapPopup(GameDriver game, float x, float y) {
		// Centres the 520-unit-tall popup in the virtual height. For example, a height of 854
		// gives (854 - 520) / 2 = 167. The popup positions are then offset by top in y and by 6 in
		// x.
		float top = (new ResolutionManager(game.activity).virtualHeight - 520) / 2;
		game.tap(6 + x, top + y);
	}
}
