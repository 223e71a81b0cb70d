package com.fenraren.islash.optionsScreen;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreenElement;
import com.fenraren.islash.ads.AdManager;
import com.fenraren.islash.utility.ResolutionManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

/**
 * Class that represents a switch in the Games
 * settings menu.
 *
 */
public abstract class SettingsSwitchBase extends GlobileScreenElement {

    /**
     * Knob travel: the off position is 73 px to the right of the on position.
     */
    final int indent=73;
    final int defaultX;
    boolean isStatusON=true;
    Sprite bg;
    Sprite dragerfx;
    int x;
    int y;

    public SettingsSwitchBase(final ResolutionManager rm, final Engine mEngine, final Context pContext,
            int x, final int y) {
        super(rm, mEngine, pContext);
        this.x = x;
        float positionFactor = 1f;

        if(AdManager.getInstance().isAdVisible()) {
   		 // Same ad shift as SettingsKatana but without its QVGA correction.
   		 positionFactor = rm.adMobVerticalPositionFactor * 1.07f;
        }

        // y is stored already converted and ad-shifted; x stays in raw units.
        this.y = (int) (rm.getMultiScreenFriendlyY(y) * positionFactor);

        this.defaultX = x;
    }

    void setOn() {
        isStatusON = true;
         dragerfx.setPosition(defaultX, y);
    }

    void setOff() {
        isStatusON = false;
       	 dragerfx.setPosition(defaultX+indent, y);
    }

    
    public void onLoadScene(Scene scene)
    {
    	scene.attachChild(bg);
    	scene.attachChild(dragerfx);
    	// Only the knob is registered for touch, so touches on the background do nothing.
    	scene.registerTouchArea(dragerfx);
    }
    
    public void onLoadComplete() {}

    public abstract void onToggle();

    public void onFadeIn(){    	
   		// The 0.6 s delay makes the switches appear after the katana's 0.3 s.
   		bg.registerUpdateHandler(new TimerHandler(0.6f, new ITimerCallback() {
            public void onTimePassed(TimerHandler pTimerHandler) {
            	bg.registerEntityModifier(new AlphaModifier(0.5f, 0, 1));
             	dragerfx.registerEntityModifier(new AlphaModifier(0.5f, 0, 1));
            }
        }));
    }

    public void onFadeBack(){
    	// Uses the same 0.2 s delay and 0.2 s fade as SettingsKatana.onFadeBack. Only the katana
    	// loads the next screen.
    	bg.registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {
            public void onTimePassed(TimerHandler pTimerHandler) {
                bg.registerEntityModifier(new AlphaModifier(0.2f, 1, 0));              
                dragerfx.registerEntityModifier(new AlphaModifier(0.2f, 1, 0));                
            }}));                     
    }
}
