/*
 * Shows the katana-shaped back control on the options screen and drives the exit transition. It
 * places one sprite, moved when an ad is visible and scaled down on QVGA screens. The sprite fades
 * in shortly after the screen opens. On fade-back it fades out and then calls
 * ScreenLoader.loadPreparedScreen, so the next screen appears only after this element is gone.
 */
package com.fenraren.islash.optionsScreen;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreenElement;
import com.fenraren.islash.ads.AdManager;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.PackedTextures.SettingsTextures;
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
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Class that is the "Back" button/katana in the options menu.
 *
 */
public class SettingsKatana extends GlobileScreenElement {

    Sprite bg;

    public SettingsKatana(final ResolutionManager rm, final Engine mEngine, final Context pContext) {
        super(rm, mEngine, pContext);
        float positionFactor = 1f;

        // With an ad showing, the sprite's y is multiplied by the ad factor times 1.07, and on
        // QVGA by a further 0.96. With an ad factor of 0.9 that gives 0.963, or about 0.924 on
        // QVGA.
        if(AdManager.getInstance().isAdVisible()) {
            positionFactor = rm.adMobVerticalPositionFactor * 1.07f;
            if(resolutionMngr.isScreenEqualsQVGA())
                positionFactor *= 0.96f;
        }

        bg = new Sprite(97, rm.getMultiScreenFriendlyY(600) * positionFactor,
                AssetLoader.settingsLibrary.get(SettingsTextures.SETTINGS_KATANA_ID).deepCopy());

        bg.setAlpha(0f);

        if(resolutionMngr.isScreenEqualsQVGA())
        {
            if(AdManager.getInstance().isAdVisible())
            {
                // Scaling about the bottom centre keeps the bottom edge in place while the blade
                // shrinks. The width and height read here are still unscaled because no scale has
                // been set yet.
                bg.setScaleCenter(bg.getWidthScaled()/2, bg.getHeightScaled());
                bg.setScale(0.87f);
            }
            else
            {
                bg.setScaleCenter(bg.getWidthScaled() / 2, bg.getHeightScaled());
                bg.setScale(0.93f);
            }
        }
    }
    
    public void onLoadScene(Scene scene)
    {
    	scene.attachChild(bg);
    }
    
    public void onLoadComplete() {}

    public void onFadeIn(){
        // Waits 0.3 s, then fades in over 0.5 s, so it is fully shown at 0.8 s. The switches only
        // begin at 0.6 s and finish at 1.1 s.
        bg.registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				bg.registerEntityModifier(new AlphaModifier(0.5f, 0, 1));
			}
		}));
    }

    public void onFadeBack(){
    	// Uses the same 0.2 s delay and 0.2 s fade as the switches' onFadeBack, so they are gone
    	// when this fade ends. The extra 0.1 s then passes before the screen changes.
    	bg.registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {
            public void onTimePassed(TimerHandler pTimerHandler) {
             bg.registerEntityModifier(new AlphaModifier(0.2f, 1, 0, new IEntityModifier.IEntityModifierListener() {

    				public void onModifierStarted(IModifier<IEntity> pModifier,
    						IEntity pItem) {}

    				public void onModifierFinished(IModifier<IEntity> pModifier,
    						IEntity pItem) {
    					bg.registerUpdateHandler(new TimerHandler(0.1f,	new ITimerCallback() {

    									public void onTimePassed(TimerHandler pTimerHandler) {
    										ScreenLoader.loadPreparedScreen();
    									}
    								}));
    				}
    			}));                         

            }}));
    }
}
