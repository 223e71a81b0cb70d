/*
 * Back button for the set selection screen. When it fades back, it queues a
 * MainMenuBackSplashScreen through ScreenLoader. After a 0.3 second timer on bg, it plays the menu
 * animation sound and calls hide().
 */
package com.fenraren.islash.setSelectionScreen;

import android.content.Context;

import com.fenraren.islash.Splashes.MainMenuBackSplashScreen;
import com.fenraren.islash.menuScreen.BackButtonBase;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.ScreenLoader;
import com.fenraren.islash.utility.SoundDirector;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

public class SetSelectionBackButton extends BackButtonBase{

	public SetSelectionBackButton(ResolutionManager resolutionMngr,
			Engine mEngine, Context pContext) {
		super(resolutionMngr, mEngine, pContext);
	}
	
	@Override
	public void onFadeBack() {
		ScreenLoader.prepareScreen(new MainMenuBackSplashScreen(resolutionMngr, engine, context));
		// The delay is a TimerHandler registered on bg, so it advances only while the engine
		// updates bg. The queued screen is prepared before the sound plays.
		bg.registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				SoundDirector.soundWithName(SoundDirector.menu_anim_sound);
		    	hide();
			}
		}));
	}	
}
