/*
 * Forwards window focus to Deallocater.lastScreen, the screen on display, which is null before the
 * first screen loads. It routes the BACK key through three ScreenLoader flags in a fixed priority.
 * It ties SoundDirector to the engine's pause and resume callbacks.
 */
package com.fenraren.islash.abstracts;

import android.os.Process;
import android.view.KeyEvent;

import com.fenraren.islash.utility.Deallocater;
import com.fenraren.islash.utility.ScreenLoader;
import com.fenraren.islash.utility.SoundDirector;

import org.anddev.andengine.ui.activity.LayoutGameActivity;

/**
 * Base Activity of the game. It hands window focus to the current screen, answers hardware BACK
 * by the flags ScreenLoader keeps, and pauses and resumes the music with the Activity.
 */
public abstract class GlobileGameActivity extends LayoutGameActivity {

	@Override
	public void onWindowFocusChanged(boolean pHasWindowFocus) {
		super.onWindowFocusChanged(pHasWindowFocus);
		// Focus can change before any screen exists, hence the null check.
		if (Deallocater.lastScreen != null) {
			Deallocater.lastScreen.onWindowFocusChanged(pHasWindowFocus);
		}
	}

	/**
	 * BACK leaves the game on the menu, pauses a level, and elsewhere does what the screen's
	 * on-screen back arrow does. It is always consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// Exit wins over the locked back button, which wins over enabled buttons; with no flag
		// set, BACK is swallowed with no effect.
		if (ScreenLoader.isSetToExitWhenPressedBack) {
			SoundDirector.clearOnResumeMusic();
			finish();
			// The game keeps this Activity's state in statics, so leaving ends the process.
			Process.killProcess(Process.myPid());
		} else if (ScreenLoader.isBackButtonLocked) {
			// In a level the screen's back is its pause.
			Deallocater.lastScreen.onFadeBack();
		} else if (ScreenLoader.isButtonsEnabled && Deallocater.lastScreen != null) {
			// Buttons are disabled before the fade starts, so a second BACK during the transition
			// does nothing until something enables them again.
			ScreenLoader.isButtonsEnabled = false;
			SoundDirector.soundWithName(SoundDirector.button_menu_sound);
			Deallocater.lastScreen.onFadeBack();
		}
		return true;
	}

	@Override
	public void onPauseGame() {
		SoundDirector.onActivityPause();
	}

	@Override
	public void onResumeGame() {
		SoundDirector.onActivityResume();
	}
}
