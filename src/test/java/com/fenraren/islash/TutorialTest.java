/*
 * Opens tutorial levels from level selection and pages through their panel by tapping fixed button
 * centres. A level's pages decide which of those buttons exist. launch works out the buttons' y
 * from the screen's virtual height. assertWaiting checks that the panel dims the level and that
 * the stars stay put for a second. openOnPage swipes to a thumbnail, and leaveForLevelSelection
 * goes back through the pause popup. The first test also reads the clock at play, to show that the
 * level's time starts only when play is tapped.
 */
package com.fenraren.islash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.fenraren.islash.iphoneEngine.GameState;
import com.fenraren.islash.screens.LevelSelectionScreen;
import com.fenraren.islash.utility.ResolutionManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystem;

/**
 * The tutorial panel that opens over the tutorial levels: its pages, and the level waiting
 * behind it. The game's clock (System.currentTimeMillis) follows the device clock that
 * GameDriver runs.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	private GameDriver game;
	/** The centres of the panel's buttons (100x50, at y 490 in the panel, which is centred). */
	private float buttonY;
	/**
	 * Each x is the panel's offset 6, plus the button's left edge, plus half its 100 width. For
	 * example, next is 6 + 290 + 50 = 346.
	 */
	private static final float NEXT_X = 6 + 290 + 50, PREVIOUS_X = 6 + 84 + 50, ONLY_PLAY_X = 6 + 190 + 50;

	private void launch() {
		game = GameDriver.launch();
		ResolutionManager r = new ResolutionManager(game.activity);
		// The 580-tall panel is centred, so its top is (virtualHeight − 580) / 2. For example, a
		// height of 800 gives 110 + 515 = 625.
		buttonY = (r.virtualHeight - 580) / 2 + 490 + 25;
		game.toMenu();
	}

	@Test
	public void levelOneTutorialPagesThroughAndTheLevelWaitsBehindIt() {
		launch();
		game.toLevelSelection(1);
		game.openLevel(1);
		assertTrue(game.isDimmed());
		// Three pages: next, next (play takes next's place), previous, next, play.
		game.tap(NEXT_X, buttonY);
		game.tap(NEXT_X, buttonY);
		game.tap(PREVIOUS_X, buttonY);
		game.tap(NEXT_X, buttonY);
		game.run(0.5f);
		// Checked on the last page, then again after 20 s, to show that reading time does not
		// start the level.
		assertWaiting();
		game.run(20);
		assertWaiting();
		long playAt = ShadowSystem.currentTimeMillis();
		// On the last page, the play button sits where next was.
		game.tap(NEXT_X, buttonY);
		assertFalse(game.isDimmed());
		List<float[]> stars = game.starPositions();
		game.run(0.5f);
		// The first star moves once play is tapped.
		assertFalse(Arrays.equals(stars.get(0), game.starPositions().get(0)));
		// The 20 s spent reading are not the level's time: its clock starts after play.
		assertTrue(GameState.levelStartTime >= playAt);
	}

	@Test
	public void backTappedTwiceQuicklyStopsAtTheFirstPage() {
		launch();
		game.toLevelSelection(1);
		game.openLevel(1);
		// Page two, where the previous button exists.
		game.tap(NEXT_X, buttonY);
		game.run(0.1f);
		// Both taps land before the first page change hides back.
		for (int i = 0; i < 2; i++) {
			game.touch(MotionEvent.ACTION_DOWN, PREVIOUS_X, buttonY);
			game.touch(MotionEvent.ACTION_UP, PREVIOUS_X, buttonY);
		}
		// Three pages on from the first: next, next, play.
		game.tap(NEXT_X, buttonY);
		game.tap(NEXT_X, buttonY);
		game.tap(NEXT_X, buttonY);
		// After one real step back to page one, three forward taps close the panel; if both back
		// taps had counted, this would fail.
		assertFalse(game.isDimmed());
	}

	@Test
	public void setOneLevelsElevenAndTwentyOneShowOneAndTwoPages() {
		// Both written before launch, so level selection reads them when it builds.
		GameDriver.prefs().edit().putBoolean("unlocked_level110", true).putBoolean("unlocked_level120", true).commit();
		launch();
		game.toLevelSelection(1);
		openOnPage(11);
		assertWaiting();
		// One page: play alone, in the middle; next is not there.
		game.tap(NEXT_X, buttonY);
		game.run(0.5f);
		assertWaiting();
		game.tap(ONLY_PLAY_X, buttonY);
		assertFalse(game.isDimmed());

		leaveForLevelSelection();
		openOnPage(21);
		// On a two-page panel, the tap where a lone play button would be does nothing, so the next
		// tap still turns the page.
		game.tap(ONLY_PLAY_X, buttonY);
		game.tap(NEXT_X, buttonY);
		game.run(0.5f);
		assertWaiting();
		game.tap(NEXT_X, buttonY);
		assertFalse(game.isDimmed());
	}

	@Test
	public void setTwoLevelThirtyOneShowsTwoPages() {
		// Set 2 is stored as unlocked so its level selection opens, along with the level flag
		// before level 31.
		GameDriver.prefs().edit().putBoolean("unlocked_set2", true).putBoolean("unlocked_level230", true).commit();
		launch();
		game.toLevelSelection(2);
		openOnPage(31);
		game.tap(NEXT_X, buttonY);
		game.run(0.5f);
		assertWaiting();
		game.tap(NEXT_X, buttonY);
		assertFalse(game.isDimmed());
	}

	/**
	 * The panel is up and the level behind it stands still.
	 */
	private void assertWaiting() {
		assertTrue(game.isDimmed());
		List<float[]> stars = game.starPositions();
		// A full second, long enough for any moving star to show a change.
		game.run(1);
		List<float[]> later = game.starPositions();
		for (int i = 0; i < stars.size(); i++) {
			assertEquals(stars.get(i)[0], later.get(i)[0], 0);
			assertEquals(stars.get(i)[1], later.get(i)[1], 0);
		}
	}

	/**
	 * On level selection: swipes left until the level's thumbnail is on screen, then opens it.
	 */
	private void openOnPage(int levelInSet) {
		// Thumbnails are 128x128, in level order. A scene x beyond 480 means the level's thumbnail
		// is still off to the right, so the drag swipes 300 units left and waits a second for the
		// page to settle.
		while (game.shapes(128, 128).get(levelInSet - 1).convertLocalToSceneCoordinates(0, 0)[0] > 480) {
			game.drag(400, 500, 100, 500);
			game.run(1);
		}
		game.openLevel(levelInSet);
	}

	/**
	 * The pause button, then the popup's levels button; level selection opens on the level's page.
	 */
	private void leaveForLevelSelection() {
		game.run(1);
		game.tapPauseButton();
		game.run(0.1f);
		// The popup's levels button, at corner 84,208 offset 50 and 45 toward its middle.
		game.tapPausePopup(84 + 50, 208 + 45);
		game.waitFor(LevelSelectionScreen.class);
	}
}
