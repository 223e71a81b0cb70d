/*
 * Checks launch through GameDriver. The menu must arrive because OpenFeint's init answered, and
 * the welcome notice must be added to the activity's root layout and then removed. The menu's
 * OpenFeint button must open the dashboard, with one extra 40x40 shape shown until the window
 * loses focus.
 */
package com.fenraren.islash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.fenraren.islash.screens.MenuScreen;
import com.fenraren.islash.utility.Deallocater;
import com.fenraren.islash.utility.ScreenLoader;
import com.openfeint.api.ui.Dashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchReachesTheMenuThroughOpenFeintsInit() {
		GameDriver game = GameDriver.launch();
		// The first argument only labels the wait. The condition is polled with a limit of 8.
		game.runUntil("menu", 8, () -> Deallocater.lastScreen instanceof MenuScreen);
		// The 15 s timeout never had its turn: the menu came from OpenFeint's answer.
		assertTrue(ShadowLog.getLogsForTag("openFeint").stream().anyMatch(l -> l.msg.equals("OPEN FEINT INIT COMPLETED")));
		assertEquals(0, ShadowLog.getLogsForTag("openFeint").stream().filter(l -> l.msg.equals("OPEN FEINT TIMEOUT")).count());
		// Buttons are enabled later than the menu first shows, so they get their own wait with a
		// limit of 10.
		game.runUntil("menu buttons enabled", 10, () -> ScreenLoader.isButtonsEnabled);
		assertTrue(ScreenLoader.isSetToExitWhenPressedBack);
	}

	@Test
	public void openFeintsWelcomeBackShowsOverTheGameAndSlidesAway() {
		GameDriver game = GameDriver.launch();
		// The notice is looked for among the siblings of the render surface, in its parent layout.
		ViewGroup root = (ViewGroup) game.activity.findViewById(R.id.renderSurfaceView).getParent();
		game.runUntil("welcome back notice", 8, () -> notice(root) != null);
		assertEquals("Welcome back Player", notice(root).getText().toString());
		// Four seconds later the notice is expected to be gone from that layout.
		game.run(4);
		assertNull(notice(root));
	}

	@Test
	public void theOpenFeintButtonOpensTheDashboardAndSpinsUntilTheMenuLosesFocus() {
		GameDriver game = GameDriver.launch();
		game.toMenu();
		// The 40x40 shapes are counted before the tap, so the spinner shows as exactly one more.
		int rings = game.shapes(40, 40).size();
		game.tap(game.shapes(150, 150).get(0));
		assertEquals("dashboard", Dashboard.getLastRequest());
		assertEquals(rings + 1, game.shapes(40, 40).size());
		// The dashboard takes the window's focus.
		game.controller.windowFocusChanged(false);
		assertEquals(rings, game.shapes(40, 40).size());
	}

	/**
	 * Returns the first TextView directly under root, or null if there is none. Nested views are
	 * not searched.
	 */
	private static TextView notice(ViewGroup root) {
		for (int i = 0; i < root.getChildCount(); i++) {
			if (root.getChildAt(i) instanceof TextView) {
				return (TextView) root.getChildAt(i);
			}
		}
		return null;
	}
}
