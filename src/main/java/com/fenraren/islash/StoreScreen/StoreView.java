/*
 * Wraps a StoreController in a screen element: the controller is placed under a zero-size holder
 * rectangle offset to the level scene, and every lifecycle call is forwarded to the controller.
 */
package com.fenraren.islash.StoreScreen;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.abstracts.GlobileScreenElement;
import com.fenraren.islash.utility.ResolutionManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;

public class StoreView  extends GlobileScreenElement
{
	StoreController store;
	Rectangle levelShapeHolder;
	
	public StoreView(
			ResolutionManager pResolutionMngr, Engine pEngine,
			Context pContext, GlobileScreen pParentScreen) {
		super(pResolutionMngr, pEngine, pContext, pParentScreen);
		
		// The zero-size rectangle only acts as a positioning parent. Its y offset is
		// levelSceneIndent minus mainSceneIndent.
		levelShapeHolder = new Rectangle(0, pResolutionMngr.levelSceneIndent-pResolutionMngr.mainSceneIndent, 0, 0);
		store = new StoreController(false, null, levelShapeHolder, pResolutionMngr, pEngine, pContext, pParentScreen);
	}

	@Override
	public void onLoadScene(Scene scene) {
		// The holder is attached first, so the store's children are in the scene when the
		// controller loads.
		scene.attachChild(levelShapeHolder);
		store.onLoadScene(scene);
	}

	@Override
	public void onLoadComplete() {
		store.onLoadComplete();
	}

	@Override
	public void onFadeBack() {

		store.onFadeBack();
	}

	@Override
	public void onFadeIn() {
		
		store.onFadeIn();
		
	}

	@Override
	public void onFadeOut() {
		
		store.onFadeOut();
		
	}
}
