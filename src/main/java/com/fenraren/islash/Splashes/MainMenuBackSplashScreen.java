package com.fenraren.islash.Splashes;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.ads.AdManager;
import com.fenraren.islash.menuScreen.PureMenuBackground;
import com.fenraren.islash.screens.MenuScreen;
import com.fenraren.islash.utility.AssetUnloader;
import com.fenraren.islash.utility.Deallocater;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.ScreenLoader;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

/**
 * Interim screen shown while returning to the main menu. It draws only the plain menu background.
 */
public class MainMenuBackSplashScreen extends GlobileScreen{

	public MainMenuBackSplashScreen(ResolutionManager resolutionMngr,
			Engine mEngine, Context c) {
		super(resolutionMngr, mEngine, c);
		screenElementsList.add(new PureMenuBackground(mEngine,context));
	}
	
	public void onLoadComplete(){
		
		// Fires 0.2 s after loading completes, so the cleanup and the MenuScreen build run after
		// this splash is already up.
		final TimerHandler hold_a_moment = new TimerHandler(0.2f,new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// Ads are switched back on before the menu loads. StoreSplashScreen switches them
				// off.
				AdManager.getInstance().setAdVisibility(true);
				AssetUnloader.unload_settings(mEngine);
				AssetUnloader.unload_credits(mEngine);
				Deallocater.deallocLastScreen(mEngine, context);
				ScreenLoader.LoadScreenAsSplash(new MenuScreen(resolutionMngr, mEngine, context));
			}
		});
		
		mainScene.registerUpdateHandler(hold_a_moment);
	}

}
