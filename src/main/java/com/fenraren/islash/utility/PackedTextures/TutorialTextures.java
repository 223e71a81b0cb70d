/*
 * Numbers seven tutorial images as ids 0 to 6: a background, and next, play and previous buttons
 * with over variants.
 */
package com.fenraren.islash.utility.PackedTextures;

public interface TutorialTextures {
	final int TUTORIAL_BG_ID = 0;
	final int TUTORIAL_BTN_NEXT_ID = 1;
	final int TUTORIAL_BTN_NEXT_OVER_ID = 2;
	final int TUTORIAL_BTN_PLAY_ID = 3;
	final int TUTORIAL_BTN_PLAY_OVER_ID =4;
	final int TUTORIAL_BTN_PREV_ID = 5;
	final int TUTORIAL_BTN_PREV_OVER_ID = 6;
}
