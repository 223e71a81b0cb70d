/*
 * Reuses the set selection back button with nothing added; the subclass only gives the options
 * screen its own name to build. Any change to SetSelectionBackButton's back path also changes this
 * screen's.
 */
package com.fenraren.islash.optionsScreen;

import android.content.Context;

import com.fenraren.islash.setSelectionScreen.SetSelectionBackButton;
import com.fenraren.islash.utility.ResolutionManager;

import org.anddev.andengine.engine.Engine;

/**
 * Back button for the options screen. Going back is the same as from set selection: to the main
 * menu through MainMenuBackSplashScreen, which the katana loads when its fade-out ends.
 */
public class OptionsBackButton extends SetSelectionBackButton{

	public OptionsBackButton(ResolutionManager resolutionMngr,
			Engine mEngine, Context pContext) {
		super(resolutionMngr, mEngine, pContext);
	}
}
