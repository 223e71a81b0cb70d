/*
 * Supplies the gameplay backdrop: one sprite at the origin using the game background texture,
 * attached to the level scene when the scene loads; nothing further happens on load completion.
 */
package com.fenraren.islash.gamePlayScreen;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreenElement;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.ResolutionManager;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.util.GLHelper;

public class Background extends GlobileScreenElement{


	/**
	 * Overrides the draw setup so texturing, the texture coordinate array and dithering are
	 * switched on in GL before this sprite is drawn.
	 */
	Sprite bg = new Sprite(0, 0, AssetLoader.gamebg_TextureRegion){
		@Override
		protected void onInitDraw(GL10 pGL) {
			super.onInitDraw(pGL);
			GLHelper.enableTextures(pGL);
			GLHelper.enableTexCoordArray(pGL);
			GLHelper.enableDither(pGL);
		}
	};
	public Background(ResolutionManager resolutionManager, Engine mEngine, Context pContext) {
		super(null, mEngine, pContext);
	}

	@Override
	public void onLoadScene(Scene levelScene) {
		levelScene.attachChild(bg);
	}
	@Override
	public void onLoadComplete() {

	}

}
