/*
 * Builds the options screen from the menu background, a back button, a SettingsKatana element and
 * the options assets, appended in that order to the inherited screenElementsList.
 */
package com.fenraren.islash.screens;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.menuScreen.PureMenuBackground;
import com.fenraren.islash.optionsScreen.OptionsAssets;
import com.fenraren.islash.optionsScreen.OptionsBackButton;
import com.fenraren.islash.optionsScreen.SettingsKatana;
import com.fenraren.islash.utility.ResolutionManager;

import org.anddev.andengine.engine.Engine;

public class OptionsScreen extends GlobileScreen {

	public OptionsScreen(ResolutionManager resolutionMngr, Engine mEngine, Context context) {
		super(resolutionMngr, mEngine, context);
		
		screenElementsList.add(new PureMenuBackground(mEngine, context));
		
		// This anonymous subclass empties onFadeOut, so this back button runs no code of its own
		// when it is told to fade out.
		screenElementsList.add(new OptionsBackButton(resolutionMngr, mEngine, context) {
			
			@Override
			public void onFadeOut() {
				// do not run any code
			}
		});
		
		screenElementsList.add(new SettingsKatana(resolutionMngr, mEngine, context));
		
		screenElementsList.add(new OptionsAssets(resolutionMngr, mEngine, context));
	}

}
