/*
 * Builds a screen holding FeintButtons over the shared menu background. Both are appended to the
 * inherited screenElementsList, and since nothing is overridden, GlobileScreen supplies every
 * lifecycle step.
 */
package com.fenraren.islash.screens;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.menuScreen.PureMenuBackground;
import com.fenraren.islash.openFeintScreen.FeintButtons;
import com.fenraren.islash.utility.ResolutionManager;

import org.anddev.andengine.engine.Engine;

public class OpenFeintScreen extends GlobileScreen {

	public OpenFeintScreen(ResolutionManager resolutionMngr, Engine mEngine,
			Context context) {
		super(resolutionMngr, mEngine, context);
		
		screenElementsList.add(new PureMenuBackground(mEngine, context));
		screenElementsList.add(new FeintButtons(resolutionMngr, mEngine, context));
	}

}
