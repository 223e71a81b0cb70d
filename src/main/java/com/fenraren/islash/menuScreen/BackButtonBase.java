/*
 * Builds the shared back-button chrome of a sub-menu screen (a red background, a slice ray with a
 * white flash, and a button with a pressed overlay) and animates it in and out. The constructor
 * creates every sprite, and onLoadScene puts them in the scene. onFadeIn waits briefly, then calls
 * show(), which fades in the background and slides the button in when that fade finishes. A button
 * release disables all buttons through ScreenLoader and calls onFadeBack on
 * Deallocater.lastScreen. For this class, onFadeBack queues the main-menu splash screen and calls
 * hide(), which slides the button away and then fades the background and ray.
 */
package com.fenraren.islash.menuScreen;

import android.content.Context;

import com.fenraren.islash.Splashes.MainMenuBackSplashScreen;
import com.fenraren.islash.abstracts.GlobileScreenElement;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.Deallocater;
import com.fenraren.islash.utility.PackedTextures.Main_1_Textures;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.ScreenLoader;
import com.fenraren.islash.utility.SoundDirector;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseQuadIn;
import org.anddev.andengine.util.modifier.ease.EaseQuadOut;

public abstract class BackButtonBase extends GlobileScreenElement{
	
	protected Sprite bg, ray, white_ray;
	protected Sprite button;
	
	/**
	 * Pressed-state image, attached under the button and made visible on ACTION_DOWN.
	 */
	Sprite buttonOver;

	public BackButtonBase(ResolutionManager resolutionMngr, Engine mEngine,
			Context pContext) {
		
		// Passes the static dontFade flag as noFade, so setting the flag before construction makes
		// these sprites start fully opaque.
		this(resolutionMngr, mEngine, pContext, dontFade);
	}
	
	/**
	 * One-shot flag: onFadeIn skips the show animation once when this is true, then resets it to
	 * false.
	 */
	public static boolean dontFade = false;

	public BackButtonBase(ResolutionManager resolutionMngr, Engine mEngine,
			Context pContext, boolean noFade) {
		super(resolutionMngr, mEngine, pContext);


		//animation
		bg = new Sprite(0, 0 - resolutionMngr.mainSceneIndent, AssetLoader.main_1_library.get(Main_1_Textures.SUB_MENU_RED_ID).deepCopy());
		ray = new Sprite(0, 0- resolutionMngr.mainSceneIndent, AssetLoader.main_1_library.get(Main_1_Textures.SMALL_SLICE_RAY_ID).deepCopy());
		white_ray = new Sprite(0, 0, AssetLoader.main_1_library.get(Main_1_Textures.SMALL_SLICE_RAY_WHITE_ID).deepCopy());
		
		buttonOver = new Sprite(0, 0, AssetLoader.main_1_library.get(Main_1_Textures.BTN_MAIN_MENU_OVER_ID).deepCopy());
		buttonOver.setVisible(false);
		
		//button
		ScreenLoader.isButtonsEnabled = true;
		this.button = new Sprite(26, 11 -resolutionMngr.mainSceneIndent, AssetLoader.main_1_library.get(Main_1_Textures.BTN_MAIN_MENU_ID).deepCopy()){

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				// While buttons are globally disabled, the touch is consumed (returns true) and
				// nothing happens.
				if (!ScreenLoader.isButtonsEnabled) return true;
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					buttonOver.setVisible(true);
					break;
				case TouchEvent.ACTION_UP:
					// Buttons are disabled before onFadeBack runs, so a second tap during the exit
					// animation is ignored.
					ScreenLoader.isButtonsEnabled = false;
					SoundDirector.soundWithName(SoundDirector.button_menu_sound);
					Deallocater.lastScreen.onFadeBack();
					break;
				}
				
				return false;
			}
		};
		button.attachChild(buttonOver);
		
		// Without noFade, the button, background and ray start invisible so that show() and
		// showBackButton() can fade them in.
		if (!noFade) {
			button.setAlpha(0);

			bg.setAlpha(0);
			ray.setAlpha(0);
		}

		// The white ray always starts transparent, because it is only a flash played in show().
		white_ray.setAlpha(0);

	}

	@Override
	public void onLoadScene(Scene scene) {
		scene.attachChild(bg);
		scene.attachChild(button);

		scene.attachChild(ray);
		// Attached to ray rather than the scene, so the flash follows the ray's position.
		ray.attachChild(white_ray);

		scene.registerTouchArea(button);
	}
	
	@Override
	public void onFadeOut(){
		// Slides the button 380 right and 190 up over 0.5 s, from its constructor position.
		button.registerEntityModifier(new MoveModifier(0.5f, 26, 26 + 380,
				11 - resolutionMngr.mainSceneIndent, 11 - resolutionMngr.mainSceneIndent - 190));


		AlphaModifier am = new AlphaModifier(0.4f, 1, 0);
		// Each entity gets its own copy, because a modifier keeps its own elapsed time.
		bg.registerEntityModifier(am.deepCopy());
		ray.registerEntityModifier(am.deepCopy());
		SoundDirector.soundWithName(SoundDirector.menu_anim_sound);
	}

	@Override
	public void onFadeBack(){
		// back to main menu splash
		ScreenLoader.prepareScreen(new MainMenuBackSplashScreen(resolutionMngr, engine, context));

		// The 0.3 s delay on bg leaves time for the press feedback before hide() starts.
		bg.registerUpdateHandler(new TimerHandler(0.3f,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						hide();
					}
				}));
	}
	
	@Override
	public void onLoadComplete(){
		
	}
	
	@Override
	public void onFadeIn(){
		if(!dontFade){
			bg.registerUpdateHandler(new TimerHandler(0.1f,
					new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							show();
						}
					}));
		}else{
			// Consumes the one-shot flag, so the next screen fades in normally.
			dontFade = false;
		}
	}
	
	protected void show() {

		ray.setAlpha(1);
		// Flash: the white ray goes from opaque to transparent in 0.2 s, while the ray below stays
		// fully opaque.
		white_ray.registerEntityModifier(new AlphaModifier(0.2f, 1, 0));

		AlphaModifier anim2 = new AlphaModifier(0.4f, 0, 1,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						// The button appears only after the 0.4 s background fade has finished.
						showBackButton();
					}
				});

		bg.registerEntityModifier(anim2);
	}
	
	public void hide() {


		// Moves the button 90 right and 53 up over 0.1 s; only when the move ends is it hidden and
		// the background faded.
		MoveModifier animPos = new MoveModifier(0.1f, button.getX(),
				button.getX() + 90, button.getY(), button.getY() - 53,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						button.setVisible(false);
						hideContent();
					}
				}, EaseQuadIn.getInstance());

		button.registerEntityModifier(animPos);

	}

	void hideContent() {
		// hide all
		bg.registerEntityModifier(new AlphaModifier(0.2f, 1, 0));
		ray.registerEntityModifier(new AlphaModifier(0.2f, 1, 0));
	}

	protected void showBackButton() {

		button.setAlpha(1);
		// Slides in from 60 left and 35.5 below the current position. For example, with the button
		// at (26, 11 - indent) it starts at (-34, 46.5 - indent) and ends back at the current
		// position.
		MoveModifier anim = new MoveModifier(0.1f, button.getX() - 60,
				button.getX(), button.getY() + 35.5f, button.getY(),
				EaseQuadOut.getInstance());
		button.registerEntityModifier(anim);
	}
}
