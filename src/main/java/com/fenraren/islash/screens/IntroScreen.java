/*
 * Shows a splash made of a menu background and a PostSplashForeground, both kept in fields rather
 * than in screenElementsList. onLoadScene builds the scene itself and hands it to both elements.
 * onLoadComplete later tells the foreground that loading is done, and it must run after
 * onLoadScene because it uses the mainScene created there.
 */
package com.fenraren.islash.screens;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.menuScreen.PureMenuBackground;
import com.fenraren.islash.splashScreen.PostSplashForeground;
import com.fenraren.islash.utility.ResolutionManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;

public class IntroScreen extends GlobileScreen {

	PureMenuBackground splashBackground;
	PostSplashForeground splashForeground;
	
	public IntroScreen(ResolutionManager resolutionMngr, Engine mEngine,
			Context context) {
		super(resolutionMngr, mEngine, context);
		
		splashBackground = new PureMenuBackground(mEngine, context);
		splashForeground = new PostSplashForeground(resolutionMngr, mEngine, context);
	}
	
	@Override
	public Scene onLoadScene() {
		mainScene = new Scene();
		// Offsets the whole scene vertically by resolutionMngr.mainSceneIndent, so both elements
		// are placed relative to this shifted origin.
		mainScene.setPosition(0, resolutionMngr.mainSceneIndent);
		
		splashBackground.onLoadScene(mainScene);
		splashForeground.onLoadScene(mainScene);
		
		return mainScene;
	}
	
	@Override
	public void onLoadComplete() {
		// A two-argument TimerHandler does not auto-reset, so the foreground's onLoadComplete runs
		// once, 1.0 s after this call.
		mainScene.registerUpdateHandler(new TimerHandler(1.0f, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				splashForeground.onLoadComplete();
			}
		}));
		
	}
	
}
