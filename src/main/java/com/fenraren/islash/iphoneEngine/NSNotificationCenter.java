/*
 * Lists every event that menus, bonuses, equipment, animations and the app's background and
 * foreground moves can raise, each as a method with no arguments and no payload. There is no
 * listener list or lookup by name: a poster holds the implementer and calls the method directly,
 * so the notification is a plain synchronous call on the poster's thread. Adding a name means
 * adding a method here and in its implementer.
 */
package com.fenraren.islash.iphoneEngine;

/**
 * Receives the game's notifications, one method per notification name; posting one is calling its
 * method. GameController is the only implementer.
 */
public interface NSNotificationCenter {

	void MENU_KEY_RESUME_GAME();
	void MENU_KEY_RESET_LEVEL();
	void MENU_KEY_LOAD_NEXT_LEVEL();
	void GAME_KEY_LEVEL_COMPLETE_ANIM_END();
	void GAME_KEY_BONUS_BOMB();
	void GAME_KEY_BONUS_TIME_START();
	void GAME_KEY_BONUS_TIME_END();
	void GAME_KEY_BONUS_BLADE();
	void GAME_KEY_BONUS_ICE();
	void GAME_KEY_BONUS_POWERSLASH();
	void GAME_KEY_STAR_BORN();
	void MENU_KEY_TUTORIAL_OK();
	void GAME_KEY_SET_UNLOCK_ANIM_END();
	void MENU_KEY_SKIP_LEVEL();
	void GAME_KEY_WILL_ENTER_BACKGROUND();
	void GAME_KEY_WILL_ENTER_FOREGROUND();
	void GAME_KEY_EQUIPMENT_SKIP();
	void GAME_KEY_EQUIPMENT_BOMB();
	void GAME_KEY_EQUIPMENT_TIME_START();
	void GAME_KEY_EQUIPMENT_TIME_END();
	void GAME_KEY_REMOVED_SHAPE_ANIM_END();
	void GAME_KEY_SHOP_DID_CLOSE();
	void GAME_KEY_SKIP_ANIMATION_ANIM_WILL_END();
	void GAME_KEY_SKIP_ANIMATION_ANIM_END();
}
