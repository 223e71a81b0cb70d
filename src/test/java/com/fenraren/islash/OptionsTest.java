/*
 * Drives the options screen through GameDriver, which reaches it from the menu, taps shapes picked
 * out by their width and height, and waits for screen changes. The toOptions helper puts every
 * test on the options screen. The switches' state is checked in two places: the knob's x position
 * and the stored preference keys. Relaunching the game shows that the switches read back what was
 * stored. Credits are reached from options, and their link taps are caught as started activities.
 */
package com.fenraren.islash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.fenraren.islash.screens.CreditsScreen;
import com.fenraren.islash.screens.OptionsScreen;

import java.util.List;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Options, its music and sound switches, and the credits.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	@Test
	public void optionsOpensFromTheMenuAndItsBackArrowReturns() {
		// A fresh launch each time, so the switches start in their default on position.
		GameDriver game = toOptions(GameDriver.launch());
		// The katana, the panel and the two switches show.
		assertEquals(1, game.shapes(286, 200).size());
		// The two switches count as four 60x60 shapes, since each has a background and a knob.
		assertEquals(4, game.shapes(60, 60).size());
		// The only 70x70 shape is the back arrow; toMenu then checks that the menu came back.
		game.tap(game.shapes(70, 70).get(0));
		game.toMenu();
	}

	@Test
	public void theSwitchesFlipAndTheirChoiceOutlivesTheGame() throws Exception {
		GameDriver game = toOptions(GameDriver.launch());
		// Each switch is a background and a knob; the knob sits left when on, 73 further right when
		// off.
		List<RectangularShape> switches = game.shapes(60, 60);
		// The knobs are at indices 1 and 3, each one following its own background.
		assertEquals(270, switches.get(1).getX(), 0);
		assertEquals(270, switches.get(3).getX(), 0);
		game.tap(switches.get(1));
		assertEquals(343, switches.get(1).getX(), 0);
		game.tap(switches.get(3));
		assertEquals(343, switches.get(3).getX(), 0);
		// The default here is true, so reading false proves that false was actually written and
		// not just missing.
		assertFalse(GameDriver.prefs().getBoolean("musicOnKey", true));
		assertFalse(GameDriver.prefs().getBoolean("soundOnKey", true));

		game.tap(game.shapes(70, 70).get(0));
		game.toMenu();
		// Options are left through the menu before the relaunch, and the knobs must come back off
		// from the stored keys alone.
		game = toOptions(game.relaunch());
		switches = game.shapes(60, 60);
		assertEquals(343, switches.get(1).getX(), 0);
		assertEquals(343, switches.get(3).getX(), 0);
		// Switched back on, the music is stored as on.
		game.tap(switches.get(1));
		assertEquals(270, switches.get(1).getX(), 0);
		// This time the default is false, so reading true proves that true was written.
		assertTrue(GameDriver.prefs().getBoolean("musicOnKey", false));
	}

	@Test
	public void creditsShowTheVersionLinkTheStudiosAndLeadBackToOptions() throws Exception {
		GameDriver game = toOptions(GameDriver.launch());
		// The only 200x60 shape is the credits button.
		game.tap(game.shapes(200, 60).get(0));
		game.waitFor(CreditsScreen.class);

		// "Version " and the manifest's versionName, measured in the credits' font.
		String version = "Version " + game.activity.getPackageManager().getPackageInfo(game.activity.getPackageName(), 0).versionName;
		// This rebuilds the label's size on its own terms: width is measureText rounded up, height
		// is |ascent|+|descent| rounded up. For example, a width of 120.3 is looked for as 121.
		Paint paint = new Paint();
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
		paint.setTextSize(19);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		assertEquals(1, game.shapes((float) Math.ceil(paint.measureText(version)),
				(float) Math.ceil(Math.abs(metrics.ascent) + Math.abs(metrics.descent))).size());

		// Each studio tap starts a VIEW intent; Robolectric records it, and getNextStartedActivity
		// takes the next one off the queue.
		game.tap(game.shapes(350, 190).get(0));
		Intent studio = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, studio.getAction());
		assertEquals("http://www.gamestudio.example/ ", studio.getDataString());
		game.tap(game.shapes(270, 160).get(0));
		Intent sounds = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sounds.getAction());
		assertEquals("http://www.audiostudio.example/ ", sounds.getDataString());

		game.tap(game.shapes(70, 70).get(0));
		game.waitFor(OptionsScreen.class);
	}

	/**
	 * Works from a launched or relaunched game: menu, then the only 200x200 shape, then a wait
	 * until options are shown.
	 */
	private static GameDriver toOptions(GameDriver game) {
		game.toMenu();
		game.tap(game.shapes(200, 200).get(0));
		game.waitFor(OptionsScreen.class);
		return game;
	}
}
