/*
 * Builds the options panel, its credits button and the two switches it owns. It forwards scene
 * loading and both fades to the switches. Everything starts transparent and is faded by timers
 * registered on the panel sprite. The credits button disables all buttons, loads the credits
 * assets and triggers the screen's fade-out, which reaches onFadeOut here; onFadeOut fades the
 * content and then replaces the screen with CreditsScreen.
 */
package com.fenraren.islash.optionsScreen;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreenElement;
import com.fenraren.islash.ads.AdManager;
import com.fenraren.islash.menuScreen.BackButtonBase;
import com.fenraren.islash.screens.CreditsScreen;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.Deallocater;
import com.fenraren.islash.utility.PackedTextures.SettingsTextures;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.ScreenLoader;
import com.fenraren.islash.utility.SoundDirector;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * The options content: the panel, the music and sound switches it owns and forwards the screen
 * calls to, and the credits button that opens CreditsScreen.
 */
public class OptionsAssets extends GlobileScreenElement {

	Sprite bg;
	Sprite credits;
	Sprite creditsOver;
	MusicSwitch musicSwitch;
	SoundSwitch soundSwitch;

	public OptionsAssets(ResolutionManager rm, Engine mEngine, Context pContext) {
		super(rm, mEngine, pContext);
		// Scales every scaled y below; 1 leaves positions as they are when no ad is shown.
		float positionFactor = 1f;

		// Same ad shift as the switches, so the panel stays behind them.
		if(AdManager.getInstance().isAdVisible()) {
			positionFactor = rm.adMobVerticalPositionFactor * 1.07f;
		}

		musicSwitch = new MusicSwitch(rm, mEngine, pContext);
		soundSwitch = new SoundSwitch(rm, mEngine, pContext);

		// The panel holds three rows: music at 290, sounds at 410 and credits at 530.
		bg = new Sprite(rm.centerX(AssetLoader.settingsLibrary.get(SettingsTextures.SETTINGS_BG_FOR3_ID)), rm.getMultiScreenFriendlyY(240) * positionFactor,
				AssetLoader.settingsLibrary.get(SettingsTextures.SETTINGS_BG_FOR3_ID).deepCopy());

		// Placed at 0,0 inside the credits button, so the highlight lies over it from its corner.
		creditsOver = new Sprite(0, 0, AssetLoader.settingsLibrary.get(SettingsTextures.SETTINGS_BTN_CREDITS_OVER_ID).deepCopy());
		creditsOver.setVisible(false);

		credits = new Sprite(rm.centerX(AssetLoader.settingsLibrary.get(SettingsTextures.SETTINGS_BTN_CREDITS_ID)), rm.getMultiScreenFriendlyY(530) * positionFactor,
				AssetLoader.settingsLibrary.get(SettingsTextures.SETTINGS_BTN_CREDITS_ID).deepCopy()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// While a screen transition has buttons disabled, every touch is consumed with
				// nothing done.
				if (!ScreenLoader.isButtonsEnabled) return true;
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					creditsOver.setVisible(true);
					break;
				case TouchEvent.ACTION_UP:
					// Cleared first, so no second release on any button can start a second
					// transition while this one runs.
					ScreenLoader.isButtonsEnabled = false;
					creditsOver.setVisible(false);
					SoundDirector.soundWithName(SoundDirector.button_menu_sound);
					// CreditsAssets reads the credits pack when CreditsScreen is built.
					AssetLoader.loadCreditsAssets(engine, context);
					// The options back arrow does not fade out, so the credits arrow starts
					// opaque.
					BackButtonBase.dontFade = true;
					Deallocater.lastScreen.onFadeOut();
					break;
				}
				return true;
			}
		};
		credits.attachChild(creditsOver);

		// Both start invisible; onFadeIn takes them to 1.
		bg.setAlpha(0);
		credits.setAlpha(0);
	}

	@Override
	public void onLoadScene(Scene scene) {
		scene.attachChild(bg);
		scene.attachChild(credits);
		scene.registerTouchArea(credits);
		// The switches are attached after the panel, so they are drawn on top of it.
		musicSwitch.onLoadScene(scene);
		soundSwitch.onLoadScene(scene);
	}

	@Override
	public void onLoadComplete() {
	}

	/**
	 * Fades in together with the switches, after the katana.
	 */
	@Override
	public void onFadeIn() {
		musicSwitch.onFadeIn();
		soundSwitch.onFadeIn();
		// The timer is on bg, so it runs with bg's updates. The fade starts at 0.6 s and ends with
		// the content fully visible at 1.1 s.
		bg.registerUpdateHandler(new TimerHandler(0.6f, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				bg.registerEntityModifier(new AlphaModifier(0.5f, 0, 1));
				credits.registerEntityModifier(new AlphaModifier(0.5f, 0, 1));
			}
		}));
	}

	/**
	 * The same 0.2 s wait and 0.2 s fade as the katana, which loads the next screen.
	 */
	@Override
	public void onFadeBack() {
		musicSwitch.onFadeBack();
		soundSwitch.onFadeBack();
		// Starts at 0.2 s and leaves both transparent at 0.4 s.
		bg.registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				bg.registerEntityModifier(new AlphaModifier(0.2f, 1, 0));
				credits.registerEntityModifier(new AlphaModifier(0.2f, 1, 0));
			}
		}));
	}

	/**
	 * Called through the screen by the credits button: the content fades as on the way back, and
	 * CreditsScreen replaces this screen 0.5 s later. It is loaded as a splash so that it becomes
	 * Deallocater.lastScreen, which its back button goes through.
	 */
	@Override
	public void onFadeOut() {
		onFadeBack();
		// This 0.5 s timer runs on bg next to the 0.2 s one from onFadeBack, so CreditsScreen is
		// built 0.1 s after the fade has finished at 0.4 s.
		bg.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				ScreenLoader.LoadScreenAsSplash(new CreditsScreen(resolutionMngr, engine, context));
			}
		}));
	}
}
