/*
 * Shows a popup as a child scene over the main scene and dims the main scene with a black overlay
 * at 60% alpha while the popup is up. Show and Hide also switch GameController's flag for showing
 * the pause popup on resume, and Hide turns the ad off.
 */
package com.fenraren.islash.abstracts;

import android.content.Context;

import com.fenraren.islash.ads.AdManager;
import com.fenraren.islash.gamePlayScreen.GameController;
import com.fenraren.islash.utility.ResolutionManager;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;

public class GlobilePopup
{
	protected ResolutionManager resolutionMngr; 
	protected Engine engine;
	protected Context context;
	protected Scene popupScene;
	private Scene mainScene;
	Rectangle semiTransparentRectangle;
	public GlobilePopup(ResolutionManager resolutionMngr,Engine mEngine,Context pContext,Scene mainScene)
	{
		this.resolutionMngr=resolutionMngr;
		this.engine=mEngine;
		this.context=pContext;
		this.mainScene=mainScene;

		this.popupScene=new Scene();
		// dimming overlay shown behind the popup
		semiTransparentRectangle = new Rectangle(0, 0, 480, 854);
		semiTransparentRectangle.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		semiTransparentRectangle.setColor(0.0f, 0.0f, 0.0f, 0.6f);
		semiTransparentRectangle.setVisible(false);
		semiTransparentRectangle.setZIndex(20000);

		this.mainScene.attachChild(semiTransparentRectangle);
		this.mainScene.sortChildren();
		popupScene.setBackgroundEnabled(false);
	}
	public void Show()
	{
		GameController.canIShowPausePopupOnResume=false;
		// While the popup is its child, the main scene is still drawn but stops updating and
		// receiving touches.
		mainScene.setChildScene(popupScene, false,true, true);
		semiTransparentRectangle.setVisible(true);

	}
	public void Hide()
	{
		AdManager.getInstance().setAdVisibility(false);
		semiTransparentRectangle.setVisible(false);
		mainScene.clearChildScene(); 
		GameController.canIShowPausePopupOnResume=true;

	}
	/**
	 * Does nothing here, and subclasses may override it.
	 */
	public void onWindowFocusChanged(boolean pHasWindowFocus)
	{
	}

}
