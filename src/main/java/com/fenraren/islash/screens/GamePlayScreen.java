/*
 * Builds the gameplay screen from two elements, a gameplay Background followed by a GameHolder,
 * both appended to the inherited screenElementsList. It overrides nothing, so every lifecycle step
 * comes from GlobileScreen.
 */
package com.fenraren.islash.screens;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.gamePlayScreen.Background;
import com.fenraren.islash.gamePlayScreen.GameHolder;
import com.fenraren.islash.utility.ResolutionManager;

import org.anddev.andengine.engine.Engine;

public class GamePlayScreen extends GlobileScreen {

	public GamePlayScreen(ResolutionManager resolutionMngr, Engine mEngine,
			Context context) {
		super(resolutionMngr, mEngine, context);
		
		screenElementsList.add(new Background(resolutionMngr, mEngine, context));
		
		screenElementsList.add(new GameHolder(resolutionMngr, mEngine, context));
	}

}
