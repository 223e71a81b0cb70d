/*
 * Ties the shared back arrow to the level selection screen. The only behaviour added is which
 * splash gets prepared when the arrow's fade-back runs, and it uses the resolution manager, engine
 * and context the button was built with.
 */
package com.fenraren.islash.levelSelectionScreen;

import android.content.Context;

import com.fenraren.islash.Splashes.SetSelectionBackSplashScreen;
import com.fenraren.islash.menuScreen.BackButtonBase;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.ScreenLoader;

import org.anddev.andengine.engine.Engine;

/**
 * Back button for the level selection screen. Going back leads to set selection through
 * SetSelectionBackSplashScreen, which keeps the arrow on screen.
 */
public class LevelSelectionBackButton extends BackButtonBase{

	public LevelSelectionBackButton(ResolutionManager resolutionMngr,
			Engine mEngine, Context pContext) {
		super(resolutionMngr, mEngine, pContext);
	}
	
	/**
	 * Only prepares the splash, like CreditsBackButton: the arrow stays, and the flipper loads the
	 * prepared screen when its fade-out ends.
	 */
	@Override
	public void onFadeBack() {
		// A new splash is built on every call, so each fade-back prepares its own instance.
		ScreenLoader.prepareScreen(new SetSelectionBackSplashScreen(resolutionMngr, engine, context));
	}
}
