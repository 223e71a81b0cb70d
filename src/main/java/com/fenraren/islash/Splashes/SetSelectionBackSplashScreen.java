package com.fenraren.islash.Splashes;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.menuScreen.BackButtonBase;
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
 * Interim screen for returning to set selection. It uses the same background and inert back-button
 * image as the options return.
 */
public class SetSelectionBackSplashScreen extends GlobileScreen{
	public SetSelectionBackSplashScreen(ResolutionManager resolutionMngr,
			Engine mEngine, Context c) {
		super(resolutionMngr, mEngine, c);
		screenElementsList.add(new PureMenuBackground(mEngine,context));
		screenElementsList.add(new UselessBackButton(resolutionMngr, mEngine, context));
	}
	
	public void onLoadComplete(){
		
		final TimerHandler hold_a_moment = new TimerHandler(0.2f,new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// Thumbnail assets are released before the previous screen is deallocated and
				// SetSelectionScreen is built.
				AssetUnloader.unload_Thumbs(mEngine);
				Deallocater.deallocLastScreen(mEngine, context);
				// Set before SetSelectionScreen is constructed, so that screen already sees it as
				// true.
				BackButtonBase.dontFade = true;
				ScreenLoader.LoadScreenAsSplash(new SetSelectionScreen(resolutionMngr, mEngine, context));
			}
		});
		
		mainScene.registerUpdateHandler(hold_a_moment);
	}
}
