package com.fenraren.islash.Splashes;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.menuScreen.BackButtonBase;
import com.fenraren.islash.menuScreen.PureMenuBackground;
import com.fenraren.islash.screens.OptionsScreen;
import com.fenraren.islash.utility.AssetUnloader;
import com.fenraren.islash.utility.Deallocater;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.ScreenLoader;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

/**
 * Interim screen for returning to options. It shows the menu background plus a back-button image
 * that has no touch handling.
 */
public class OptionsBackSplashScreen extends GlobileScreen{

	public OptionsBackSplashScreen(ResolutionManager resolutionMngr,
			Engine mEngine, Context c) {
		super(resolutionMngr, mEngine, c);
		screenElementsList.add(new PureMenuBackground(mEngine,context));
		screenElementsList.add(new UselessBackButton(resolutionMngr, mEngine, context));
	}
	
	public void onLoadComplete(){
		
		// After 0.2 s the credits assets and the previous screen are released, and only then is
		// OptionsScreen built.
		final TimerHandler hold_a_moment = new TimerHandler(0.2f,new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				AssetUnloader.unload_credits(mEngine);
				Deallocater.deallocLastScreen(mEngine, context);
				// Set before OptionsScreen is constructed, so that screen already sees it as true.
				BackButtonBase.dontFade = true;
				ScreenLoader.LoadScreenAsSplash(new OptionsScreen(resolutionMngr, mEngine, context));
			}
		});
		
		mainScene.registerUpdateHandler(hold_a_moment);
	}

}
