/*
 * Draws the whole menu backdrop as one sprite at the scene origin. It is built in the constructor,
 * attached in onLoadScene, and needs nothing after loading. No resolution manager is passed to the
 * base, since a sprite at 0,0 needs no scaled position.
 */
package com.fenraren.islash.menuScreen;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreenElement;
import com.fenraren.islash.utility.AssetLoader;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.util.GLHelper;

/**
 * The plain menu backdrop, AssetLoader.menu_BACKGROUND at 0,0, with no fades of its own.
 */
public class PureMenuBackground extends GlobileScreenElement {

	Sprite bg;

	public PureMenuBackground(Engine mEngine, Context pContext) {
		super(null, mEngine, pContext);

		// Texturing, texture coordinates and dithering are switched on again after the base
		// setup, as in SplashForeground, whatever GL state was left before this sprite.
		bg = new Sprite(0, 0, AssetLoader.menu_BACKGROUND) {
			@Override
			protected void onInitDraw(GL10 pGL) {
				super.onInitDraw(pGL);
				GLHelper.enableTextures(pGL);
				GLHelper.enableTexCoordArray(pGL);
				GLHelper.enableDither(pGL);
			}
		};
	}

	@Override
	public void onLoadScene(Scene scene) {
		// Only attached and never registered as a touch area, so the backdrop takes no input.
		scene.attachChild(bg);
	}

	@Override
	public void onLoadComplete() {
	}
}
