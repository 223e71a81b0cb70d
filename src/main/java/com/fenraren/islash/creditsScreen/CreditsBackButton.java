/*
 * Back button for the credits screen: it reuses BackButtonBase and, on fade-back, hands the
 * options splash screen to ScreenLoader so that a later loadPreparedScreen call shows it.
 */
package com.fenraren.islash.creditsScreen;

import android.content.Context;

import com.fenraren.islash.Splashes.OptionsBackSplashScreen;
import com.fenraren.islash.menuScreen.BackButtonBase;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.ScreenLoader;

import org.anddev.andengine.engine.Engine;

public class CreditsBackButton extends BackButtonBase
{

	public CreditsBackButton(ResolutionManager resolutionMngr, Engine mEngine, Context pContext)
	{
		super(resolutionMngr, mEngine, pContext);
	}

	 @Override
     public void onFadeBack()
     {
		 ScreenLoader.prepareScreen(new OptionsBackSplashScreen(resolutionMngr, engine, context));
     }
}
