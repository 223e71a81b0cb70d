/*
 * Builds and animates the main menu: a red top band, a light ray, a logo and four buttons. Three
 * of the buttons lead to other screens and one opens the OpenFeint dashboard. The constructor
 * creates every sprite, and onLoadScene attaches them to the scene. onFadeIn then runs one of two
 * entry paths. The first-run path plays the intro animation, whose finish callback starts a timed
 * reveal of the logo, buttons, ray and music. The other path slides the buttons in and fades the
 * backgrounds in. A tap on play, options or store calls ScreenLoader.prepareScreen, then
 * onFadeOut, whose last fade calls ScreenLoader.loadPreparedScreen.
 */
package com.fenraren.islash.menuScreen;

import android.content.Context;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.ui.Dashboard;
import com.fenraren.islash.Splashes.OptionsSplashScreen;
import com.fenraren.islash.Splashes.SetSelectionSplashScreen;
import com.fenraren.islash.Splashes.StoreSplashScreen;
import com.fenraren.islash.abstracts.GlobileScreenElement;
import com.fenraren.islash.ads.AdManager;
import com.fenraren.islash.gamePlayScreen.animations.IntroAnimation;
import com.fenraren.islash.iphoneEngine.GameState;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.PackedTextures.Main_1_Textures;
import com.fenraren.islash.utility.PackedTextures.Main_2_Textures;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.SafeEntityRemover;
import com.fenraren.islash.utility.ScreenLoader;
import com.fenraren.islash.utility.SoundDirector;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseQuadIn;
import org.anddev.andengine.util.modifier.ease.EaseQuadOut;

public class MenuButtons extends GlobileScreenElement{
	
	Sprite feint;
	Sprite play;
	Sprite options;
	Sprite store;

	float somewhereOverRainbow = -2000;
	
	Sprite feintOver;
	Sprite playOver;
	Sprite optionsOver;
	Sprite storeOver;
	Sprite feintTxt;
	Sprite feintLoading;
	Sprite feintLoadingRing;
	
	/**
	 * Read once in the constructor. When an ad is visible, centerAdmobIndent is subtracted from
	 * the Y of every background piece and the logo, shifting them up; for example, a
	 * halfOfBannerHeight of 40 gives an indent of 20.
	 */
	boolean isAdVisible = false;
	float centerAdmobIndent = 0;
	
    // Backgrounds
    Sprite top;
    Sprite menuRay;
    Sprite menuRayWhite;
    Sprite logoTop;
    Sprite logoBottom;
    Sprite logo;
    
    /**
     * Zero-size rectangle that acts only as a parent for the intro animation, the slice light and
     * the delay timers. It is attached after the buttons in onLoadScene, so what it holds draws
     * above them.
     */
    Rectangle levelShapeHolder;
    
    /**
     * Created only when the intro has not played yet; onDelayedFadeIn uses it only on that same
     * first-run path.
     */
    private IntroAnimation introAnim;
	
