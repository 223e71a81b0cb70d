/*
 * Frees textures, buffers and sounds held in static fields of AssetLoader and SoundDirector, with
 * one method per screen or asset group. Each guarded block unloads a texture through the engine's
 * TextureManager, frees the matching library or region buffer, and nulls both fields, so a second
 * call skips the block. The three static lists collect atlases registered by other code, and the
 * loops unload every entry and leave the list empty. Sound fields are either only nulled, or
 * released and nulled, in some methods after a stop.
 */
package com.fenraren.islash.utility;

import com.fenraren.islash.iphoneEngine.GameData;
import com.fenraren.islash.iphoneEngine.GameState;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AssetUnloader {

	/**
	 * Thumbnail atlases. Both unload_Thumbs and unload_GamePlay empty this list, so whichever runs
	 * first frees them.
	 */
	public static ArrayList<ITexture> thumbTextures = new ArrayList<ITexture>();
	/**
	 * Intro-stage atlases, such as the splash image that SplashForeground adds. Only unload_intro
	 * empties this list.
	 */
	public static ArrayList<ITexture> introTextures = new ArrayList<ITexture>();
	/**
	 * Gameplay atlases that other code registers for removal. Only unload_GamePlay empties this
	 * list.
	 */
	public static ArrayList<ITexture> gameplayManagedRemovingTextures = new ArrayList<ITexture>();
	
	/**
	 * Frees only the region's texture buffer through the active BufferObjectManager. Callers
	 * unload the texture itself separately.
	 */
	static void unloadTextureRegion(TextureRegion tr){
		BufferObjectManager.getActiveInstance().unloadBufferObject(tr.getTextureBuffer());
	}
	
	/**
	 * Only drops the references to the intro and slice sounds. Unlike unloadAllGamePlaySounds, it
	 * neither stops nor releases them.
	 */
	public static void unloadIntroSounds(){
		SoundDirector.slice_normal_1_sound = null;
		SoundDirector.slice_normal_2_sound = null;
		SoundDirector.slice_short_1_sound = null;
		SoundDirector.slice_short_2_sound = null;
		SoundDirector.slice_long_sound = null;
		SoundDirector.intro_sound = null;
	}
	
	/**
	 * Same as unloadIntroSounds for the two menu sounds: the references are nulled with no stop or
	 * release.
	 */
	public static void unloadMenuSounds(){
		SoundDirector.button_menu_sound = null;
		SoundDirector.menu_anim_sound = null;
	}
	
	/**
	 * For every listed sound that is still set, stops it, releases it and nulls the field. The
	 * list covers gameplay sounds and also menu and intro ones such as button_menu_sound and
	 * intro_sound. A sound that is already null is skipped, so repeated calls are harmless.
	 */
	public static void unloadAllGamePlaySounds(){
		try{
			if (SoundDirector.big_brother_sound != null){
				SoundDirector.big_brother_sound.stop();
				SoundDirector.big_brother_sound.release();
				SoundDirector.big_brother_sound = null;
			}
	
			if (SoundDirector.bomb_timer_sound != null){
				SoundDirector.bomb_timer_sound.stop();
				SoundDirector.bomb_timer_sound.release();
				SoundDirector.bomb_timer_sound = null;
			}
	
			if (SoundDirector.bonus_blade_sound != null){
				SoundDirector.bonus_blade_sound.stop();
				SoundDirector.bonus_blade_sound.release();
				SoundDirector.bonus_blade_sound = null;
			}
	
			if (SoundDirector.bonus_blade_anim_sound != null){
				SoundDirector.bonus_blade_anim_sound.stop();
				SoundDirector.bonus_blade_anim_sound.release();
				SoundDirector.bonus_blade_anim_sound = null;
			}
	
			if (SoundDirector.bonus_ice_break_sound != null){
				SoundDirector.bonus_ice_break_sound.stop();
				SoundDirector.bonus_ice_break_sound.release();
				SoundDirector.bonus_ice_break_sound = null;
			}
	
			if (SoundDirector.bonus_ice_freeze_sound != null){
				SoundDirector.bonus_ice_freeze_sound.stop();
				SoundDirector.bonus_ice_freeze_sound.release();
				SoundDirector.bonus_ice_freeze_sound = null;
			}
	
			if (SoundDirector.bonus_ice_shake_sound != null){
				SoundDirector.bonus_ice_shake_sound.stop();
				SoundDirector.bonus_ice_shake_sound.release();
				SoundDirector.bonus_ice_shake_sound = null;
			}
	
			if (SoundDirector.bonus_time_sound != null){
				SoundDirector.bonus_time_sound.stop();
				SoundDirector.bonus_time_sound.release();
				SoundDirector.bonus_time_sound = null;
			}
	
			if (SoundDirector.button_menu_sound != null){
				SoundDirector.button_menu_sound.stop();
				SoundDirector.button_menu_sound.release();
				SoundDirector.button_menu_sound = null;
			}
	
			if (SoundDirector.explosion_sound != null){
				SoundDirector.explosion_sound.stop();
				SoundDirector.explosion_sound.release();
				SoundDirector.explosion_sound = null;
			}
	
			if (SoundDirector.fail_sound != null){
				SoundDirector.fail_sound.stop();
				SoundDirector.fail_sound.release();
				SoundDirector.fail_sound = null;
			}
	
			if (SoundDirector.intro_sound != null){
				SoundDirector.intro_sound.stop();
				SoundDirector.intro_sound.release();
				SoundDirector.intro_sound = null;
			}
	
			if (SoundDirector.level_complete_sound != null){
				SoundDirector.level_complete_sound.stop();
				SoundDirector.level_complete_sound.release();
				SoundDirector.level_complete_sound = null;
			}
	
			if (SoundDirector.level_end_stamp_sound != null){
				SoundDirector.level_end_stamp_sound.stop();
				SoundDirector.level_end_stamp_sound.release();
				SoundDirector.level_end_stamp_sound = null;
			}
	
			if (SoundDirector.slice_iron_sound != null){
				SoundDirector.slice_iron_sound.stop();
				SoundDirector.slice_iron_sound.release();
				SoundDirector.slice_iron_sound = null;
			}
	
			if (SoundDirector.slice_long_sound != null){
				SoundDirector.slice_long_sound.stop();
				SoundDirector.slice_long_sound.release();
				SoundDirector.slice_long_sound = null;
			}
	
			if (SoundDirector.slice_miss_sound != null){
				SoundDirector.slice_miss_sound.stop();
				SoundDirector.slice_miss_sound.release();
				SoundDirector.slice_miss_sound = null;
			}
	
			if (SoundDirector.slice_normal_1_sound != null){
				SoundDirector.slice_normal_1_sound.stop();
				SoundDirector.slice_normal_1_sound.release();
				SoundDirector.slice_normal_1_sound = null;
			}
	
			if (SoundDirector.slice_normal_2_sound != null){
				SoundDirector.slice_normal_2_sound.stop();
				SoundDirector.slice_normal_2_sound.release();
				SoundDirector.slice_normal_2_sound = null;
			}
	
			if (SoundDirector.slice_short_1_sound != null){
				SoundDirector.slice_short_1_sound.stop();
				SoundDirector.slice_short_1_sound.release();
				SoundDirector.slice_short_1_sound = null;
			}
	
			if (SoundDirector.slice_short_2_sound != null){
				SoundDirector.slice_short_2_sound.stop();
				SoundDirector.slice_short_2_sound.release();
				SoundDirector.slice_short_2_sound = null;
			}
	
			if (SoundDirector.star_ghost_sound != null){
				SoundDirector.star_ghost_sound.stop();
				SoundDirector.star_ghost_sound.release();
				SoundDirector.star_ghost_sound = null;
			}
	
			if (SoundDirector.store_ding_sound != null){
				SoundDirector.store_ding_sound.stop();
				SoundDirector.store_ding_sound.release();
				SoundDirector.store_ding_sound = null;
			}
		}catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The settings texture and library are freed together, guarded only by the texture field. The
	 * switch sound is released and nulled without a stop first.
	 */
	public static void unload_settings(Engine mEngine){
		if (AssetLoader.setting_lib_Texture != null){
			mEngine.getTextureManager().unloadTexture(AssetLoader.setting_lib_Texture);
			AssetLoader.setting_lib_Texture = null;
			AssetLoader.settingsLibrary.unloadFromBuffer();
			AssetLoader.settingsLibrary = null;
		}
		
		if (SoundDirector.button_switch_sound != null){
			SoundDirector.button_switch_sound.release();
			SoundDirector.button_switch_sound = null;
		}
	}
	
	/**
	 * Releases and nulls the menu animation sound without stopping it. No texture is touched here.
	 */
	public static void unload_GeneralMenu(Engine mEngine){
		if (SoundDirector.menu_anim_sound != null){
			SoundDirector.menu_anim_sound.release();
			SoundDirector.menu_anim_sound = null;
		}
	}
	
	/**
	 * Frees both main menu atlases, the second one first. unload_MainMenu2 frees only the second,
	 * so calling both in either order frees each atlas once, because the null checks skip blocks
	 * that already ran.
	 */
	public static void unload_MainMenu(Engine mEngine){
		if (AssetLoader.main_2_Lib_Texture != null){
			mEngine.getTextureManager().unloadTexture(AssetLoader.main_2_Lib_Texture);
			AssetLoader.main_2_Lib_Texture = null;
			AssetLoader.main_2_library.unloadFromBuffer();
			AssetLoader.main_2_library = null;
		}
		
		if (AssetLoader.main_1_Lib_Texture != null){
			mEngine.getTextureManager().unloadTexture(AssetLoader.main_1_Lib_Texture);
			AssetLoader.main_1_Lib_Texture = null;
			AssetLoader.main_1_library.unloadFromBuffer();
			AssetLoader.main_1_library = null;
		}
	}
	
	public static void unload_MainMenu2(Engine mEngine){
		if (AssetLoader.main_2_Lib_Texture != null){
			mEngine.getTextureManager().unloadTexture(AssetLoader.main_2_Lib_Texture);
			AssetLoader.main_2_Lib_Texture = null;
			AssetLoader.main_2_library.unloadFromBuffer();
			AssetLoader.main_2_library = null;
		}
	}
	
	/**
	 * Same guarded pattern for the credits texture and library.
	 */
	public static void unload_credits(Engine mEngine){
		if (AssetLoader.credits_Texture != null){
			mEngine.getTextureManager().unloadTexture(AssetLoader.credits_Texture);
			AssetLoader.credits_Texture = null;
			AssetLoader.credits_library.unloadFromBuffer();
			AssetLoader.credits_library = null;
		}
	}
	
	/**
	 * Same guarded pattern for the tutorials texture and library.
	 */
	public static void unload_Tutorials(Engine mEngine){
		if (AssetLoader.tutorials_Texture != null){
			mEngine.getTextureManager().unloadTexture(AssetLoader.tutorials_Texture);
			AssetLoader.tutorials_Texture = null;
			AssetLoader.tutorialsLibrary.unloadFromBuffer();
			AssetLoader.tutorialsLibrary = null;
		}
	}
	
	public static void unload_Thumbs(Engine mEngine){
		// Walks from the end so that removing by index never shifts entries not yet visited. With
		// three entries, indices 2, 1 and 0 are unloaded and removed, and the list ends empty. An
		// empty list skips the loop.
		for (int i = AssetUnloader.thumbTextures.size() - 1; i >= 0; i--) {
			mEngine.getTextureManager().unloadTexture(AssetUnloader.thumbTextures.get(i));
			thumbTextures.remove(i);
		}
		
		// Each of the four thumbnail libraries has its own null check, so a partly loaded set is
		// freed without error.
		if (AssetLoader.thumb1_Library_Texture != null){
			mEngine.getTextureManager().unloadTexture(AssetLoader.thumb1_Library_Texture);
			AssetLoader.thumb1_Library_Texture = null;
			AssetLoader.thumb1_Library.unloadFromBuffer();
			AssetLoader.thumb1_Library = null;
		}
		
		if (AssetLoader.thumb2_library_texture != null){
			mEngine.getTextureManager().unloadTexture(AssetLoader.thumb2_library_texture);
			AssetLoader.thumb2_library_texture = null;
			AssetLoader.thumb2_library.unloadFromBuffer();
			AssetLoader.thumb2_library = null;
		}
		
		if (AssetLoader.thumbp1_Library_Texture != null){
			mEngine.getTextureManager().unloadTexture(AssetLoader.thumbp1_Library_Texture);
			AssetLoader.thumbp1_Library_Texture = null;
			AssetLoader.thumbp1_Library.unloadFromBuffer();
			AssetLoader.thumbp1_Library = null;
		}
		
		if (AssetLoader.thumbp2_library_texture != null){
			mEngine.getTextureManager().unloadTexture(AssetLoader.thumbp2_library_texture);
			AssetLoader.thumbp2_library_texture = null;
			AssetLoader.thumbp2_library.unloadFromBuffer();
			AssetLoader.thumbp2_library = null;
		}
	}
	
	/**
	 * Frees every atlas in introTextures, then the intro animation atlas and its tiled region
	 * buffer. The second block is guarded by the region field, and both fields are nulled
	 * afterwards.
	 */
	public static void unload_intro(Engine mEngine){
		for (int i = AssetUnloader.introTextures.size() - 1; i >= 0; i--) {
			mEngine.getTextureManager().unloadTexture(AssetUnloader.introTextures.get(i));
			introTextures.remove(i);
		}
		
		if (AssetLoader.anim_introAnim_TiledTextureRegion != null){
			mEngine.getTextureManager().unloadTexture(AssetLoader.anim_introAnim_TiledTexture);
			AssetLoader.anim_introAnim_TiledTexture = null;
			AssetUnloader.unloadTiledTextureRegion(AssetLoader.anim_introAnim_TiledTextureRegion);
			AssetLoader.anim_introAnim_TiledTextureRegion = null;
		}
	}
	
	/**
	 * Also empties thumbTextures, so thumbnails are freed here even if unload_Thumbs was not
	 * called first. It then empties gameplayManagedRemovingTextures and frees the two gameplay
	 * libraries.
	 */
	public static void unload_GamePlay(Engine mEngine){		
		for (int i = AssetUnloader.thumbTextures.size() - 1; i >= 0; i--) {
			mEngine.getTextureManager().unloadTexture(AssetUnloader.thumbTextures.get(i));
			thumbTextures.remove(i);
		}
		for (int i = AssetUnloader.gameplayManagedRemovingTextures.size() - 1; i >= 0; i--) {
			mEngine.getTextureManager().unloadTexture(AssetUnloader.gameplayManagedRemovingTextures.get(i));
			gameplayManagedRemovingTextures.remove(i);
		}
		
		if (AssetLoader.gamePlay_1_library_Texture != null){
			mEngine.getTextureManager().unloadTexture(AssetLoader.gamePlay_1_library_Texture);
			AssetLoader.gamePlay_1_library_Texture = null;
			AssetLoader.gamePlay_1_library.unloadFromBuffer();
			AssetLoader.gamePlay_1_library = null;
		}
		
		if (AssetLoader.gamePlay_2_texture != null){
			mEngine.getTextureManager().unloadTexture(AssetLoader.gamePlay_2_texture);
			AssetLoader.gamePlay_2_texture = null;
			AssetLoader.gamePlay_2_library.unloadFromBuffer();
			AssetLoader.gamePlay_2_library = null;
		}
	}
	
	
	/**
	 * First recalculates GameData for the level from GameState.getCalcLevel(), so the
	 * isHitRequired, isIceRequired and isExpRequired flags match that level. It then unloads each
	 * loaded animation whose flag is false. For example, if only ice is required, the hit and
	 * explosion atlases are freed and the ice atlas stays. An animation that is needed stays
	 * loaded, and one already null is skipped.
	 */
	public static void unload_Animations_IfRequired(Engine mEngine){
		/**
		 * Unload animations if not required.
		 */
		
		GameData.recalcute(GameState.getCalcLevel());
		
		if ( (AssetLoader.anim_hitAnim_TiledTexture != null) && (GameData.isHitRequired == false) ){
			mEngine.getTextureManager().unloadTexture(AssetLoader.anim_hitAnim_TiledTexture);
			AssetLoader.anim_hitAnim_TiledTexture = null;
			AssetUnloader.unloadTiledTextureRegion(AssetLoader.anim_hitAnim_TiledTextureRegion);
			AssetLoader.anim_hitAnim_TiledTextureRegion = null;
		}
		if ( (AssetLoader.anim_iceAnim_TiledTexture != null) && (GameData.isIceRequired == false) ){
			mEngine.getTextureManager().unloadTexture(AssetLoader.anim_iceAnim_TiledTexture);
			AssetLoader.anim_iceAnim_TiledTexture = null;
			AssetUnloader.unloadTiledTextureRegion(AssetLoader.anim_iceAnim_TiledTextureRegion);
			AssetLoader.anim_iceAnim_TiledTextureRegion = null;
		}
		if ( (AssetLoader.anim_expAnim_TiledTexture != null) && (GameData.isExpRequired == false) ){
			mEngine.getTextureManager().unloadTexture(AssetLoader.anim_expAnim_TiledTexture);
			AssetLoader.anim_expAnim_TiledTexture = null;
			AssetUnloader.unloadTiledTextureRegion(AssetLoader.anim_expAnim_TiledTextureRegion);
			AssetLoader.anim_expAnim_TiledTextureRegion = null;
		}
	}
	
	/**
	 * Tiled counterpart of unloadTextureRegion: frees only the region's texture buffer through the
	 * active BufferObjectManager.
	 */
	private static void unloadTiledTextureRegion(TiledTextureRegion ttr){
		BufferObjectManager.getActiveInstance().unloadBufferObject(ttr.getTextureBuffer());
	}
	
	public static void unload_gameBackground(Engine mEngine){
		// Skipped when lastLoadedGameBgNum is 1. The atlas and region fields are both nulled, so a
		// repeat call skips them.
		if (AssetLoader.lastLoadedGameBgNum != 1){
			if (AssetLoader.gamebg_BitmapTextureAtlas != null){
				mEngine.getTextureManager().unloadTexture(AssetLoader.gamebg_BitmapTextureAtlas);
				AssetLoader.gamebg_BitmapTextureAtlas = null;
				AssetUnloader.unloadTextureRegion(AssetLoader.gamebg_TextureRegion);
				AssetLoader.gamebg_TextureRegion = null;
			}
		}
	}
}
