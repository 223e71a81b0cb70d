/*
 * Shows a background and a loading label. When the screen finishes loading, it waits 0.2 seconds,
 * then swaps the level-selection asset packs for the gameplay ones and replaces itself with
 * GamePlayScreen. The wait lets the splash appear before the loading work runs on the update
 * thread.
 */
package com.fenraren.islash.Splashes;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.gamePlayScreen.Loading;
import com.fenraren.islash.menuScreen.PureMenuBackground;
import com.fenraren.islash.screens.GamePlayScreen;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.AssetUnloader;
import com.fenraren.islash.utility.Deallocater;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.ScreenLoader;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

/**
 * Interim screen with the loading label, the only way into a level. It loads what the level of
 * GameState needs and opens GamePlayScreen.
 */
public class GameLoadingSplashScreen extends GlobileScreen{

	public GameLoadingSplashScreen(ResolutionManager resolutionMngr,
			Engine mEngine, Context c) {
		super(resolutionMngr, mEngine, c);
		screenElementsList.add(new PureMenuBackground(mEngine,context));
		screenElementsList.add(new Loading(resolutionMngr, mEngine, context));
	}
	
	public void onLoadComplete(){
		
		// The handler is never reset, so its callback fires a single time after 0.2 seconds.
		final TimerHandler hold_a_moment = new TimerHandler(0.2f,new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// main_1 and the menu background stay: the level's store and popups use them.
				AssetUnloader.unload_Thumbs(mEngine);
				AssetUnloader.unload_MainMenu2(mEngine);
				AssetUnloader.unload_Animations_IfRequired(mEngine);
				// The previous screen is freed after the selection packs are released and before
				// the gameplay packs load and the next screen is built.
				Deallocater.deallocLastScreen(mEngine, context);
				// Loaded before GamePlayScreen is constructed, since its elements read them as
				// they are built.
				AssetLoader.load_gameBackground_unloadAndReload(mEngine, context);
				AssetLoader.load_gameplay(mEngine, context);
				AssetLoader.load_animations(mEngine, context);
				AssetLoader.loadGamePlaySounds(mEngine, context);
				ScreenLoader.LoadScreenAsSplash(new GamePlayScreen(resolutionMngr, mEngine, context));
			}
		});
		
		// onLoadComplete only arms the timer; the swap itself happens when the timer expires.
		mainScene.registerUpdateHandler(hold_a_moment);
	}

}
