/*
 * A store "back to menu" button with a red backing, a ray sprite and a white ray flash, all
 * attached to a holder rectangle. Fade-in waits 0.1 s and then plays show, which flashes the white
 * ray, fades in the backing and then slides the button into place. Tapping out of game disables
 * all buttons and fades back the last screen. In game, the tap calls the subclass hook and then
 * this element's own onFadeBack. onFadeBack prepares the main menu (out of game only), then after
 * 0.3 s hides the button and calls onBackClickedInGameAnimFinished. The static dontFade flag lets
 * one fade-in skip the animation.
 */
package com.fenraren.islash.StoreScreen;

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
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseQuadIn;
import org.anddev.andengine.util.modifier.ease.EaseQuadOut;

public abstract class StoreBackButton extends GlobileScreenElement{

	/**
	 * Static and shared by every instance. The next onFadeIn consumes it and resets it to false.
	 */
	public static boolean dontFade = false;
	protected Sprite bg;
	Sprite buttonOver;
	protected Sprite button;
	protected Sprite ray;
	protected Sprite white_ray;
	Rectangle storeBackButtonHolder;
	boolean inGame = false;
	boolean disabled = false;
	
	public void disable()
	{
		disabled = true;
	}
	
	public void enable()
	{
		disabled = false;
	}
	
	/**
	 * Passes the static dontFade value as it is at construction time. The holder must be set
	 * before onLoadScene runs, because the other constructor leaves it null.
	 */
	public StoreBackButton(boolean pInGame, Rectangle pStoreBackButtonHolder, ResolutionManager resolutionMngr, Engine mEngine,
			Context pContext ) 
	{
		this(resolutionMngr, mEngine, pContext, dontFade);
		inGame = pInGame;
		storeBackButtonHolder = pStoreBackButtonHolder;
		
	}
	
	/**
	 * The dontFade parameter shadows the static field. Only the initial alpha setup uses the
	 * parameter, while onFadeIn reads the static field.
	 */
	public StoreBackButton(ResolutionManager resolutionMngr, Engine mEngine,
			Context pContext, boolean dontFade) 

