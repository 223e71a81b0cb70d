package com.fenraren.islash.Splashes;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.utility.AssetUnloader;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.ScreenLoader;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * First splash. It shows the publisher image for 2 s, then hands over to MainMenuSplashScreen.
 */
public class PublisherSplashScreen extends GlobileScreen{
	
	Sprite publisherBg;
	
	public PublisherSplashScreen(ResolutionManager resolutionMngr,
			Engine mEngine, Context c) {
		super(resolutionMngr, mEngine, c);
		
		// A 512x1024 atlas that holds Publisher.png at its origin (0, 0).
		BitmapTextureAtlas publisherBgBitmapTextureAtlas =
			new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mEngine.getTextureManager().loadTexture(publisherBgBitmapTextureAtlas);
		
		TextureRegion publisherBgTextureRegion =
		    BitmapTextureAtlasTextureRegionFactory.createFromAsset(publisherBgBitmapTextureAtlas, c,
		        "images/Publisher.png", /* x */ 0, /* y */ 0);
		
		// Registered with the intro textures. This class never unloads the atlas itself.
		AssetUnloader.introTextures.add(publisherBgBitmapTextureAtlas);
		
		publisherBg = new Sprite(0, 0, publisherBgTextureRegion);
	}
	
	/**
	 * Builds the scene directly from the single publisher sprite rather than from
	 * screenElementsList, which stays empty here.
	 */
	@Override
	public Scene onLoadScene(){
		// ========== MAIN SCENE ==============
		mainScene = new Scene();
		// The scene is shifted down by mainSceneIndent, so the sprite at (0, 0) is drawn starting
		// at that offset.
		mainScene.setPosition(0, resolutionMngr.mainSceneIndent);
		
		mainScene.attachChild(publisherBg);
		
		return mainScene;
	}
	
	@Override
	public void onFadeIn(){
		
		// The 2 s count starts at fade-in, not at construction.
		TimerHandler waitTime = new TimerHandler(2, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				
				ScreenLoader.LoadScreenAsSplash(new MainMenuSplashScreen(resolutionMngr,mEngine,context));
			}
		});
		mainScene.registerUpdateHandler(waitTime);
	}

}
