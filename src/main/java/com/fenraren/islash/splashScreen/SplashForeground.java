/*
 * Shows a still splash image. The constructor loads images/Default.jpg into a 512x1024 atlas with
 * premultiplied-alpha bilinear filtering. It registers that atlas in AssetUnloader.introTextures
 * and wraps the region in a sprite at 0,0. onLoadScene attaches the sprite, and onLoadComplete
 * does nothing.
 */
package com.fenraren.islash.splashScreen;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreenElement;
import com.fenraren.islash.utility.AssetUnloader;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;

public class SplashForeground extends GlobileScreenElement {

	Sprite bg;

	public SplashForeground(Engine mEngine, Context pContext) {
		// No resolution manager is passed, so the sprite is placed at 0,0 without any resolution
		// scaling from this class.
		super(null, mEngine, pContext);
		
		// -> splash
		BitmapTextureAtlas bgBitmapTextureAtlas = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mEngine.getTextureManager().loadTexture(bgBitmapTextureAtlas);
		TextureRegion bgTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAssetWithNoPadding(bgBitmapTextureAtlas, pContext, "images/Default.jpg", 0, 0);
		// Adding the atlas here hands its release to AssetUnloader.unload_intro, which unloads and
		// removes every entry of introTextures.
		AssetUnloader.introTextures.add(bgBitmapTextureAtlas);
		// <-
		
		// create the splash screen
		bg = new Sprite(0, 0, bgTextureRegion) {
			// On top of the base setup, turns on texturing, the texture coordinate array and
			// dithering before the sprite is drawn.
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
		scene.attachChild(bg);
	}

	@Override
	public void onLoadComplete() {
	}
}
