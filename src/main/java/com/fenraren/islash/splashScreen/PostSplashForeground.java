/*
 * Plays the intro animation on a splash foreground. The constructor builds an IntroAnimation
 * around an empty zero-sized rectangle. onLoadScene attaches that rectangle to the scene, and
 * onLoadComplete starts the intro, so the holder is in the scene before the animation begins.
 */
package com.fenraren.islash.splashScreen;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreenElement;
import com.fenraren.islash.gamePlayScreen.animations.IntroAnimation;
import com.fenraren.islash.utility.ResolutionManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;

public class PostSplashForeground extends GlobileScreenElement{		
	/**
	 * Passed to IntroAnimation as its holder and attached to the scene in onLoadScene.
	 */
	Rectangle levelShapeHolder = new Rectangle(0, 0, 0, 0);
	IntroAnimation introAnim;
	
	public PostSplashForeground(ResolutionManager rm, Engine mEngine, Context pContext) {
		super(rm, mEngine, pContext);
		introAnim = new IntroAnimation(rm, mEngine, context, levelShapeHolder ) {
			// Nothing is done when the animation finishes, so no follow-up step starts from this
			// element.
			@Override
			public void onAnimationFinished() {}
		};
	}

	@Override
	public void onLoadScene(Scene scene) {
		scene.attachChild(levelShapeHolder);
	}

	@Override
	public void onLoadComplete() {
		introAnim.startIntro();
	}	
}
