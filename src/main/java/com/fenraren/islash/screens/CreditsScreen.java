/*
 * Builds the credits screen by appending three elements, in order, to the inherited
 * screenElementsList: the shared menu background, the credits back button and the credits assets.
 * It overrides nothing, so loading, fading and touch handling all come from GlobileScreen.
 */
package com.fenraren.islash.screens;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.creditsScreen.CreditsAssets;
import com.fenraren.islash.creditsScreen.CreditsBackButton;
import com.fenraren.islash.menuScreen.PureMenuBackground;
import com.fenraren.islash.utility.ResolutionManager;

import org.anddev.andengine.engine.Engine;

public class CreditsScreen extends GlobileScreen {

	public CreditsScreen(ResolutionManager resolutionMngr, Engine mEngine,
			Context context) {
		super(resolutionMngr, mEngine, context);
		
		screenElementsList.add(new PureMenuBackground(mEngine, context));
		screenElementsList.add(new CreditsBackButton(resolutionMngr, mEngine, context));
		screenElementsList.add(new CreditsAssets(resolutionMngr, mEngine, context));
		
	}

}
