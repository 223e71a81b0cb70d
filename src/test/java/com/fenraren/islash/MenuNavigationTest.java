/*
 * Seeds unlock flags in the shared preferences with passLevels before launching. It then walks the
 * screens by taps, drags and BACK through GameDriver, and asserts which screen is shown. Shapes of
 * a given size are counted or indexed to tell set panels, badges, thumbnails and pager points
 * apart. litLed reads the pager's state straight from the scene's children.
 */
package com.fenraren.islash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.iphoneEngine.GameState;
import com.fenraren.islash.screens.LevelSelectionScreen;
import com.fenraren.islash.screens.SetSelectionScreen;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/**
 * The way between the menu, the sets, the level pages and a level, and hardware BACK outside a
 * level.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuNavigationTest {

	@Test
	public void setOneOpensItsLevelsWhileLockedAndComingSoonSetsCannotBeTouched() {
		// Saved before launch(), so the game starts with set 1's level 1 already passed.
		passLevels(1, 1);
		GameDriver game = GameDriver.launch();
		game.toMenu();
		// The first 260x260 shape is the menu button that leads to set selection.
		game.tap(game.shapes(260, 260).get(0));
		game.waitFor(SetSelectionScreen.class);
		// Set 2 wears the lock, Set 3 the coming-soon badge; neither answers a tap.
		assertEquals(1, game.shapes(75, 107).size());
		assertEquals(1, game.shapes(340, 170).size());
		// Indexes 1 and 2 of the 360x190 set panels are sets 2 and 3. Index 0, set 1, is tapped
		// further down.
		game.tap(game.shapes(360, 190).get(1));
		game.tap(game.shapes(360, 190).get(2));
		// Two seconds give any screen change time to happen before the screen is checked.
		game.run(2);
		assertTrue(GameDriver.screen() instanceof SetSelectionScreen);

		game.tap(game.shapes(360, 190).get(0));
		game.waitFor(LevelSelectionScreen.class);
		// Set 1's passed level 1 wears its badge.
		assertEquals(1, game.shapes(60, 60).size());
	}

	@Test
	public void setTwoOpensItsLevelsOnceUnlocked() {
		// Set 2 has its own unlock flag, separate from the per-level flags written by passLevels.
		GameDriver.prefs().edit().putBoolean("unlocked_set2", true).commit();
		passLevels(1, 50);
		passLevels(2, 1);
		GameDriver game = GameDriver.launch();
		game.toMenu();
		game.toLevelSelection(2);
		// Set 2's passed level 1 wears the only badge (set 1 would show 50).
		assertEquals(1, game.shapes(60, 60).size());
	}

	@Test
	public void swipesTurnThePagesAndAnOpenThumbnailStartsItsLevel() {
		passLevels(1, 11);
		GameDriver game = GameDriver.launch();
		game.toMenu();
		game.toLevelSelection(1);
		// On page 0 the first pager point is lit, which litLed reports as 0.
		game.toPage(0);
		assertEquals(0, litLed(game));
		// Each leftward drag of 300 units turns one page forward, and the run after it lets the
		// move finish. Two drags reach page 2.
		game.drag(400, 400, 100, 400);
		game.run(0.5f);
		game.drag(400, 400, 100, 400);
		game.run(0.5f);
		assertEquals(2, game.shownPage());
		assertEquals(2, litLed(game));
		game.drag(100, 400, 400, 400);
		game.run(0.5f);
		assertEquals(1, game.shownPage());
		assertEquals(1, litLed(game));
		// A drag of 20 units or less springs back.
		game.drag(300, 400, 285, 400);
		game.run(0.5f);
		assertEquals(1, game.shownPage());

		// Level 13 is still locked: its thumbnail does nothing.
		game.tap(game.shapes(128, 128).get(12));
		game.run(1);
		assertTrue(GameDriver.screen() instanceof LevelSelectionScreen);
		game.openLevel(12);
		assertEquals(1, GameState.levelSet);
		assertEquals(12, GameState.level);
	}

	@Test
	public void thePausePopupsLevelsButtonFreesTheLevelAndOpensItsPage() {
		passLevels(1, 11);
		GameDriver game = GameDriver.launch();
		game.toMenu();
		game.toLevelSelection(1);
		// The page is chosen before opening level 12, so after leaving the level the check can
		// show that the same page comes back.
		game.toPage(1);
		game.openLevel(12);
		GlobileScreen level = GameDriver.screen();
		game.tapPauseButton();
		game.run(0.5f);
		// Taps the centre of the pause popup's 100x90 Levels button, whose corner is at (84, 208).
		game.tapPausePopup(84 + 50, 208 + 45);
		game.waitFor(LevelSelectionScreen.class);
		assertEquals(1, game.shownPage());
		// The level's scene was cleared: its popup and touch areas are gone.
		assertFalse(level.getScene().onSceneTouchEvent(TouchEvent.obtain(240, 400, TouchEvent.ACTION_DOWN, 0)));
	}

	@Test
	public void backOnSetSelectionReturnsToTheMenu() {
		GameDriver game = GameDriver.launch();
		game.toMenu();
		game.tap(game.shapes(260, 260).get(0));
		game.waitFor(SetSelectionScreen.class);
		// Reaching the menu again through toMenu() is this test's whole check.
		game.pressBack();
		game.toMenu();
	}

	@Test
	public void backOnTheMenuEndsTheGame() {
		GameDriver game = GameDriver.launch();
		game.toMenu();
		game.pressBack();
		assertTrue(game.activity.isFinishing());
		// BACK on the menu both finishes the activity and kills the process, so both are checked.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	/**
	 * Saves levels 1 to last of the set as passed.
	 */
	private static void passLevels(int set, int last) {
		// One editor gathers every flag and commits once. Keys join set and level with no
		// separator: set 1, level 11 gives unlocked_level111.
		SharedPreferences.Editor editor = GameDriver.prefs().edit();
		for (int level = 1; level <= last; level++) {
			editor.putBoolean("unlocked_level" + set + level, true);
		}
		editor.commit();
	}

	/**
	 * The pager's lit point: each point is a lit and an unlit sprite, attached in that order, of
	 * which one shows.
	 */
	private static int litLed(GameDriver game) {
		// Scans the current scene's direct children in attach order, counting only 16x16
		// rectangular shapes as pager sprites.
		Entity scene = (Entity) GameDriver.screen().getScene();
		int point = 0;
		for (int i = 0; i < scene.getChildCount(); i++) {
			RectangularShape child = scene.getChild(i) instanceof RectangularShape ? (RectangularShape) scene.getChild(i) : null;
			if (child != null && child.getWidth() == 16 && child.getHeight() == 16) {
				// Even counts are the lit sprites, so point / 2 is the page: a lit sprite seen at
				// count 4 means page 2.
				if (point % 2 == 0 && child.isVisible()) {
					return point / 2;
				}
				point++;
			}
		}
		// Returns -1 when no lit sprite is visible.
		return -1;
	}
}
