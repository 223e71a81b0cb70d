/*
 * Builds the set selection screen from the menu background, one button for each of sets 1 to 3 and
 * a back button. Each set button receives this screen so that a tap can call its onFadeOut.
 */
package com.fenraren.islash.screens;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.menuScreen.PureMenuBackground;
import com.fenraren.islash.setSelectionScreen.Set1Button;
import com.fenraren.islash.setSelectionScreen.Set2Button;
import com.fenraren.islash.setSelectionScreen.Set3Button;
import com.fenraren.islash.setSelectionScreen.SetSelectionBackButton;
import com.fenraren.islash.utility.ResolutionManager;

import org.anddev.andengine.engine.Engine;

public class SetSelectionScreen extends GlobileScreen {

	public SetSelectionScreen(ResolutionManager resolutionMngr, Engine mEngine, Context context) {
		super(resolutionMngr, mEngine, context);
		
		screenElementsList.add(new PureMenuBackground(mEngine, context));
		screenElementsList.add(new Set1Button(resolutionMngr, mEngine, context, this));
		screenElementsList.add(new Set2Button(resolutionMngr, mEngine, context, this));
		screenElementsList.add(new Set3Button(resolutionMngr, mEngine, context, this));
		// The back button's onFadeOut is emptied, so it runs nothing on fade-out. Of the code
		// shown, only Set1Button's hide with last set to true calls
		// ScreenLoader.loadPreparedScreen.
		screenElementsList.add(new SetSelectionBackButton(resolutionMngr, mEngine, context) {
			
			@Override
			public void onFadeOut() {
				// do not run any code
				
			}
		});
	}

}
