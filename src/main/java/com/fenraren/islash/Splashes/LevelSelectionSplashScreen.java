/*
 * Bridges set selection and level selection. It shows the background and a back arrow and waits
 * 0.2 seconds after loading. It then loads the thumbnails of GameState.levelSet, frees the
 * previous screen and opens LevelSelectionScreen. GameState.levelSet must already hold the chosen
 * set when the timer fires.
 */
package com.fenraren.islash.Splashes;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.iphoneEngine.GameState;
import com.fenraren.islash.menuScreen.BackButtonBase;
import com.fenraren.islash.menuScreen.PureMenuBackground;
import com.fenraren.islash.screens.LevelSelectionScreen;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.Deallocater;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.ScreenLoader;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

/**
 * Interim screen for going from set selection to level selection. The back arrow of set selection
 * does not fade out, so the inert arrow keeps it on screen here.
 */
public class LevelSelectionSplashScreen extends GlobileScreen{

	public LevelSelectionSplashScreen(ResolutionManager resolutionMngr,
			Engine mEngine, Context c) {
		super(resolutionMngr, mEngine, c);
		screenElementsList.add(new PureMenuBackground(mEngine,context));
		screenElementsList.add(new UselessBackButton(resolutionMngr, mEngine, context));
	}
	
	public void onLoadComplete(){
		
		// Fires once; the 0.2 second delay puts the loading work after the splash has shown.
		final TimerHandler hold_a_moment = new TimerHandler(0.2f,new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// Only the chosen set's thumbnails are loaded: set 1 holds levels 1 to 50, set 2
				// levels 51 to 100.
				if (GameState.levelSet == 1)
					AssetLoader.load_thumbs1(mEngine, context);
				else
					AssetLoader.load_thumbs2(mEngine, context);
				Deallocater.deallocLastScreen(mEngine, context);
				// Set before LevelSelectionScreen is constructed, so its back button starts
				// opaque.
				BackButtonBase.dontFade = true;
				// dontFade is not cleared here, so it still holds for whatever reads it next.
				ScreenLoader.LoadScreenAsSplash(new LevelSelectionScreen(resolutionMngr, mEngine, context));
			}
		});
		
		mainScene.registerUpdateHandler(hold_a_moment);
	}

}
