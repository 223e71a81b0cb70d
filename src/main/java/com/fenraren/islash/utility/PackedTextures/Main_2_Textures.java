/*
 * Numbers two more menu images, ids 0 and 1.
 */
package com.fenraren.islash.utility.PackedTextures;

public interface Main_2_Textures {
	final int LEVEL_HEX_ID = 0;	
	final int MAIN_MENU_TOP_RED_ID = 1;

}
