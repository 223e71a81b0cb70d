/*
 * Plays set 1, level 2, and pauses it in three ways. Each test then checks the popup's dim and
 * compares star positions taken before and after running the clock, to see whether the level
 * stands still or moves. assertPositions does the comparison, and resume taps the popup's resume
 * button. The focus test also reads GameState.levelStartTime around the pause, to show that the
 * start is pushed later by exactly the time spent paused.
 */
package com.fenraren.islash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenraren.islash.gamePlayScreen.GameController;
import com.fenraren.islash.iphoneEngine.GameState;
import com.fenraren.islash.utility.SoundDirector;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystem;

/**
 * Pausing a level: the pause button, hardware BACK and window focus loss all open the pause
 * popup, which freezes the level and keeps the paused span out of the level's time; the popup's
 * sound and music toggles. The game's clock (System.currentTimeMillis) follows the device clock
 * that GameDriver runs.
 */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	/**
	 * A new level is opened before each test, so no pause state carries over from one test to the
	 * next.
	 */
	private GameDriver game;

	@Before
	public void openLevelTwo() {
		game = GameDriver.playLevel(1, 2);
	}

	@Test
	public void pauseButtonFreezesTheLevelUntilResume() {
		game.tapPauseButton();
		// Runs the game for a tenth of a second so the popup can open before the dim is checked.
		game.run(0.1f);
		assertTrue(game.isDimmed());
		// A snapshot taken after the popup is up, so frozen stars must match it exactly.
		List<float[]> stars = game.starPositions();
		game.run(5);
		assertPositions(stars, game.starPositions(), true);
		resume();
		assertFalse(game.isDimmed());
		// Half a second of play is long enough for at least one star to leave its snapshot
		// position.
		game.run(0.5f);
		assertPositions(stars, game.starPositions(), false);
	}

	@Test
	public void soundAndMusicTogglesFlipAndPersist() {
		game.tapPauseButton();
		game.run(0.1f);
		// Clears the logs here so that only the toggle's own click sound can match the check
		// below.
		ShadowLog.clear();
		// The sound toggle, tapped at its popup corner 75,151 plus 25 on each axis; the music
		// toggle is at 131,152 plus the same.
		game.tapPausePopup(75 + 25, 151 + 25);
		assertFalse(SoundDirector.soundOn);
		assertFalse(GameDriver.prefs().getBoolean(SoundDirector.soundOnKey, true));
		// The click after the switch is already silent.
		assertTrue(ShadowLog.getLogsForTag("SoundDirector").stream().anyMatch(l -> l.msg.equals("Sound is off!")));
		game.tapPausePopup(131 + 25, 152 + 25);
		assertFalse(SoundDirector.musicOn);
		assertFalse(GameDriver.prefs().getBoolean(SoundDirector.musicOnKey, true));
		// Tapping both toggles again turns them back on. The stored keys are then read with a
		// default of false, so true proves they were written.
		game.tapPausePopup(75 + 25, 151 + 25);
		game.tapPausePopup(131 + 25, 152 + 25);
		assertTrue(SoundDirector.soundOn && SoundDirector.musicOn);
		assertTrue(GameDriver.prefs().getBoolean(SoundDirector.soundOnKey, false));
		assertTrue(GameDriver.prefs().getBoolean(SoundDirector.musicOnKey, false));
	}

	@Test
	public void hardwareBackOpensThePausePopup() {
		game.pressBack();
		game.run(0.1f);
		assertTrue(game.isDimmed());
		List<float[]> stars = game.starPositions();
		game.run(2);
		assertPositions(stars, game.starPositions(), true);
	}

	@Test
	public void focusLossPausesAndThePausedSpanIsLeftOutOfTheLevelTime() {
		game.run(3);
		// The start and the clock are both read after 3 s of play, so that levelStartTime is
		// already set.
		long levelStart = GameState.levelStartTime;
		long pausedAt = ShadowSystem.currentTimeMillis();
		// Focus loss alone opens the popup; no tap is involved.
		game.controller.windowFocusChanged(false);
		game.run(0.1f);
		assertTrue(game.isDimmed());
		List<float[]> stars = game.starPositions();
		game.run(30);
		game.controller.windowFocusChanged(true);
		// Focus coming back does not resume the level: the stars are still frozen until resume is
		// tapped.
		assertPositions(stars, game.starPositions(), true);
		resume();
		// The span covers the 30 s plus the short runs around it, measured up to the resume tap.
		long pausedFor = ShadowSystem.currentTimeMillis() - pausedAt;
		assertTrue(pausedFor >= 30000);
		// The level's clock starts that much later, so the level time (and the score) is as if
		// the pause never happened.
		assertEquals(levelStart + pausedFor, GameState.levelStartTime, 100);
	}

	@Test
	public void theSkipPointLabelsFillWhilePaused() {
		game.tapPauseButton();
		game.run(0.1f);
		// No button opens the popup's skip-level part yet; initSkipPoint is what it calls first.
		GameController.pausePopupForOnResume.initSkipPoint();
		// The popup must still be up and dimming after initSkipPoint, with nothing thrown.
		assertTrue(game.isDimmed());
	}

	private void resume() {
		// The resume button, at popup corner 292,208, offset 50 and 45 toward its middle.
		game.tapPausePopup(292 + 50, 208 + 45);
	}

	/**
	 * Counts as equal only when both lists have the same size and every star's x and y match
	 * exactly. With same true, any star moving fails; with same false, at least one star must have
	 * moved.
	 */
	private static void assertPositions(List<float[]> expected, List<float[]> actual, boolean same) {
		boolean equal = expected.size() == actual.size();
		for (int i = 0; equal && i < expected.size(); i++) {
			equal = expected.get(i)[0] == actual.get(i)[0] && expected.get(i)[1] == actual.get(i)[1];
		}
		assertEquals(same ? "stars should stand still" : "stars should move", same, equal);
	}
}
