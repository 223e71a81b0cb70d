/*
 * Shows the plain menu background. 0.2 seconds after loading completes, it unloads the gameplay
 * packs and reloads main_2 and the thumbnail pack for GameState.levelSet. It then frees the
 * previous screen and opens LevelSelectionScreen. It adds no label, so only the background shows
 * during the swap.
 */
package com.fenraren.islash.Splashes;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.iphoneEngine.GameState;
import com.fenraren.islash.menuScreen.PureMenuBackground;
import com.fenraren.islash.screens.LevelSelectionScreen;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.AssetUnloader;
import com.fenraren.islash.utility.Deallocater;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.ScreenLoader;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

/**
 * Interim screen for leaving a level for level selection. It frees the gameplay packs and brings
 * back what level selection needs; the flipper then opens on the current level's page.
 */
public class LevelSelectionBackSplashScreen extends GlobileScreen{

	public LevelSelectionBackSplashScreen(ResolutionManager resolutionMngr,
			Engine mEngine, Context c) {
		super(resolutionMngr, mEngine, c);
		screenElementsList.add(new PureMenuBackground(mEngine,context));
	}
	
	public void onLoadComplete(){
		
		// A one-shot timer; the delay lets the background appear before the asset work blocks the
		// update thread.
		final TimerHandler hold_a_moment = new TimerHandler(0.2f,new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// The gameplay packs go first, before any selection pack is loaded.
				AssetUnloader.unload_GamePlay(mEngine);
				// GameLoadingSplashScreen released main_2, which the level pages use.
				AssetLoader.loadMainMenu2(mEngine, context);
				// levelSet may have just moved on to the next set.
				if (GameState.levelSet == 1)
					AssetLoader.load_thumbs1(mEngine, context);
				else
					AssetLoader.load_thumbs2(mEngine, context);
				// The previous screen is freed only after the new packs are in place, just before
				// the new screen is constructed.
				Deallocater.deallocLastScreen(mEngine, context);
				ScreenLoader.LoadScreenAsSplash(new LevelSelectionScreen(resolutionMngr, mEngine, context));
			}
		});
		
		mainScene.registerUpdateHandler(hold_a_moment);
	}

}
