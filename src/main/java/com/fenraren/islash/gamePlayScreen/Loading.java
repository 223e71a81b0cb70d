/*
 * Shows a single centered loading sprite. The constructor places it using the centering helpers of
 * the resolution manager, and onLoadScene attaches it to the scene it is given.
 */
package com.fenraren.islash.gamePlayScreen;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreenElement;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.PackedTextures.Main_1_Textures;
import com.fenraren.islash.utility.ResolutionManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

public class Loading extends GlobileScreenElement{
	Sprite loadingSprite;
	public Loading(ResolutionManager resolutionMngr, Engine mEngine, Context pContext) {
		super(resolutionMngr, mEngine, pContext);
		loadingSprite = new Sprite(0,0,AssetLoader.main_1_library.get(Main_1_Textures.LOADING_ID).deepCopy());
		// The position is computed from the shared library region, while the sprite itself is
		// drawn from its deep copy.
		float x = resolutionMngr.centerX(AssetLoader.main_1_library.get(Main_1_Textures.LOADING_ID));
		float y = resolutionMngr.centerY(AssetLoader.main_1_library.get(Main_1_Textures.LOADING_ID));
		loadingSprite.setPosition(x,y);
	}

	@Override
	public void onLoadScene(Scene scene) {
		scene.attachChild(loadingSprite);
	}

	@Override
	public void onLoadComplete() {
	}
}