	public MenuButtons(ResolutionManager rm, Engine pEngine,
			Context pContext) {
		super(rm, pEngine, pContext);
		
		isAdVisible = AdManager.getInstance().isAdVisible();
		if (isAdVisible)
			centerAdmobIndent = resolutionMngr.halfOfBannerHeight/2;
		// Backgrounds
		top = new Sprite(0, 0-centerAdmobIndent, AssetLoader.main_2_library.get(Main_2_Textures.MAIN_MENU_TOP_RED_ID));
		top.setScaleCenter(0, 0);
		top.setScale(1.1486762f);
		top.setAlpha(0);
		
		menuRay = new Sprite(0, 552-centerAdmobIndent, AssetLoader.main_1_library.get(Main_1_Textures.MAIN_MENU_RAY_ID).deepCopy());
		menuRayWhite = new Sprite(0, 548-centerAdmobIndent, AssetLoader.main_1_library.get(Main_1_Textures.MAIN_MENU_RAY_WHITE_ID).deepCopy());
		
		logoTop = new Sprite(127, 318-centerAdmobIndent, AssetLoader.main_1_library.get(Main_1_Textures.MAIN_MENU_LOGO_TOP_ID).deepCopy());
		logoBottom = new Sprite(136, 371-centerAdmobIndent, AssetLoader.main_1_library.get(Main_1_Textures.MAIN_MENU_LOGO_BOTTOM_ID).deepCopy());
		logo = new Sprite(129, 324-centerAdmobIndent, AssetLoader.main_1_library.get(Main_1_Textures.MAIN_MENU_LOGO_ID).deepCopy());
		
		menuRay.setRotationCenter(0, menuRay.getHeight()/2);
		menuRayWhite.setRotationCenter(0, menuRayWhite.getHeight()/2);

		menuRay.setRotation(-30);
		menuRayWhite.setRotation(-30);
		
		// First run shows the one-piece logo and hides the ray, so the intro reveal can swap in
		// the pieces later. Later runs start the pieces and ray transparent, so onDelayedFadeIn
		// can fade them from 0 to 1.
		if (GameState.isIntroFirstTime)
		{
			menuRay.setVisible(false);
			logoTop.setVisible(false);
			logoBottom.setVisible(false);
			logo.setVisible(true);
		}
		else
		{
			logo.setVisible(false);
			logoTop.setAlpha(0);
			logoBottom.setAlpha(0);
			menuRay.setAlpha(0);
		}
		// The white ray is only ever faded out (1 to 0) in showRayAnim, so it must start invisible
		// on both paths.
		menuRayWhite.setAlpha(0);
		// end of background
		loadButtons();
		
	    levelShapeHolder = new Rectangle(0,0,0,0);
	    
	    // This check must use the flag before onDelayedFadeIn clears it, or introAnim stays null
	    // on the path that plays it.
	    if (GameState.isIntroFirstTime)
	    {
	    	introAnim = new IntroAnimation(rm, pEngine, context, levelShapeHolder){
	    		@Override
	    		public void onAnimationFinished() {
	    			introFadeIn();
	    		}
	    	};
	    }
	}
	
	/**
	 * Runs once the intro animation ends and staggers the reveal. The slice light starts at once;
	 * the logo split and buttons follow at 0.2 s, the ray and red band at 0.4 s, and the music at
	 * 0.6 s. Each delay lives on its own empty rectangle under levelShapeHolder, so the timers
	 * tick only while that holder is in the scene.
	 */
	protected void introFadeIn() {
		final Rectangle delay1 = new Rectangle(0, 0, 0, 0);
		final Rectangle delay2 = new Rectangle(0, 0, 0, 0);
		final Rectangle delay3 = new Rectangle(0, 0, 0, 0);
		levelShapeHolder.attachChild(delay1);
		levelShapeHolder.attachChild(delay2);
		levelShapeHolder.attachChild(delay3);
		delay1.registerUpdateHandler(new TimerHandler(0.2f,new ITimerCallback(){

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				showTwoPieceLogo();
				showButtons();
			}}));
		
