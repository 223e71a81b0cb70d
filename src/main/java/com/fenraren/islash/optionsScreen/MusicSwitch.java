/*
 * Options switch for background music. It starts in the position given by SoundDirector.musicOn,
 * and on each toggle it starts or stops the music and saves the new flag to the default shared
 * preferences under SoundDirector.musicOnKey.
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
 * Class that is the switch in the options menu to enable/disable music.
 *
 */
public class MusicSwitch extends SettingsSwitchBase {

    /**
     * Field initializers run after the superclass constructor, so context here holds whatever
     * super(...) left in it.
     */
    private SharedPreferences NSUserDefaults = PreferenceManager
            .getDefaultSharedPreferences(context);

    public MusicSwitch(final ResolutionManager rm, final Engine mEngine,
                       final Context pContext) {
        super(rm, mEngine, pContext, 270, 290, SettingsTextures.SETTINGS_BTN_MUSIC_OFF_ID, SettingsTextures.SETTINGS_BTN_MUSIC_ON_ID);
        if(!SoundDirector.musicOn)
            setOff();
        else
            setOn();
    }

    @Override
    public void onToggle() {
        if(isStatusON) {
            SoundDirector.musicOn=true;
            SoundDirector.loadAndPlayMusicWithName("music",engine, context);
        }
        else {
            //do off
            SoundDirector.stopCurrentMusic();
            SoundDirector.musicOn=false;
        }

         // commit writes synchronously, so the saved choice is on disk before onToggle returns.
         SharedPreferences.Editor mPrefsEditor = NSUserDefaults.edit();
         mPrefsEditor.putBoolean(SoundDirector.musicOnKey,SoundDirector.musicOn);
         mPrefsEditor.commit();
    }

}
