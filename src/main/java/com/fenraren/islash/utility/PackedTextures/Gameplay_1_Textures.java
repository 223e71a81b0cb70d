/*
 * Assigns integer ids 0 to 44 to gameplay images: bamboo, bonus items, stars, slice rays and store
 * buttons. The ids are consecutive, with no gaps or repeats, so they can index a 45-entry array.
 */
package com.fenraren.islash.utility.PackedTextures;

/**
 * Fields of an interface are implicitly public, static and final, so the explicit final adds
 * nothing. Any class implementing this interface can use the names unqualified.
 */
public interface Gameplay_1_Textures {
	final int BAMBOO_GHOST_ID = 0;
	final int BAMBOO_TARGET_ID = 1;
	final int BONUS_BLADE_ID = 2;
	final int BONUS_BLADE_FX_ID = 3;
	final int BONUS_BLADE_INDICATOR_ID = 4;
	final int BONUS_BLADE_TEXT_ID = 5;
	final int BONUS_BOMB_ID = 6;
	final int BONUS_COUNT_ICON_BLADE_ID = 7;
	final int BONUS_COUNT_ICON_BUDDHA_ID = 8;
	final int BONUS_COUNT_ICON_TIME_ID = 9;
	final int BONUS_COUNT_SHINE_ID = 10;
	final int BONUS_ICE_ID = 11;
	final int BONUS_ICE_TEXTURE_ID = 12;
	final int BONUS_POWERBLADE_FX_ID = 13;
	final int BONUS_POWERBLADE_TEXT_ID = 14;
	final int BONUS_TIME_ID = 15;
	final int BUTTON_PAUSE_ID = 16;
	final int LEVEL_COMPLETE_WHITE_ID = 17;
	final int SLICE_RAY_ID = 18;
	final int SLICE_RAY_POWER_ID = 19;
	final int STAR_BIG_ID = 20;
	final int STAR_COMET_ID = 21;
	final int STAR_DEATH_ID = 22;
	final int STAR_DEATH_ON_ID = 23;
	final int STAR_GHOST_ID = 24;
	final int STAR_GHOST_ON_ID = 25;
	final int STAR_SMALL_ID = 26;
	final int STAR_SMALL_FAST_ID = 27;
	final int STORE_BLADE_TIP_ID = 28;
	final int STORE_BTN_BLADE_OFF_ID = 29;
	final int STORE_BTN_BLADE_ON_ID = 30;
	final int STORE_BTN_BOMB_OFF_ID = 31;
	final int STORE_BTN_BOMB_ON_ID = 32;
	final int STORE_BTN_OFF_ID = 33;
	final int STORE_BTN_ON_ID = 34;
	final int STORE_BTN_SKIP_OFF_ID = 35;
	final int STORE_BTN_SKIP_ON_ID = 36;
	final int STORE_BTN_STORE_ID = 37;
	final int STORE_BTN_STORE_OVER_ID = 38;
	final int STORE_BTN_TIME_OFF_ID = 39;
	final int STORE_BTN_TIME_ON_ID = 40;
	final int STORE_ROLL_ID = 41;
	final int STORE_SKIP_BAMBOO_ID = 42;
	final int STORE_SKIP_BAMBOO_TARGET_ID = 43;
	/**
	 * The last id is 44. A new entry appended here takes 45, while one inserted earlier moves
	 * every later id up by one.
	 */
	final int STORE_SKIP_PAUSE_ID = 44;
}