		delay2.registerUpdateHandler(new TimerHandler(0.4f,new ITimerCallback(){

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				showRayAnim();
				showRedArea();
			}}));
		
		delay3.registerUpdateHandler(new TimerHandler(0.6f,new ITimerCallback(){

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				SoundDirector.loadAndPlayMusicWithName("music", engine, context);
			}}));
		showMenuSlice();
	}
	
	
	/**
	 * Losing window focus, for example when the dashboard covers the game, resets the OpenFeint
	 * button from its loading state back to its label.
	 */
	@Override
	public void onWindowFocusChanged(boolean pHasWindowFocus) {
		if (!pHasWindowFocus)
			stopFeintLoadingAnimation();
		super.onWindowFocusChanged(pHasWindowFocus);
	}
    
	protected void showRedArea()
	{
		top.registerEntityModifier(new AlphaModifier(0.5f, 0, 1));
	}
    
	/**
	 * The ray appears at once while the white copy over it fades from 1 to 0 in 0.2 s, giving a
	 * flash.
	 */
	protected void showRayAnim()
	{
		menuRay.setVisible(true);
		menuRayWhite.registerEntityModifier(new AlphaModifier(0.2f, 1, 0));
	}
	
	/**
	 * Each button bounces over 0.45 s in total. Feint and play rise past their rest Y and fall
	 * back; for a rest Y of 100 the path is 120, then 70, then 100. Options and store mirror this
	 * downwards. All four were hidden in loadButtons; the listener on feint's first move shows
	 * every button together when the bounce starts.
	 */
	protected void showButtons()
	{
		float feintY = feint.getY();
		feint.registerEntityModifier(
    			new SequenceEntityModifier(new MoveYModifier(0.15f, feintY +20, feintY-30, new IEntityModifier.IEntityModifierListener(){

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			    		feint.setVisible(true);
						play.setVisible(true);
			    		options.setVisible(true);
			    		store.setVisible(true);
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
					}}, EaseQuadOut.getInstance()),new MoveYModifier(0.3f, feintY-30, feintY, EaseQuadIn.getInstance())));
		float playY = play.getY();
		play.registerEntityModifier(
    			new SequenceEntityModifier(new MoveYModifier(0.15f, playY +20, playY-30, EaseQuadOut.getInstance()),new MoveYModifier(0.3f, playY-30, playY, EaseQuadIn.getInstance())));
		float optionsY = options.getY();
		options.registerEntityModifier(
    			new SequenceEntityModifier(new MoveYModifier(0.15f, optionsY -20, optionsY+30, EaseQuadOut.getInstance()),new MoveYModifier(0.3f, optionsY + 30, optionsY, EaseQuadIn.getInstance())));
		float storeY = store.getY();
		store.registerEntityModifier(
    			new SequenceEntityModifier(new MoveYModifier(0.15f, storeY-20, storeY+30, EaseQuadOut.getInstance()),new MoveYModifier(0.3f, storeY + 30 , storeY,  EaseQuadIn.getInstance())));
	}
	
	/**
	 * The setPosition calls are replaced at once by the modifiers' start points. Each piece then
	 * settles in 0.2 s on the same spot used by the later-run path (127,318 and 136,371).
	 */
	protected void showTwoPieceLogo()
	{
		logo.setVisible(false);
		logoTop.setVisible(true);
		logoBottom.setVisible(true);
		logoTop.setPosition(130, 321-centerAdmobIndent);
		logoBottom.setPosition(135, 362-centerAdmobIndent);
		logoTop.registerEntityModifier(new MoveModifier(0.2f, 130, 127, 328-centerAdmobIndent, 318-centerAdmobIndent, EaseQuadOut.getInstance()));
		logoBottom.registerEntityModifier(new MoveModifier(0.2f, 135, 136, 366-centerAdmobIndent, 371-centerAdmobIndent, EaseQuadOut.getInstance()));
	}
	
    private void showMenuSlice()
    {
    	sliceLightAnimAt(0, 112-centerAdmobIndent, false);
    }
    
    /**
     * Plays the 8-frame slice light once, 33 ms per frame (about 264 ms), and then removes it
     * through SafeEntityRemover, so repeated calls do not pile up sprites. reverse only flips the
     * frame order. The 1.875 scale grows from the top-left corner, so aX and aY stay the top-left
     * of the effect.
     */
    void sliceLightAnimAt(float aX, float aY, boolean reverse) {
    	final AnimatedSprite lightAnim = new AnimatedSprite(aX, aY, AssetLoader.anim_introAnim_TiledTextureRegion, 33);
    	lightAnim.setScaleCenter(0, 0);
    	lightAnim.setScale(1.875f);
    	if (reverse)
    	{
    		lightAnim.animate(new long[] { 33, 33, 33, 33, 33, 33, 33, 33 }, new int[] {7,6,5,4,3,2,1,0}, 0, new AnimatedSprite.IAnimationListener(){@Override
    			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
    				SafeEntityRemover.remove(context, lightAnim);
    		}});
    	}
    	else
    	{
    		lightAnim.animate(new long[] { 33, 33, 33, 33, 33, 33, 33, 33 }, new int[] {0,1,2,3,4,5,6,7}, 0, new AnimatedSprite.IAnimationListener(){@Override
    			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
    				SafeEntityRemover.remove(context, lightAnim);
    		}});
    	}
    	levelShapeHolder.attachChild(lightAnim);
    }
	
	/**
	 * Re-enables the global button flag, because a previous menu exit turned it off. Play and
	 * store are shifted on QVGA screens.
	 */
	void loadButtons()
	{
		ScreenLoader.isButtonsEnabled = true;
		int qVgaExcepionIndent = 0; // QVGA screens get the buttons shifted
		if (resolutionMngr.isScreenEqualsQVGA())
			qVgaExcepionIndent = 20;
		
		// Every button child below is placed relative to its parent button, not the screen.
		feint = new Sprite(30, resolutionMngr.getMultiScreenFriendlyY(30), AssetLoader.main_1_library.get(Main_1_Textures.MAIN_MENU_BTN_OPENFEINT_ID).deepCopy())
		{
			@Override
			public boolean onAreaTouched(
					TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				// While the global flag is off, the handler returns true and does nothing;
				// otherwise it returns false after handling the action.
				boolean isTouchLimited = true;
				 if (ScreenLoader.isButtonsEnabled)
				 {
			         switch(pSceneTouchEvent.getAction()) {
		                 case TouchEvent.ACTION_DOWN:
		                	 feintOver.setVisible(true);
		                 break;
		                 // Unlike the other buttons, this one does not disable the buttons,
		                 // because it opens an overlay instead of leaving the menu. Without a
		                 // network connection it only clears the pressed overlay.
		                 case TouchEvent.ACTION_UP:
			    			SoundDirector.soundWithName(SoundDirector.button_menu_sound);
		                	 if (OpenFeint.isNetworkConnected())
		                	 {
		                		 startFeintLoadingAnimation();
		                		 Dashboard.open();
		                	 }
		                	 else
		                		 feintOver.setVisible(false);
			    		 break;
		                 
		                 default:
		                	 break;
			         }
			         isTouchLimited = false;
				 }
			     return isTouchLimited;
			}
		};
		feintTxt = new Sprite(26, 33, AssetLoader.main_1_library.get(Main_1_Textures.MAIN_MENU_BTN_OPENFEINT_TXT_ID).deepCopy());
		feintOver = new Sprite(72, 34, AssetLoader.main_1_library.get(Main_1_Textures.MAIN_MENU_BTN_OPENFEINT_OVER_ID).deepCopy());
		feintLoadingRing = new Sprite(31, 103, AssetLoader.main_1_library.get(Main_1_Textures.LOADING_RING_ID).deepCopy());
		feintLoading = new Sprite(63, 94, AssetLoader.main_1_library.get(Main_1_Textures.LOADING_ID).deepCopy());
		feint.attachChild(feintTxt);
		feint.attachChild(feintOver);
		feintLoadingRing.setVisible(false);
		feintLoading.setVisible(false);
		feintLoading.setScaleCenter(0, 0);
		feintLoading.setScale(0.8f);
		feintLoading.setRotationCenter(0, 0);
		feintLoading.setRotation(-30);
		feint.attachChild(feintLoading);
		feint.attachChild(feintLoadingRing);
		
		play = new Sprite(187, resolutionMngr.getMultiScreenFriendlyY(52) - qVgaExcepionIndent, AssetLoader.main_1_library.get(Main_1_Textures.MAIN_MENU_BTN_PLAY_ID).deepCopy())
		{
			@Override
			public boolean onAreaTouched(
					TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				boolean isTouchLimited = true;
				 if (ScreenLoader.isButtonsEnabled)
				 {
			         switch(pSceneTouchEvent.getAction()) {
		                 case TouchEvent.ACTION_DOWN:

		                	 playOver.setVisible(true);
		                	 break;
		                 // The flag is cleared first so a second tap during the exit animation
		                 // cannot prepare a second screen. prepareScreen must come before
		                 // onFadeOut, because the fade ends by loading the prepared screen.
		                 case TouchEvent.ACTION_UP:
		                	 ScreenLoader.isButtonsEnabled = false;
		                	 SoundDirector.soundWithName(SoundDirector.button_menu_sound);
		    					 ScreenLoader.prepareScreen(new SetSelectionSplashScreen(resolutionMngr, engine, context));
		    					 onFadeOut();
		    			     break;
		                 default:
		                	 break;
			         }
			         isTouchLimited = false;
				 }
			     return isTouchLimited;
			}
		};
		playOver = new Sprite(73, 84, AssetLoader.main_1_library.get(Main_1_Textures.MAIN_MENU_BTN_PLAY_OVER_ID).deepCopy());
		play.attachChild(playOver);

		// The bottom buttons move up further than the backgrounds when an ad shows: 1.25 times
		// halfOfBannerHeight, for example 50 when that value is 40.
		float bottomButtonsIndent = 0;
		if (isAdVisible)
			bottomButtonsIndent = resolutionMngr.halfOfBannerHeight * 1.25f;
		options = new Sprite(232, resolutionMngr.getMultiScreenFriendlyY(590) - bottomButtonsIndent, AssetLoader.main_1_library.get(Main_1_Textures.MAIN_MENU_BTN_OPTIONS_ID).deepCopy())
		{
			@Override
			public boolean onAreaTouched(
					TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				boolean isTouchLimited = true;
				 if (ScreenLoader.isButtonsEnabled)
				 {
			         switch(pSceneTouchEvent.getAction()) {
		                 case TouchEvent.ACTION_DOWN:
			    			 optionsOver.setVisible(true);
		                	 break;
		                 case TouchEvent.ACTION_UP:
		                	 ScreenLoader.isButtonsEnabled = false;
		                	 SoundDirector.soundWithName(SoundDirector.button_menu_sound);
		    					 ScreenLoader.prepareScreen(new OptionsSplashScreen(resolutionMngr, engine, context));
		    					 onFadeOut();
		    			     break;
		                 default:
		                	 break;
			         }
			         isTouchLimited = false;
				 }
			     return isTouchLimited;
			}
		};
		optionsOver = new Sprite(61, 64, AssetLoader.main_1_library.get(Main_1_Textures.MAIN_MENU_BTN_OPTIONS_OVER_ID).deepCopy());
		options.attachChild(optionsOver);
		store = new Sprite(58, resolutionMngr.getMultiScreenFriendlyY(573) - bottomButtonsIndent - qVgaExcepionIndent, AssetLoader.main_1_library.get(Main_1_Textures.MAIN_MENU_BTN_STORE_ID).deepCopy())
		{
			@Override
			public boolean onAreaTouched(
					TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				boolean isTouchLimited = true;
				 if (ScreenLoader.isButtonsEnabled)
				 {
			         switch(pSceneTouchEvent.getAction()) {
		                 case TouchEvent.ACTION_DOWN:
			    			 storeOver.setVisible(true);
		                	 break;
		                 case TouchEvent.ACTION_UP:
		                	 ScreenLoader.isButtonsEnabled = false;
		                	 SoundDirector.soundWithName(SoundDirector.button_menu_sound);
		    					 ScreenLoader.prepareScreen(new StoreSplashScreen(resolutionMngr, engine, context));
		                	 onFadeOut();
		    					 break;
		                 default:
		                	 break;
			         }
			         isTouchLimited = false;
				 }
			     return isTouchLimited;
			}
		};
		storeOver = new Sprite(58, 58, AssetLoader.main_1_library.get(Main_1_Textures.MAIN_MENU_BTN_STORE_OVER_ID).deepCopy());
		store.attachChild(storeOver);
		// All four buttons start hidden. Either showButtons or showButtonWithoutSlice makes them
		// visible when its animation starts.
		store.setVisible(false);
		options.setVisible(false);
		play.setVisible(false);
		feint.setVisible(false);
	}
	
	/**
	 * The pressed overlays are visible once created, so this runs from onLoadComplete to start
	 * every button unpressed.
	 */
	void hideOverSprites()
	{
		feintOver.setVisible(false);
    	playOver.setVisible(false);
    	optionsOver.setVisible(false);
    	storeOver.setVisible(false);
	}
	
    /**
     * The ring spins 360 degrees per second with no end. stopFeintLoadingAnimation clears its
     * modifiers to stop the loop.
     */
    public void startFeintLoadingAnimation()
    {
		feintTxt.setVisible(false);
		feintOver.setVisible(false);
		feintLoading.setVisible(true);
		feintLoadingRing.setVisible(true);
		feintLoadingRing.registerEntityModifier(new LoopEntityModifier(new RotationModifier(1, 0, 360)));
    }
    
    public void stopFeintLoadingAnimation()
    {
		feintTxt.setVisible(true);
		feintOver.setVisible(false);
		feintLoading.setVisible(false);
		feintLoadingRing.setVisible(false);
		feintLoadingRing.clearEntityModifiers();
    }

	/**
	 * Attach order is draw order. The ray sprites go last, so they draw over the buttons and logo.
	 * Only the four buttons take touches.
	 */
	@Override
	public void onLoadScene(Scene scene) {

		scene.attachChild(top);
		scene.attachChild(logo);
		scene.attachChild(logoTop);
		scene.attachChild(logoBottom);
		scene.attachChild(feint);
		scene.attachChild(play);
		scene.attachChild(options);
		scene.attachChild(store);
		scene.attachChild(levelShapeHolder);
		
	     scene.registerTouchArea(feint); 
	     scene.registerTouchArea(play);
	     scene.registerTouchArea(options);
	     scene.registerTouchArea(store);
	     
		scene.attachChild(menuRay);
		scene.attachChild(menuRayWhite);
		
	}

	/**
	 * Slides a button out along a fixed diagonal while fading it to transparent over 0.2 s.
	 * lowerNumber true moves it by (-225, +133) and false by (+225, -133). For example, feint at X
	 * 30 ends at X -195.
	 */
	void hideButtonWithoutSlice(final Sprite btn, boolean lowerNumber)
	{
		float toX;
		float toY;
		if (lowerNumber)
		{
			toX = btn.getX()-225;
			toY = btn.getY()+133;
		}
		else
		{
			toX = btn.getX()+225;
			toY = btn.getY()-133;
		}
		ParallelEntityModifier animGroup = 
				new ParallelEntityModifier(
						new MoveModifier(0.2f, btn.getX(), toX, 
								btn.getY(), toY, 
								EaseQuadIn.getInstance()),				
						new AlphaModifier(0.2f, 1, 0, EaseQuadIn.getInstance()));
		btn.registerEntityModifier(animGroup);
	}
	
	/**
	 * Slides a button in from the opposite offset of hideButtonWithoutSlice and fades it in over
	 * 0.3 s. It reads the button's current position as the target, so the button must be at its
	 * resting place when this is called.
	 */
	void showButtonWithoutSlice(final Sprite btn, boolean lowerNumber)
	{
		float fromX;
		float fromY;
		if (lowerNumber)
		{
			fromX = btn.getX()+225;
			fromY = btn.getY()-133;
		}
		else
		{
			fromX = btn.getX()-225;
			fromY = btn.getY()+133;
		}
		ParallelEntityModifier animGroup = 
				new ParallelEntityModifier(
						new IEntityModifier.IEntityModifierListener(){@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {
								btn.setVisible(true);
							}@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {
							}},
						new MoveModifier(0.3f, fromX, btn.getX(), 
								fromY, btn.getY(), 
								EaseQuadOut.getInstance()),
						new AlphaModifier(0.3f, 0, 1, EaseQuadOut.getInstance()));
		btn.registerEntityModifier(animGroup);
	}
	
	/**
	 * Feint and options leave at once, and play and store 0.1 s later. The last button therefore
	 * finishes at 0.3 s, as the 0.3 s background fades end. The screen switch hangs on menuRay's
	 * fade finishing, so menuRay must stay in the scene for the switch to happen.
	 */
	@Override
	public void onFadeOut() {
		SoundDirector.soundWithName(SoundDirector.menu_anim_sound);
		
		hideButtonWithoutSlice(feint, true);
		hideButtonWithoutSlice(options, false);
		play.registerUpdateHandler(new TimerHandler(0.1f,new ITimerCallback(){

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				hideButtonWithoutSlice(play, true);
			}}));
		store.registerUpdateHandler(new TimerHandler(0.1f,new ITimerCallback(){

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				hideButtonWithoutSlice(store, false);
			}}));
		
		top.registerEntityModifier(new AlphaModifier(0.3f, 1, 0));
		logoTop.registerEntityModifier(new AlphaModifier(0.3f, 1, 0));
		logoBottom.registerEntityModifier(new AlphaModifier(0.3f, 1, 0));
		menuRay.registerEntityModifier(new AlphaModifier(0.3f, 1, 0, new IEntityModifier.IEntityModifierListener(){
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				ScreenLoader.loadPreparedScreen();
			}}));
	}
	
	@Override
	public void onFadeIn() {
		onDelayedFadeIn();
	}

	/**
	 * The first call plays the intro and clears the global first-run flag, so every later menu
	 * takes the slide-in path.
	 */
	void onDelayedFadeIn()
	{
		if (GameState.isIntroFirstTime)
		{
			introAnim.Play();
			GameState.isIntroFirstTime = false;
		}
		else
		{
			showButtonWithoutSlice(feint, true);
			showButtonWithoutSlice(options, false);
			play.registerUpdateHandler(new TimerHandler(0.1f,new ITimerCallback(){

				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					showButtonWithoutSlice(play, true);
				}}));
			store.registerUpdateHandler(new TimerHandler(0.1f,new ITimerCallback(){
	
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					showButtonWithoutSlice(store, false);
				}}));
			// Each entity gets its own copy because a modifier keeps its own progress and cannot
			// drive several entities at once.
			AlphaModifier am = new AlphaModifier(0.3f, 0, 1);
			top.registerEntityModifier(am.deepCopy());
			logoTop.registerEntityModifier(am.deepCopy());
			logoBottom.registerEntityModifier(am.deepCopy());
			menuRay.registerEntityModifier(am.deepCopy());
		}
	}
	
	@Override
	public void onLoadComplete() {
		hideOverSprites();
		
	}
	
}
