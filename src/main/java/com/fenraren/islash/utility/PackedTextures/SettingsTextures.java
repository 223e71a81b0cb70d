/*
 * Numbers eight settings-screen images as ids 0 to 7: a background, a credits button, music and
 * sound toggles, and a katana.
 */
package com.fenraren.islash.utility.PackedTextures;

public interface SettingsTextures {
	final int SETTINGS_BG_FOR3_ID = 0;
	final int SETTINGS_BTN_CREDITS_ID = 1;
	final int SETTINGS_BTN_CREDITS_OVER_ID =2;
	final int SETTINGS_BTN_MUSIC_OFF_ID= 3;
	final int SETTINGS_BTN_MUSIC_ON_ID =4;
	final int SETTINGS_BTN_SOUNDS_OFF_ID = 5;
	final int SETTINGS_BTN_SOUNDS_ON_ID = 6;
	final int SETTINGS_KATANA_ID= 7;
}
