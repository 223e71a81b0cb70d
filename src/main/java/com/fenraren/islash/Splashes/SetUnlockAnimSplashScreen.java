package com.fenraren.islash.Splashes;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.menuScreen.PureMenuBackground;
import com.fenraren.islash.screens.SetUnlockAnimScreen;
import com.fenraren.islash.utility.Deallocater;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.ScreenLoader;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

/**
 * Interim screen shown before the set-unlock animation. It displays only the menu background.
 */
public class SetUnlockAnimSplashScreen extends GlobileScreen{
	
	public SetUnlockAnimSplashScreen(ResolutionManager resolutionMngr,
			Engine mEngine, Context c) {
		super(resolutionMngr, mEngine, c);
		screenElementsList.add(new PureMenuBackground(mEngine,context));
	}
	
	@Override
	public void onLoadComplete(){
		
		// Nothing is unloaded here. Only the previous screen is released before
		// SetUnlockAnimScreen is built.
		final TimerHandler hold_a_moment = new TimerHandler(0.2f,new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				
				Deallocater.deallocLastScreen(mEngine, context);
				ScreenLoader.LoadScreenAsSplash(new SetUnlockAnimScreen(resolutionMngr, mEngine, context));
				
			}
		});
		
		mainScene.registerUpdateHandler(hold_a_moment);
	}

}
