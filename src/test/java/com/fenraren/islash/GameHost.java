/*
 * Drives the launched game by hand instead of asserting anything: each pass of the loop advances
 * the engine 0.1 s, and a line is printed only when GameDriver.screen() returns a different
 * object.
 */
package com.fenraren.islash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game in its host: Robolectric launches iSlash as Android would, then the engine's
 * clock runs for -Dseconds (default 20) with logcat on stdout, and each screen the game opens is
 * named as it shows. Not part of the test run; start it with `mvn test -Dtest=GameHost -Dseconds=N`.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {

	@Test
	public void play() {
		ShadowLog.stream = System.out;
		GameDriver game = GameDriver.launch();
		Object shown = null;
		for (float t = 0; t < Float.parseFloat(System.getProperty("seconds", "20")); t += 0.1f) {
			// The check compares objects, not classes, so a new instance of the same screen class
			// is printed again.
			if (GameDriver.screen() != shown) {
				shown = GameDriver.screen();
				System.out.printf("%5.1f s  screen: %s%n", t, shown.getClass().getSimpleName());
			}
			game.run(0.1f);
		}
	}
}
