package com.fenraren.islash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game in its host: Robolectric launches iSlash as Android would, then the engine's
 * clock runs for -Dseconds (default 20) with logcat on stdout. Not part of the test run; start it
 * with `mvn test -Dtest=GameHost -Dseconds=N`.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {

	@Test
	public void play() {
		ShadowLog.stream = System.out;
		GameDriver.launch().run(Float.parseFloat(System.getProperty("seconds", "20")));
	}
}
