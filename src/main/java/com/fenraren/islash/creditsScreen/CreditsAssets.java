/*
 * Builds the credits screen content: two tappable logos that open web pages in a browser, a
 * special-thanks image and a version label, placed and scaled differently depending on whether a
 * banner ad is showing. The constructor loads the version font, asks AdManager once to choose
 * offsets and scales, and creates every entity transparent or hidden; onLoadScene attaches them to
 * a scene. onFadeIn staggers their appearance, and onFadeBack fades them out and, once the first
 * logo's fade ends, loads the screen ScreenLoader holds.
 */
package com.fenraren.islash.creditsScreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;

import com.fenraren.islash.abstracts.GlobileScreenElement;
import com.fenraren.islash.ads.AdManager;
import com.fenraren.islash.iSlash;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.AssetUnloader;
import com.fenraren.islash.utility.PackedTextures.CreditsTextures;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.ScreenLoader;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.util.modifier.IModifier;

public class CreditsAssets extends GlobileScreenElement
{
	Sprite duelloLogo;
	Sprite doundsesignLogo;
	Sprite specialThanks;
	/**
	 * Records the ad state seen in the constructor only; it is never updated, so the layout stays
	 * as first chosen even if the ad appears or goes later.
	 */
	boolean isAdVisible = false;
	
    private ChangeableText versionText;
    private Font versionFont;
	
