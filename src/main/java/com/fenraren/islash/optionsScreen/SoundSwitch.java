/*
 * Options switch for sound effects. It starts in the position given by SoundDirector.soundOn, and
 * on each toggle it copies the new state into that flag and saves it to the default shared
 * preferences under SoundDirector.soundOnKey.
 */
package com.fenraren.islash.optionsScreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenraren.islash.utility.PackedTextures.SettingsTextures;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.SoundDirector;

import org.anddev.andengine.engine.Engine;

/**
 * Class that is the switch in the options menu that enables/disables sound.
 *
 */
public class SoundSwitch extends SettingsSwitchBase {

    private SharedPreferences NSUserDefaults = PreferenceManager.getDefaultSharedPreferences(context);

    public SoundSwitch(final ResolutionManager rm, final Engine mEngine, final Context pContext) {
        // Same x as the music switch but y 410 instead of 290, so it sits one row lower before the
        // ad factor is applied.
        super(rm, mEngine, pContext, 270, 410, SettingsTextures.SETTINGS_BTN_SOUNDS_OFF_ID, SettingsTextures.SETTINGS_BTN_SOUNDS_ON_ID);
        if(!SoundDirector.soundOn)
            setOff();
        else
            setOn();
    }

    @Override
    public void onToggle() {
        if(isStatusON)
            SoundDirector.soundOn=true;
        else
            SoundDirector.soundOn=false;

        SharedPreferences.Editor mPrefsEditor = NSUserDefaults.edit();
        mPrefsEditor.putBoolean(SoundDirector.soundOnKey,SoundDirector.soundOn);
        mPrefsEditor.commit();
    }
}
