/*
 * Gives consecutive ids 0 to 49 to 50 menu images: main menu buttons with their over variants,
 * level selection sets, pager points, star ratings, loading graphics, slice rays and store icons.
 */
package com.fenraren.islash.utility.PackedTextures;

/**
 * Fields here are implicitly public static final. As compile-time constants, their values are
 * copied into the code that uses them, so renumbering needs a full rebuild.
 */
public interface Main_1_Textures {
	final int BTN_MAIN_MENU_ID = 0;	
	final int BTN_MAIN_MENU_OVER_ID = 1;
	final int LEVEL_BTN_SET_BG_ID = 2;
	final int LEVEL_BTN_SET_COMINGSOON_ID = 3;
	final int LEVEL_BTN_SET_ICON_1_ID = 4;
	final int LEVEL_BTN_SET_ICON_2_ID = 5;
	final int LEVEL_BTN_SET_ICON_3_ID = 6;
	final int LEVEL_BTN_SET_ICON_LOCK_ID = 7;
	final int LEVEL_BTN_SET_TXT_1_ID = 8;
	final int LEVEL_BTN_SET_TXT_2_ID = 9;
	final int LEVEL_BTN_SET_TXT_3_ID = 10;
	final int LEVEL_BTN_SET_TXT_OVER_1_ID = 11;
	final int LEVEL_BTN_SET_TXT_OVER_2_ID = 12;
	final int LEVEL_BTN_SET_TXT_OVER_3_ID = 13;
	final int LEVEL_PAGER_POINT_ACTIVE_ID = 14;
	final int LEVEL_PAGER_POINT_INACTIVE_ID = 15;
	final int LEVEL_SLICE_TXT_BG_ID = 16;
	final int LEVEL_STAR_0_ID = 17;
	final int LEVEL_STAR_1_ID = 18;
	final int LEVEL_STAR_2_ID = 19;
	final int LEVEL_STAR_3_ID = 20;
	final int LOADING_RING_ID = 21;
	/**
	 * LOADING_ID comes after LOADING_RING_ID, so the ids do not follow plain alphabetical order of
	 * the names. Don't assume either order when adding entries.
	 */
	final int LOADING_ID = 22;
	final int MAIN_MENU_BTN_OPENFEINT_ID = 23;	
	final int MAIN_MENU_BTN_OPENFEINT_OVER_ID = 24;
	final int MAIN_MENU_BTN_OPENFEINT_TXT_ID = 25;
	final int MAIN_MENU_BTN_OPTIONS_ID = 26;
	final int MAIN_MENU_BTN_OPTIONS_OVER_ID = 27;
	final int MAIN_MENU_BTN_PLAY_ID = 28;	
	final int MAIN_MENU_BTN_PLAY_OVER_ID = 29;
	final int MAIN_MENU_BTN_STORE_ID = 30;	
	final int MAIN_MENU_BTN_STORE_OVER_ID = 31;
	final int MAIN_MENU_LOGO_ID = 32;
	final int MAIN_MENU_LOGO_BOTTOM_ID = 33;
	final int MAIN_MENU_LOGO_TOP_ID = 34;
	final int MAIN_MENU_RAY_ID = 35;
	final int MAIN_MENU_RAY_WHITE_ID = 36;
	final int SMALL_SLICE_RAY_ID = 37;
	final int SMALL_SLICE_RAY_WHITE_ID = 38;
	final int STORE_ICON_ALL_ID = 39;
	final int STORE_ICON_BLADE_ID = 40;	
	final int STORE_ICON_BOMB_ID = 41;
	final int STORE_ICON_BOMBS_ID = 42;
	final int STORE_ICON_COMBO_ID = 43;
	final int STORE_ICON_SKIP_ID = 44;
	final int STORE_ICON_TIME_ID = 45;
	final int STORE_PRICE_BTN_ID = 46;
	final int STORE_SEPERATOR_ID = 47;
	final int STORE_STASH_ID = 48;
	/**
	 * The highest id is 49, so a new entry appended here would take 50. Reusing an existing value
	 * would make two names share one id.
	 */
	final int SUB_MENU_RED_ID = 49;
}