	public CreditsAssets(ResolutionManager resolutionManager, Engine mEngine, Context pContext)
	{
		super(resolutionManager, mEngine, pContext);
		
		//create the font for the version text
    	final int fontSize = 19;
    	// A 512x64 atlas for a size-19 sans-serif font; the opaque brown text colour is baked into
    	// the font itself.
    	BitmapTextureAtlas mFontTexture = new BitmapTextureAtlas(512, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	versionFont = FontFactory.create(mFontTexture, Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL), fontSize, true, Color.argb(255, 126, 76 , 0));
    	// Prerenders the characters of the version label so they are on the atlas before the text
    	// is first drawn.
    	versionFont.prepareLetters("Version .0123456789".toCharArray());
    							
    	mEngine.getTextureManager().loadTexture(mFontTexture);
    	mEngine.getFontManager().loadFont(versionFont);
    	
    	// The atlas is added to AssetUnloader.introTextures, tying its release to that list rather
    	// than to this object.
    	AssetUnloader.introTextures.add(mFontTexture);  
		
    	
        float pAdYModifier = 1;
        // This call also posts an ad reload when no ad is visible, as AdManager.isAdVisible
        // describes.
        if (AdManager.getInstance().isAdVisible())
        {
   			// Every y position below is multiplied by this factor, which stays 1 without an ad.
   			// For example, with an adMobVerticalPositionFactor of 0.9 the ratio is 0.927, so a
   			// converted y of 400 moves up to about 371.
   			pAdYModifier = resolutionManager.adMobVerticalPositionFactor * 1.03f;
   			isAdVisible = true;
        }
        
    	
        // The last argument is the text's character capacity, 13, the length of the sample string;
        // "Version " takes 8, leaving 5 for the version name.
        versionText = new ChangeableText(190, resolutionManager.getMultiScreenFriendlyY(780)*pAdYModifier , versionFont, "Version " + iSlash.versionName, "Version 1.0.2".length());
        
        // Stays hidden until the last fade-in timer fires, since the label gets no alpha fade.
        versionText.setVisible(false);

		
		// Each sprite gets a deepCopy of its texture region.
		duelloLogo = new Sprite(64, resolutionManager.getMultiScreenFriendlyY(186)*pAdYModifier, AssetLoader.credits_library.get(CreditsTextures.CREDITS_DUELLO_LOGO_ID).deepCopy())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				switch(pSceneTouchEvent.getAction())
				{
					// Opens the linked page in the device's browser with an ACTION_VIEW intent on
					// the press itself, not on release; returning false leaves the event
					// unconsumed.
					case TouchEvent.ACTION_DOWN:
						String url = "http://www.gamestudio.example/ ";
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						pContext.startActivity(i);
						break;
				}
				return false;			
			}
		};
		
		doundsesignLogo = new Sprite(105, resolutionManager.getMultiScreenFriendlyY(404)*pAdYModifier, AssetLoader.credits_library.get(CreditsTextures.CREDITS_DOUNDSESIGN_LOGO_ID).deepCopy())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				switch(pSceneTouchEvent.getAction())
				{
					// Same handling as the first logo, with its own link.
					case TouchEvent.ACTION_DOWN:
						String url = "http://www.audiostudio.example/ ";
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						pContext.startActivity(i);
						break;
				}
				return false;			
			}
		};
		
		// Has no touch handler and is not registered as a touch area in onLoadScene.
		specialThanks = new Sprite(125, resolutionManager.getMultiScreenFriendlyY(630)*pAdYModifier, AssetLoader.credits_library.get(CreditsTextures.CREDITS_SPECIAL_ID).deepCopy());
		
		// All three start fully transparent so onFadeIn can fade them from 0 to 1.
		duelloLogo.setAlpha(0);
		doundsesignLogo.setAlpha(0);
		specialThanks.setAlpha(0);
		
		// Scale centers are set to the middle so the scaling below shrinks each entity around its
		// center; duelloLogo is not given one here.
		versionText.setScaleCenter(versionText.getWidthScaled()/2, versionText.getHeightScaled()/2);
		doundsesignLogo.setScaleCenter(doundsesignLogo.getWidthScaled()/2, doundsesignLogo.getHeightScaled()/2);
		specialThanks.setScaleCenter(specialThanks.getWidthScaled()/2, specialThanks.getHeightScaled()/2);

        if (isAdVisible)
        {
	        // With an ad the duello logo gets an extra 11% on top of the shared factor, while the
	        // other three use the shared factor alone.
	        duelloLogo.setScale(resolutionManager.setSelectionScreenScaleFactor * resolutionManager.adMobScaleFactor * 1.11f);
	        versionText.setScale(resolutionManager.setSelectionScreenScaleFactor * resolutionManager.adMobScaleFactor);
	        doundsesignLogo.setScale(resolutionManager.setSelectionScreenScaleFactor * resolutionManager.adMobScaleFactor);
	        specialThanks.setScale(resolutionManager.setSelectionScreenScaleFactor * resolutionManager.adMobScaleFactor);
        }
        else
        {
	        // Without an ad the three shrink to 0.9; on QVGA they drop to 0.81, which is 0.9
	        // squared, and the duello logo, otherwise left at scale 1, goes to 0.9.
	        versionText.setScale(0.90f);
	        doundsesignLogo.setScale(0.90f);
	        specialThanks.setScale(0.90f);
	        
	        if (resolutionMngr.isScreenEqualsQVGA())
	        {
	        	duelloLogo.setScale(0.90f);
		        versionText.setScale(0.81f);
		        doundsesignLogo.setScale(0.81f);
		        specialThanks.setScale(0.81f);
	        }
        }
        

	}
	
	 @Override
     public void onFadeIn()
     {
            // Each timer fires once after its delay, so the images start fading at 0.2s, 0.4s and
            // 0.6s, each over 0.3s; the last reaches full opacity at 0.9s.
            float fadeinTimeTotal = 0.3f;
            
            duelloLogo.registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback()
            {
                 @Override
                 public void onTimePassed(final TimerHandler pTimerHandler)
                 {
                             AlphaModifier fadeIn = new AlphaModifier(fadeinTimeTotal, 0, 1);
                             duelloLogo.registerEntityModifier(fadeIn);
                 }
            }));
            
            doundsesignLogo.registerUpdateHandler(new TimerHandler(0.4f, new ITimerCallback()
            {
                 @Override
                 public void onTimePassed(final TimerHandler pTimerHandler)
                 {
                             AlphaModifier fadeIn = new AlphaModifier(fadeinTimeTotal, 0, 1);
                             doundsesignLogo.registerEntityModifier(fadeIn);
                 }
            }));
            
            specialThanks.registerUpdateHandler(new TimerHandler(0.6f, new ITimerCallback()
            {
                 @Override
                 public void onTimePassed(final TimerHandler pTimerHandler)
                 {
                             AlphaModifier fadeIn = new AlphaModifier(fadeinTimeTotal, 0, 1);
                             specialThanks.registerEntityModifier(fadeIn);
                             
                             // The version label appears at once at 0.6s, while the last image has
                             // only begun to fade in.
                             versionText.setVisible(true);
                 }
            }));
     }
	 
	 @Override
     public void onFadeBack()
     {
            // All three timers use 0.2s, so the images fade out together from 0.2s to 0.4s; the
            // version label vanishes at the start of that fade.
            doundsesignLogo.registerUpdateHandler(new TimerHandler(0.20f, new ITimerCallback()
            {
                 @Override
                 public void onTimePassed(final TimerHandler pTimerHandler)
                 {
                	 	versionText.setVisible(false);
                             AlphaModifier fadeOut = new AlphaModifier(0.2f, 1, 0);
                             doundsesignLogo.registerEntityModifier(fadeOut);
                 }
            }));
            
            specialThanks.registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback()
            {
                 @Override
                 public void onTimePassed(final TimerHandler pTimerHandler)
                 {
                             AlphaModifier fadeOut = new AlphaModifier(0.2f, 1, 0);
                             specialThanks.registerEntityModifier(fadeOut);
                 }
            }));
            
            duelloLogo.registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback()
            {
                 @Override
                 public void onTimePassed(final TimerHandler pTimerHandler)
                 {
                             // Only this fade carries a listener; when it ends, a further 0.1s
                             // timer loads the next screen, about 0.5s after onFadeBack is called.
                             AlphaModifier fadeOut = new AlphaModifier(0.2f, 1, 0,
                                    new IEntityModifier.IEntityModifierListener()
                                    {
                                         @Override
                                         public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){}
                                         
                                         @Override
                                         public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
                                         {
                                        	 
                                          	doundsesignLogo.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
                                            {
                                                 @Override
                                                 public void onTimePassed(final TimerHandler pTimerHandler)
                                                 {
                         	                        // Loads the screen held by ScreenLoader;
                         	                        // CreditsBackButton.onFadeBack stores one there with
                         	                        // prepareScreen.
                         	                        ScreenLoader.loadPreparedScreen();
                                                 }
                                            }));
                                         }
                                    });
                                 duelloLogo.registerEntityModifier(fadeOut);
                 }
            }));
     }
	

	@Override
	public void onLoadComplete()
	{
	}

	
	@Override
	public void onLoadScene(Scene scene)
	{
		scene.attachChild(duelloLogo);
		// Only the two logos are registered for touch, which is what makes their onAreaTouched
		// handlers reachable.
		scene.registerTouchArea(duelloLogo);
		scene.attachChild(doundsesignLogo);
		scene.registerTouchArea(doundsesignLogo);
		scene.attachChild(specialThanks);
		scene.attachChild(versionText);
	}
}
