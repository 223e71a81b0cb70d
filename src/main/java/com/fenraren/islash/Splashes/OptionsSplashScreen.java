package com.fenraren.islash.Splashes;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.menuScreen.PureMenuBackground;
import com.fenraren.islash.screens.OptionsScreen;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.AssetUnloader;
import com.fenraren.islash.utility.Deallocater;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.ScreenLoader;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

/**
 * Interim screen for going from the intro to options. It clears the back-exit flag as soon as it
 * is built.
 */
public class OptionsSplashScreen extends GlobileScreen{

	public OptionsSplashScreen(ResolutionManager resolutionMngr,
			Engine mEngine, Context c) {
		super(resolutionMngr, mEngine, c);
		screenElementsList.add(new PureMenuBackground(mEngine,context));
		ScreenLoader.isSetToExitWhenPressedBack = false;
	}
	
	public void onLoadComplete(){
		
		final TimerHandler hold_a_moment = new TimerHandler(0.2f,new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// Intro textures and sounds are released before the settings assets are loaded.
				AssetUnloader.unload_intro(mEngine);
				AssetUnloader.unloadIntroSounds();
				Deallocater.deallocLastScreen(mEngine, context);
				// Loaded before OptionsScreen is constructed, so the assets exist when that screen
				// is built.
				AssetLoader.loadSettingsAssets(mEngine,context);
				ScreenLoader.LoadScreenAsSplash(new OptionsScreen(resolutionMngr, mEngine, context));
			}
		});
		
		mainScene.registerUpdateHandler(hold_a_moment);
	}
}
