package com.fenraren.islash.Splashes;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.ads.AdManager;
import com.fenraren.islash.menuScreen.PureMenuBackground;
import com.fenraren.islash.screens.StoreScreen;
import com.fenraren.islash.utility.AssetUnloader;
import com.fenraren.islash.utility.Deallocater;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.ScreenLoader;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

/**
 * Interim screen for going from the intro to the store. It clears the back-exit flag on
 * construction.
 */
public class StoreSplashScreen extends GlobileScreen{

	public StoreSplashScreen(ResolutionManager resolutionMngr,
			Engine mEngine, Context c) {
		super(resolutionMngr, mEngine, c);
		screenElementsList.add(new PureMenuBackground(mEngine,context));
		ScreenLoader.isSetToExitWhenPressedBack = false;
	}
	
	public void onLoadComplete(){
		
		final TimerHandler hold_a_moment = new TimerHandler(0.2f,new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				AssetUnloader.unload_intro(mEngine);
				AssetUnloader.unloadIntroSounds();
				Deallocater.deallocLastScreen(mEngine, context);
				// Ads are hidden before the store opens. MainMenuBackSplashScreen turns them back
				// on.
				AdManager.getInstance().setAdVisibility(false);
				ScreenLoader.LoadScreenAsSplash(new StoreScreen(resolutionMngr, mEngine, context));
			}
		});
		
		mainScene.registerUpdateHandler(hold_a_moment);
	}

}
