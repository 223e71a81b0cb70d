/*
 * Builds the main menu from the shared background and MenuButtons, and logs whether AdManager
 * reports a visible ad at the moment of construction.
 */
package com.fenraren.islash.screens;

import android.content.Context;
import android.util.Log;

import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.ads.AdManager;
import com.fenraren.islash.menuScreen.MenuButtons;
import com.fenraren.islash.menuScreen.PureMenuBackground;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.ScreenLoader;

import org.anddev.andengine.engine.Engine;

public class MenuScreen extends GlobileScreen {

	public MenuScreen(ResolutionManager resolutionMngr, Engine mEngine,
			Context context) {
		super(resolutionMngr, mEngine, context);
		
		Log.d("Admob", "isAdVisible:" + AdManager.getInstance().isAdVisible());
		
		screenElementsList.add(new PureMenuBackground(mEngine, context));
		screenElementsList.add(new MenuButtons(resolutionMngr, mEngine, context));
		
		// This is a static flag in ScreenLoader. Constructing this screen sets it, and it stays
		// set after the menu is left unless other code clears it.
		ScreenLoader.isSetToExitWhenPressedBack = true;
		
	}

}
