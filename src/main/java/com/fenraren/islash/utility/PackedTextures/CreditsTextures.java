/*
 * Names three credits-screen image ids, numbered 0 to 2.
 */
package com.fenraren.islash.utility.PackedTextures;

public interface CreditsTextures {
	final int CREDITS_DOUNDSESIGN_LOGO_ID = 0;
	final int CREDITS_DUELLO_LOGO_ID = 1;
	final int CREDITS_SPECIAL_ID = 2;
}