	{
		super(resolutionMngr, mEngine, pContext);
		
		// Sprites in the holder are shifted up by mainSceneIndent. Each texture region is
		// deep-copied, so no two sprites share one.
		bg = new Sprite(0, 0-resolutionMngr.mainSceneIndent, AssetLoader.main_1_library.get(Main_1_Textures.SUB_MENU_RED_ID).deepCopy());
		ray = new Sprite(0, 0-resolutionMngr.mainSceneIndent,AssetLoader.main_1_library.get(Main_1_Textures.SMALL_SLICE_RAY_ID).deepCopy());
		white_ray = new Sprite(0, 0,AssetLoader.main_1_library.get(Main_1_Textures.SMALL_SLICE_RAY_WHITE_ID).deepCopy());
		buttonOver = new Sprite(0, 0,AssetLoader.main_1_library.get(Main_1_Textures.BTN_MAIN_MENU_OVER_ID).deepCopy());
		buttonOver.setVisible(false);
		// Resets the global button gate that a previous out-of-game tap turned off.
		ScreenLoader.isButtonsEnabled = true;
		
		button=new Sprite(26, 11-resolutionMngr.mainSceneIndent,AssetLoader.main_1_library.get(Main_1_Textures.BTN_MAIN_MENU_ID).deepCopy())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				// Returning true consumes the touch without acting, both while buttons are
				// globally disabled and while disabled in game.
				if (!ScreenLoader.isButtonsEnabled || (disabled && inGame))
				{
					return true;
				}
			
				switch(pSceneTouchEvent.getAction())
				{
					case TouchEvent.ACTION_DOWN:
						buttonOver.setVisible(true);
						break;
					
					case TouchEvent.ACTION_UP:
						if(!inGame)
						{
							// Out of game, all buttons are blocked until the next constructor
							// runs, so a second tap can't start another transition.
							ScreenLoader.isButtonsEnabled = false;
						}
						SoundDirector.soundWithName(SoundDirector.button_menu_sound);

						if (!inGame)
						{
							Deallocater.lastScreen.onFadeBack();
						}
						else
						{
							onBackClickedInGameAnimStarted();
							onFadeBack();
						}
						break;
				}
				return false;
			}
		};
		// The pressed-state overlay is a child of the button, so it moves and hides with it. It is
		// made visible on ACTION_DOWN and is only hidden again by onFadeIn.
		button.attachChild(buttonOver);
		
		if (!dontFade)
		{
			button.setAlpha(0);
			bg.setAlpha(0);
			ray.setAlpha(0);
		}
		white_ray.setAlpha(0);
	}
	
	@Override
	public void onLoadComplete() 
	{
		
	}

	@Override
	public void onLoadScene(Scene scene) 
	{
		storeBackButtonHolder.attachChild(bg);
		storeBackButtonHolder.attachChild(button);
		storeBackButtonHolder.attachChild(ray);
		
		ray.attachChild(white_ray);
		// Only the button receives touches; the backing and rays are decoration.
		scene.registerTouchArea(button);
	}

	@Override
	public void onFadeOut()
	{
		// Slides the button 380 px right and 190 px up over 0.5 s while the backing and ray fade
		// out over 0.4 s.
		button.registerEntityModifier(new MoveModifier(0.5f, 26, 406, 11-resolutionMngr.mainSceneIndent, 11-resolutionMngr.mainSceneIndent-190));
		
		
		AlphaModifier am = new AlphaModifier(0.4f, 1, 0);
		// Each sprite gets its own copy, because one modifier instance keeps a single elapsed
		// time.
		bg.registerEntityModifier(am.deepCopy());
		ray.registerEntityModifier(am.deepCopy());
		SoundDirector.soundWithName(SoundDirector.menu_anim_sound);
	}

	@Override
	public void onFadeBack() 
	{
		
		if(!inGame)
		{
			ScreenLoader.prepareScreen(new MainMenuBackSplashScreen(resolutionMngr, engine, context));
		}
		
		// The delay runs on the backing sprite, so the sprite must be attached to a scene that is
		// updating. The finished hook is called whether or not the button is in game.
		bg.registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
			
				SoundDirector.soundWithName(SoundDirector.menu_anim_sound);
				
				hide();

				onBackClickedInGameAnimFinished();
			}
		}));
	}

	@Override
	public void onFadeIn() 
	{
		// Everything starts transparent and the pressed overlay is cleared before the delayed
		// show.
		button.setAlpha(0);
		bg.setAlpha(0);
		ray.setAlpha(0);
		white_ray.setAlpha(0);
		buttonOver.setVisible(false);

		
		if(!dontFade)
		{
			bg.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
			{
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler)
				{
					show();
				}
			}));
		}
		else
		{
			// When the flag is set, this fade-in schedules no show and the flag is cleared, so
			// only one fade-in is skipped.
			dontFade = false;
		}
	
	}
	
	protected void show()
	{
		ray.setAlpha(1);
		
		// The white ray flashes for 0.2 s while the backing fades in over 0.4 s. The button only
		// returns after the backing finishes.
		white_ray.registerEntityModifier(new AlphaModifier(0.2f, 1, 0));
		
		AlphaModifier anim2 = new AlphaModifier(0.4f, 0, 1, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				showBackButton();

			}
		});
		bg.registerEntityModifier(anim2);
	}

	public void hide()
	{
		// Nudges the button 90 px right and 53 px up in 0.1 s, then hides it and fades the rest of
		// the content.
		MoveModifier animPos = new MoveModifier(0.1f, button.getX(), button.getX()+90, button.getY(), button.getY()-53, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				button.setVisible(false);
				hideContent();
			}
			
		}, EaseQuadIn.getInstance());
		button.registerEntityModifier(animPos);
		
	}
	
	void hideContent()
	{
		AlphaModifier anim = new AlphaModifier(0.2f, 1, 0, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

				// Alpha is forced to 0 once the fade ends.
				bg.setAlpha(0);
				ray.setAlpha(0);

			}
		});
		bg.registerEntityModifier(anim);
		ray.registerEntityModifier(new AlphaModifier(0.2f, 1, 0));
	}
	
	protected void showBackButton()
	{
		// Reset to the home position first, so the slide below always starts from home minus the
		// offset. It enters from 60 px left and 35.5 px lower in 0.1 s.
		button.setPosition(26, 11-resolutionMngr.mainSceneIndent);
		button.setAlpha(1);
		button.setVisible(true);
		
		button.registerEntityModifier(new MoveModifier(0.1f, button.getX()-60, button.getX(), button.getY()+35.5f, button.getY(), EaseQuadOut.getInstance()));
	}
	public abstract void onBackClickedInGameAnimStarted();
	public abstract void onBackClickedInGameAnimFinished();
}
