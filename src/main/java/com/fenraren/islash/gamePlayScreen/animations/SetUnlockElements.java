/*
 * Screen element that puts the set-unlock animation on its own layer, attaches that layer to the
 * scene, plays the animation once the screen has faded in, and when it finishes switches to the
 * game loading splash screen.
 */
package com.fenraren.islash.gamePlayScreen.animations;

import android.content.Context;

import com.fenraren.islash.Splashes.GameLoadingSplashScreen;
import com.fenraren.islash.abstracts.GlobileScreenElement;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.ScreenLoader;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;

public class SetUnlockElements extends GlobileScreenElement
{
	SetUnlockAnimation anim;
	Rectangle toplayer;

	public SetUnlockElements(ResolutionManager rm, Engine mEngine,
			Context pContext) 
	{
		super(rm, mEngine, pContext);
		// Layer shifted vertically by levelSceneIndent minus mainSceneIndent; the animation's
		// panel is attached to it.
		toplayer = new Rectangle(0, rm.levelSceneIndent - rm.mainSceneIndent, 0, 0);
		
		anim = new SetUnlockAnimation(rm, mEngine, pContext, toplayer)
		{
			@Override
			public void onAnimationFinished() 
			{
				// After the panel has left, prepare the game loading splash screen and load it.
				ScreenLoader.prepareScreen(new GameLoadingSplashScreen(resolutionMngr, engine, context));
				ScreenLoader.loadPreparedScreen();
			}
		};
	}
	

	@Override
	public void onLoadScene(Scene scene) 
	{
		scene.attachChild(toplayer);
	}

	@Override
	public void onLoadComplete() 
	{
	}
	
	@Override
	public void onFadeIn()
	{
		anim.Play();
	}
}
