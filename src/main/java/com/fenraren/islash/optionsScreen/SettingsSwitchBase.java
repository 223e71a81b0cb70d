/*
 * Base for the options-screen on/off switches: a background sprite with a knob sprite on top. The
 * knob sits at x when on and 73 pixels to the right when off. Only the knob takes touch, and
 * lifting a finger flips the state, plays the switch sound and calls the subclass's onToggle to
 * apply and store it. Both sprites fade in after the katana starts and fade out alongside it.
 */
package com.fenraren.islash.optionsScreen;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreenElement;
import com.fenraren.islash.ads.AdManager;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.SoundDirector;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Class that represents a switch in the Games
 * settings menu.
 *
 */
public abstract class SettingsSwitchBase extends GlobileScreenElement {

    /**
     * Knob offset in pixels between the on position (defaultX) and the off position (defaultX +
     * 73).
     */
    final int indent=73;
    final int defaultX;
    boolean isStatusON=true;
    Sprite bg;
    Sprite dragerfx;
    int x;
    int y;

    public SettingsSwitchBase(final ResolutionManager rm, final Engine mEngine, final Context pContext,
            int x, final int y, final int bgId, final int dragerfxId) {
        super(rm, mEngine, pContext);
        this.x = x;
        float positionFactor = 1f;

        // Unlike SettingsKatana, no extra QVGA factor is applied here. With an ad factor of 0.9, a
        // row given y = 290 sits at 0.963 times the screen-scaled 290.
        if(AdManager.getInstance().isAdVisible()) {
   		 positionFactor = rm.adMobVerticalPositionFactor * 1.07f;
        }

        this.y = (int) (rm.getMultiScreenFriendlyY(y) * positionFactor);

        this.defaultX = x;

        // Built here because the subclasses call setOn/setOff right after this constructor. Both
        // start transparent for onFadeIn; setOn/setOff place the knob.
        bg = new Sprite(x, this.y, AssetLoader.settingsLibrary.get(bgId).deepCopy());
        dragerfx = new Sprite(x, this.y, AssetLoader.settingsLibrary.get(dragerfxId).deepCopy()) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Only ACTION_UP toggles, so a press followed by a drag flips the switch once, on
                // release. Returning true for every action marks the whole gesture as handled by
                // this area.
                switch (pSceneTouchEvent.getAction()) {
                case TouchEvent.ACTION_UP:
                    // The state flips first, so onToggle reads isStatusON as the new state.
                    if (isStatusON)
                        setOff();
                    else
                        setOn();
                    SoundDirector.soundWithName(SoundDirector.button_switch_sound);
                    onToggle();
                    break;
                }
                return true;
            }
        };
        bg.setAlpha(0);
        dragerfx.setAlpha(0);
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
    	// Only the knob is registered, so a tap on the background alone does nothing.
    	scene.registerTouchArea(dragerfx);
    }
    
    public void onLoadComplete() {}

    public abstract void onToggle();

    public void onFadeIn(){    	
   		// A 0.6 s delay plus a 0.5 s fade, so the switches become fully visible at 1.1 s, later
   		// than the katana.
   		bg.registerUpdateHandler(new TimerHandler(0.6f, new ITimerCallback() {
            public void onTimePassed(TimerHandler pTimerHandler) {
            	bg.registerEntityModifier(new AlphaModifier(0.5f, 0, 1));
             	dragerfx.registerEntityModifier(new AlphaModifier(0.5f, 0, 1));
            }
        }));
    }

    public void onFadeBack(){
    	// There is no listener here, because SettingsKatana's fade-back is the one that loads the
    	// next screen.
    	bg.registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {
            public void onTimePassed(TimerHandler pTimerHandler) {
                bg.registerEntityModifier(new AlphaModifier(0.2f, 1, 0));              
                dragerfx.registerEntityModifier(new AlphaModifier(0.2f, 1, 0));                
            }}));                     
    }
}
