package com.fenraren.islash.Splashes;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreenElement;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.PackedTextures.Main_1_Textures;
import com.fenraren.islash.utility.ResolutionManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

/**
 * Back-button artwork for the return splashes. It is drawn only and never responds to touch.
 */
public class UselessBackButton extends GlobileScreenElement{
	
	protected Sprite bg;
	protected Sprite ray;
	protected Sprite button;
	Sprite buttonOver;
	
	public UselessBackButton(ResolutionManager resolutionMngr,
			Engine mEngine, Context pContext){
		super(resolutionMngr, mEngine, pContext);
		
		// Y is offset by -mainSceneIndent to cancel the scene's downward shift by that amount.
		bg = new Sprite(0, 0-resolutionMngr.mainSceneIndent, AssetLoader.main_1_library.get(Main_1_Textures.SUB_MENU_RED_ID).deepCopy());
		ray = new Sprite(0, 0-resolutionMngr.mainSceneIndent, AssetLoader.main_1_library.get(Main_1_Textures.SMALL_SLICE_RAY_ID).deepCopy());
		
		buttonOver = new Sprite(0, 0, AssetLoader.main_1_library.get(Main_1_Textures.BTN_MAIN_MENU_OVER_ID).deepCopy());
		// A child of button at (0, 0), so it sits exactly over the button. Nothing here ever makes
		// it visible.
		buttonOver.setVisible(false);
		
		button = new Sprite(26, 11-resolutionMngr.mainSceneIndent, AssetLoader.main_1_library.get(Main_1_Textures.BTN_MAIN_MENU_ID).deepCopy());
		button.attachChild(buttonOver);
		
	}
	
	@Override
	public void onLoadScene(Scene scene){
		// Attach order sets draw order, so ray is drawn over the button.
		scene.attachChild(bg);
		scene.attachChild(button);
		scene.attachChild(ray);
	}

	@Override
	public void onLoadComplete() {
	}

}
