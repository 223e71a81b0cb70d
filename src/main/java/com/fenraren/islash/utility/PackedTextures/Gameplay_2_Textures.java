/*
 * Numbers 19 gameplay images as ids 0 to 18: a character, level-end menu buttons, pause menu
 * toggles and score stars.
 */
package com.fenraren.islash.utility.PackedTextures;

public interface Gameplay_2_Textures {
	/**
	 * These are constant int expressions, so their values are inlined into the classes that read
	 * them, and changing one means recompiling those classes.
	 */
	final int BIG_BROTHER_ID = 0;
	final int LEVEL_END_BADGE_HIGHSCORE_ID =1;
	final int LEVEL_END_BTN_LEADERBOARD_ID= 2;
	final int LEVEL_END_BTN_LEADERBOARD_OVER_ID = 3;
	final int LEVEL_END_BTN_LEADERBOARD_TXT_ID = 4;
	final int LEVEL_END_BTN_NEXT_ID = 5;
	final int LEVEL_END_BTN_RESTART_ID = 6;
	final int LEVEL_END_BTN_SELECTLEVEL_ID = 7;
	final int LEVEL_END_MENU_BG_ID = 8;
	final int PAUSE_MENU_BG_ID = 9;
	final int PAUSE_MENU_BTN_RESTART_ID = 10;
	final int PAUSE_MENU_BTN_RESUME_ID = 11;
	final int PAUSE_MENU_BTN_SELECTLEVEL_ID = 12;
	final int PAUSE_MENU_MUSIC_OFF_ID = 13;
	final int PAUSE_MENU_MUSIC_ON_ID = 14;
	final int PAUSE_MENU_SOUND_OFF_ID = 15;
	final int PAUSE_MENU_SOUND_ON_ID = 16;
	final int SCORE_STAR_ID = 17;
	final int SCORE_STAR_MEDIUM_ID = 18;
}
