/*
 * Builds the level selection screen from the menu background, a LevelSelectionFlipper and a back
 * button, appended in that order to the inherited screenElementsList. The flipper takes its
 * arguments in a different order from the other elements, with the resolution manager last.
 */
package com.fenraren.islash.screens;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.levelSelectionScreen.LevelSelectionBackButton;
import com.fenraren.islash.levelSelectionScreen.LevelSelectionFlipper;
import com.fenraren.islash.menuScreen.PureMenuBackground;
import com.fenraren.islash.utility.ResolutionManager;

import org.anddev.andengine.engine.Engine;

public class LevelSelectionScreen extends GlobileScreen {
	
	public LevelSelectionScreen(ResolutionManager resolutionMngr, Engine mEngine, Context context) {
		super(resolutionMngr, mEngine, context);
		
		screenElementsList.add(new PureMenuBackground(mEngine, context));
		screenElementsList.add(new LevelSelectionFlipper(mEngine, context, resolutionMngr));
		screenElementsList.add(new LevelSelectionBackButton(resolutionMngr, mEngine, context));
	}

}
