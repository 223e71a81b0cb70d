/*
 * Builds the store screen from a single StoreView element that receives a reference to this
 * screen. Unlike most screens here, it adds no menu background.
 */
package com.fenraren.islash.screens;

import android.content.Context;

import com.fenraren.islash.StoreScreen.StoreView;
import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.utility.ResolutionManager;

import org.anddev.andengine.engine.Engine;

public class StoreScreen extends GlobileScreen {

	public StoreScreen(ResolutionManager resolutionMngr, Engine mEngine,
			Context context) {
		super(resolutionMngr, mEngine, context);
		
		screenElementsList.add(new StoreView(resolutionMngr, mEngine, context, this));	
	}

}
