package com.fenraren.islash.Splashes;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.menuScreen.PureMenuBackground;
import com.fenraren.islash.screens.SetSelectionScreen;
import com.fenraren.islash.utility.AssetUnloader;
import com.fenraren.islash.utility.Deallocater;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.ScreenLoader;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

/**
 * Interim screen for going from the intro to set selection. It clears the back-exit flag on
 * construction.
 */
public class SetSelectionSplashScreen extends GlobileScreen{

	public SetSelectionSplashScreen(ResolutionManager resolutionMngr,
			Engine mEngine, Context c) {
		super(resolutionMngr, mEngine, c);
		screenElementsList.add(new PureMenuBackground(mEngine,context));
		ScreenLoader.isSetToExitWhenPressedBack = false;
	}
	
	public void onLoadComplete(){
		
		// After 0.2 s the intro textures and sounds and the previous screen are freed. Unlike
		// OptionsSplashScreen, no extra assets are loaded before the next screen.
		final TimerHandler hold_a_moment = new TimerHandler(0.2f,new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				AssetUnloader.unload_intro(mEngine);
				AssetUnloader.unloadIntroSounds();
				Deallocater.deallocLastScreen(mEngine, context);
				
				ScreenLoader.LoadScreenAsSplash(new SetSelectionScreen(resolutionMngr, mEngine, context));
			}
		});
		
		mainScene.registerUpdateHandler(hold_a_moment);
	}

}
