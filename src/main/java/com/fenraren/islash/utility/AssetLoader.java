/*
 * Loads the game's fonts, textures and sounds on demand and caches them in static fields that
 * scenes read directly. Most loader methods first check whether their field is still null. They
 * then build a texture atlas or parse a TexturePacker XML sheet, and register the texture with the
 * engine's TextureManager so it can be drawn, so repeat calls skip assets already loaded. Loaders
 * for gameplay first call GameData.recalcute with the current level, so optional animations and
 * sounds are created only when that level's flags ask for them. The gameplay background changes
 * per group of ten levels: AssetUnloader frees the old one and lastLoadedGameBgNum records which
 * group is loaded. When an asset fails to parse or read, the error is logged and the field it
 * would have filled is left as it was.
 */
package com.fenraren.islash.utility;

import android.content.Context;
import android.graphics.Typeface;

import com.fenraren.islash.iphoneEngine.GameData;
import com.fenraren.islash.iphoneEngine.GameState;

import java.io.IOException;

import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.extension.physics.box2d.util.triangulation.EarClippingTriangulator;
import org.anddev.andengine.extension.physics.box2d.util.triangulation.ITriangulationAlgoritm;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Debug;

/**
 * Every member is static, so each loaded asset is shared by all callers in the process and stays
 * in its field until some caller clears or replaces it.
 */
public class AssetLoader {

	/**
	 * Regular face of the game font, set by loadTypeface from the bundled TTF asset.
	 */
	public static Typeface typeface;
	/**
	 * Bold style derived from typeface by loadTypeface, so it is only valid after that call.
	 */
	public static Typeface typefaceBold;
	/**
	 * Created once when the class is initialised, so every caller shares one ear-clipping
	 * triangulation instance.
	 */
	public static ITriangulationAlgoritm trianglater = new EarClippingTriangulator();

	//==================================================================
	// Texture Libraries
	//==================================================================

	public static TexturePackTextureRegionLibrary thumb1_Library;
	/**
	 * Texture behind thumb1_Library. load_thumbs1 tests this field, not the library, to decide
	 * whether the sheet still needs loading.
	 */
	static ITexture thumb1_Library_Texture;

	/**
	 * Region library parsed from thumb_part2.xml by load_thumbs2, whose null check is on
	 * thumb2_library_texture.
	 */
	public static TexturePackTextureRegionLibrary thumb2_library;
	static ITexture thumb2_library_texture;

	/**
	 * Region library parsed from thumbp_part1.xml by load_thumbs1, paired with
	 * thumbp1_Library_Texture.
	 */
	public static TexturePackTextureRegionLibrary thumbp1_Library;
	static ITexture thumbp1_Library_Texture;

	/**
	 * Region library parsed from thumbp_part2.xml by load_thumbs2, paired with
	 * thumbp2_library_texture.
	 */
	public static TexturePackTextureRegionLibrary thumbp2_library;
	static ITexture thumbp2_library_texture;

	/**
	 * Filled by loadTutorials, which has no null guard, so every call replaces both this and
	 * tutorials_Texture.
	 */
	public static TexturePackTextureRegionLibrary tutorialsLibrary;
	static ITexture tutorials_Texture;

	/**
	 * Region library for the credits screen, loaded once by loadCreditsAssets.
	 */
	public static TexturePackTextureRegionLibrary credits_library;
	static ITexture credits_Texture;

	/**
	 * Intro animation cut into 4 columns by 2 rows of tiles, giving 8 frames.
	 */
	public static TiledTextureRegion anim_introAnim_TiledTextureRegion;
	static BitmapTextureAtlas anim_introAnim_TiledTexture;

	/**
	 * Hit animation with 5 columns by 7 rows, 35 frames, loaded only when the level's hit flag is
	 * set.
	 */
	public static TiledTextureRegion anim_hitAnim_TiledTextureRegion;
	static BitmapTextureAtlas anim_hitAnim_TiledTexture;

	/**
	 * Ice animation with 6 columns by 4 rows, 24 frames, loaded only when GameData.isIceRequired
	 * is set.
	 */
	public static TiledTextureRegion anim_iceAnim_TiledTextureRegion;
	static BitmapTextureAtlas anim_iceAnim_TiledTexture;

	/**
	 * Explosion animation with 5 columns by 5 rows, 25 frames, loaded only when
	 * GameData.isExpRequired is set.
	 */
	public static TiledTextureRegion anim_expAnim_TiledTextureRegion;
	static BitmapTextureAtlas anim_expAnim_TiledTexture;

	/**
	 * Region for the current gameplay background. For level group 1 it points at menu_BACKGROUND
	 * rather than at a separate copy.
	 */
	public static TextureRegion gamebg_TextureRegion;
	static BitmapTextureAtlas gamebg_BitmapTextureAtlas;

	/**
	 * Full-screen background used by the store skip screen, loaded once by load_gameplay.
	 */
	public static TextureRegion storeSkipBg_TextureRegion;
	static BitmapTextureAtlas storeSkipBg_Texture;

	/**
	 * Library from main_1.xml. loadMainMenuAssets tests main_1_Lib_Texture, not this field, for
	 * null.
	 */
	public static TexturePackTextureRegionLibrary main_1_library;
	static ITexture main_1_Lib_Texture;

	/**
	 * Library from main_2.xml. Both loadMainMenuAssets and loadMainMenu2 can fill it, and the
	 * first one to run does the loading.
	 */
	public static TexturePackTextureRegionLibrary main_2_library;
	static ITexture main_2_Lib_Texture;

	/**
	 * Region for bg_1_1.jpg. It serves as the menu background and is also reused as the gameplay
	 * background for levels 1 to 10.
	 */
	public static TextureRegion menu_BACKGROUND;
	static BitmapTextureAtlas menu_BACKGROUND_Texture;

	/**
	 * Library from settings.xml, filled by loadSettingsAssets. That method tests this field for
	 * null, so a failed parse is retried on the next call.
	 */
	public static TexturePackTextureRegionLibrary settingsLibrary;
	static ITexture setting_lib_Texture;

	/**
	 * Library from gameplay_2.xml, filled by load_gameplay.
	 */
	public static TexturePackTextureRegionLibrary gamePlay_2_library;
	static ITexture gamePlay_2_texture;

	/**
	 * Library from gameplay_1.xml, filled by load_gameplay after gameplay_2.
	 */
	public static TexturePackTextureRegionLibrary gamePlay_1_library;
	static ITexture gamePlay_1_library_Texture;

	public static TexturePackTextureRegionLibrary gamePlay_2_Library;
	static ITexture gamePlay_2_Texture;

	//==================================================================
	// loadGameState
	//==================================================================

	public static void loadGameState(Context context) {
		// Delegates all state setup to GameState; no asset is loaded here.
		GameState.init(context);
	}

	//==================================================================
	// calcGameBgNum()
	//==================================================================

	static int lastLoadedGameBgNum = 0;

	/**
	 * Maps a level to a background group of ten levels: 1–10 gives 1, 11–20 gives 2, and so on up
	 * to 91–100, which gives 10. For example, level 37 fails every test until 30 < 37 < 41 and
	 * returns 4. The result is always between 1 and 10. lastLoadedGameBgNum starts at 0, which no
	 * level maps to, so the first background load always goes ahead.
	 */
	static int calcGameBgNum(int levelNo) {

		if (levelNo > 0 && levelNo < 11) {
			return 1;
		} else if (10 < levelNo && levelNo < 21) {
			return 2;
		} else if (20 < levelNo && levelNo < 31) {
			return 3;
		} else if (30 < levelNo && levelNo < 41) {
			return 4;
		} else if (40 < levelNo && levelNo < 51) {
			return 5;
		} else if (50 < levelNo && levelNo < 61) {
			return 6;
		} else if (60 < levelNo && levelNo < 71) {
			return 7;
		} else if (70 < levelNo && levelNo < 81) {
			return 8;
		} else if (80 < levelNo && levelNo < 91) {
			return 9;
		} else if (90 < levelNo && levelNo < 101) {
			return 10;
		} else {
			// Level 0, negative levels and levels above 100 all fall back to the first group.
			return 1;
		}
	}

	//==================================================================
	// Load Font
	//==================================================================

	public static void loadTypeface(Context pContext) {
		// The font file is read from the APK assets at this path on every call; the resulting
		// Typeface is kept in the static field.
		typeface = Typeface.createFromAsset(pContext.getAssets(), "Fonts/Freehand471BT.ttf");
		// The bold variant is built from the regular typeface, so this line must run after the
		// line above.
		typefaceBold = Typeface.create(typeface, Typeface.BOLD);
	}

	//==================================================================
	// gameplay background
	//==================================================================

	public static void load_gameBackground_unloadAndReload(Engine mEngine, Context pContext) {

		// The level comes from GameState.getCalcLevel, so GameState must already be initialised by
		// loadGameState.
		int bgNum = calcGameBgNum(GameState.getCalcLevel());
		// Moving within a group changes nothing. For example, going from level 12 to level 15
		// gives group 2 both times, so the texture already loaded is kept.
		if (AssetLoader.lastLoadedGameBgNum != bgNum) {
			// The previous background is released before the fields are overwritten, so the old
			// atlas is not left registered with nothing pointing to it.
			AssetUnloader.unload_gameBackground(mEngine);
			// Group 1 reuses the menu background's region and atlas instead of loading bg_1_1.jpg
			// a second time. loadGeneralMenuAssets must therefore have run first, or both gameplay
			// fields become null.
			if (bgNum == 1) {
				AssetLoader.gamebg_TextureRegion = AssetLoader.menu_BACKGROUND;
				AssetLoader.gamebg_BitmapTextureAtlas = AssetLoader.menu_BACKGROUND_Texture;
			} else {

				// A 512x1024 atlas holds one portrait background placed at the origin; BILINEAR
				// filtering smooths it when it is scaled to the screen.
				AssetLoader.gamebg_BitmapTextureAtlas = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR);
				// The atlas is registered with the TextureManager so the engine uploads it, and
				// the switch below places the image into it at 0,0 with no padding.
				mEngine.getTextureManager().loadTexture(AssetLoader.gamebg_BitmapTextureAtlas);

				// Groups 2–5 use bg_1_2 to bg_1_5, and groups 6–10 use bg_2_1 to bg_2_5. For
				// example, group 7 loads bg_2_2.jpg.
				switch (bgNum) {

				case 2:
					AssetLoader.gamebg_TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAssetWithNoPadding(
							AssetLoader.gamebg_BitmapTextureAtlas, pContext, "images/bg/bg_1_2.jpg", 0, 0);
					break;

				case 3:
					AssetLoader.gamebg_TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAssetWithNoPadding(
							AssetLoader.gamebg_BitmapTextureAtlas, pContext, "images/bg/bg_1_3.jpg", 0, 0);
					break;

				case 4:
					AssetLoader.gamebg_TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAssetWithNoPadding(
							AssetLoader.gamebg_BitmapTextureAtlas, pContext, "images/bg/bg_1_4.jpg", 0, 0);
					break;

				case 5:
					AssetLoader.gamebg_TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAssetWithNoPadding(
							AssetLoader.gamebg_BitmapTextureAtlas, pContext, "images/bg/bg_1_5.jpg", 0, 0);
					break;

				case 6:
					AssetLoader.gamebg_TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAssetWithNoPadding(
							AssetLoader.gamebg_BitmapTextureAtlas, pContext, "images/bg/bg_2_1.jpg", 0, 0);
					break;

				case 7:
					AssetLoader.gamebg_TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAssetWithNoPadding(
							AssetLoader.gamebg_BitmapTextureAtlas, pContext, "images/bg/bg_2_2.jpg", 0, 0);
					break;

				case 8:
					AssetLoader.gamebg_TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAssetWithNoPadding(
							AssetLoader.gamebg_BitmapTextureAtlas, pContext, "images/bg/bg_2_3.jpg", 0, 0);
					break;

				case 9:
					AssetLoader.gamebg_TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAssetWithNoPadding(
							AssetLoader.gamebg_BitmapTextureAtlas, pContext, "images/bg/bg_2_4.jpg", 0, 0);
					break;

				case 10:
					AssetLoader.gamebg_TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAssetWithNoPadding(
							AssetLoader.gamebg_BitmapTextureAtlas, pContext, "images/bg/bg_2_5.jpg", 0, 0);
					break;

				// Any other group number falls back to the first background image.
				default:
					AssetLoader.gamebg_TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAssetWithNoPadding(
							AssetLoader.gamebg_BitmapTextureAtlas, pContext, "images/bg/bg_1_1.jpg", 0, 0);
					break;
				}
			}
			// The group is recorded only after its texture is in place, so the next call compares
			// against what is actually loaded.
			AssetLoader.lastLoadedGameBgNum = bgNum;
		}
	}

	//==================================================================
	// Load Settings Assets
	//==================================================================

	public static void loadSettingsAssets(Engine mEngine, Context pContext) {

		// If parsing fails, settingsLibrary stays null, so a later call tries again.
		if (settingsLibrary == null) {
			try {
				// Parsing the XML sheet yields both the packed texture and a library of named
				// regions inside it.
				final TexturePack settings_lib_Pack = new TexturePackLoader(pContext, "images/menu/").loadFromAsset(pContext,
						"settings.xml");
				setting_lib_Texture = settings_lib_Pack.getTexture();
				settingsLibrary = settings_lib_Pack.getTexturePackTextureRegionLibrary();
				// The texture is registered only after both fields are assigned; a parse exception
				// skips this, so nothing half-loaded is registered.
				mEngine.getTextureManager().loadTexture(setting_lib_Texture);

			} catch (final TexturePackParseException e) {
				Debug.e(e);
			}
		}

		// The sound is checked separately from the textures, so it is loaded even when the
		// settings sheet was loaded earlier.
		if (SoundDirector.button_switch_sound == null)
			SoundDirector.button_switch_sound = SoundDirector.load_sound("button_switch", mEngine, pContext);

	}

	//==================================================================
	// Load General Menu Assets + sounds
	//==================================================================

	public static void loadGeneralMenuAssets(Engine mEngine, Context pContext) {
		//back ground image
		if (menu_BACKGROUND == null) {
			// The existing null check is on the region; the atlas and region are created together
			// in this block.
			menu_BACKGROUND_Texture = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR);//512x1024
			mEngine.getTextureManager().loadTexture(menu_BACKGROUND_Texture);
			// The region is placed at the atlas origin with no padding around it.
			menu_BACKGROUND = BitmapTextureAtlasTextureRegionFactory.createFromAssetWithNoPadding(menu_BACKGROUND_Texture, pContext,
					"images/bg/bg_1_1.jpg", 0, 0);
		}
		//sounds
		if (SoundDirector.button_menu_sound == null)
			SoundDirector.button_menu_sound = SoundDirector.load_sound("button_menu", mEngine, pContext);
		// Each menu sound has its own null check, so any sound that is missing is loaded even when
		// the others already exist.
		if (SoundDirector.menu_anim_sound == null)
			SoundDirector.menu_anim_sound = SoundDirector.load_sound("menu_anim", mEngine, pContext);
	}

	//==================================================================
	// Sound Assets
	//==================================================================

	public static void loadGamePlaySounds(Engine mEngine, final Context pContext) {

		// Recalculating for the current level sets the GameData is*Required flags that decide
		// which optional sounds below are created.
		GameData.recalcute(GameState.getCalcLevel());

		try {
			if (SoundDirector.big_brother_sound == null)
				SoundDirector.big_brother_sound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), pContext,
						"Sounds/big_brother.ogg");

			if (SoundDirector.bomb_timer_sound == null)
				SoundDirector.bomb_timer_sound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), pContext,
						"Sounds/bomb_timer.ogg");

			// The blade pickup sound depends on the level flag, but the blade animation sound
			// below is loaded on every level.
			if (SoundDirector.bonus_blade_sound == null && GameData.isBladeBonusRequired)
				SoundDirector.bonus_blade_sound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), pContext,
						"Sounds/bonus_blade.ogg");

			if (SoundDirector.bonus_blade_anim_sound == null)
				SoundDirector.bonus_blade_anim_sound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), pContext,
						"Sounds/bonus_blade_anim.ogg");

			//bonus_ice
			if (GameData.isIceBonusRequired) {
				// All three ice sounds share the single isIceBonusRequired check above, and each
				// is still skipped if it already exists.
				if (SoundDirector.bonus_ice_break_sound == null)
					SoundDirector.bonus_ice_break_sound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), pContext,
							"Sounds/bonus_ice_break.ogg");
				if (SoundDirector.bonus_ice_freeze_sound == null)
					SoundDirector.bonus_ice_freeze_sound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), pContext,
							"Sounds/bonus_ice_freeze.ogg");
				if (SoundDirector.bonus_ice_shake_sound == null)
					SoundDirector.bonus_ice_shake_sound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), pContext,
							"Sounds/bonus_ice_shake.ogg");
			}

			// Loaded only on levels whose flags request the time bonus.
			if (SoundDirector.bonus_time_sound == null && GameData.isTimeBonusRequired)
				SoundDirector.bonus_time_sound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), pContext,
						"Sounds/bonus_time.ogg");

			// This may already be set by loadGeneralMenuAssets, in which case it is skipped here.
			if (SoundDirector.button_menu_sound == null)
				SoundDirector.button_menu_sound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), pContext,
						"Sounds/button_menu.ogg");

			// Loaded only on levels whose flags request explosions, the same flag load_animations
			// uses for the explosion animation.
			if (SoundDirector.explosion_sound == null && GameData.isExpRequired)
				SoundDirector.explosion_sound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), pContext,
						"Sounds/explosion.ogg");

			if (SoundDirector.fail_sound == null)
				SoundDirector.fail_sound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), pContext, "Sounds/fail.ogg");

			if (SoundDirector.level_complete_sound == null)
				SoundDirector.level_complete_sound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), pContext,
						"Sounds/level_complete.ogg");

			if (SoundDirector.level_end_stamp_sound == null)
				SoundDirector.level_end_stamp_sound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), pContext,
						"Sounds/level_end_stamp.ogg");

			// Loaded only on levels whose flags request hits, the same flag that gates the hit
			// animation.
			if (SoundDirector.slice_iron_sound == null && GameData.isHitRequired)
				SoundDirector.slice_iron_sound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), pContext,
						"Sounds/slice_iron.ogg");

			if (SoundDirector.slice_long_sound == null)
				SoundDirector.slice_long_sound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), pContext,
						"Sounds/slice_long.ogg");

			if (SoundDirector.slice_miss_sound == null)
				SoundDirector.slice_miss_sound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), pContext,
						"Sounds/slice_miss.ogg");

			// The slice sounds may already exist from loadIntroAssets; the null checks keep them
			// from being created twice.
			if (SoundDirector.slice_normal_1_sound == null)
				SoundDirector.slice_normal_1_sound = SoundFactory
						.createSoundFromAsset(mEngine.getSoundManager(), pContext, "Sounds/slice_normal_1.ogg");

			if (SoundDirector.slice_normal_2_sound == null)
				SoundDirector.slice_normal_2_sound = SoundFactory
						.createSoundFromAsset(mEngine.getSoundManager(), pContext, "Sounds/slice_normal_2.ogg");

			if (SoundDirector.slice_short_1_sound == null)
				SoundDirector.slice_short_1_sound = SoundFactory
						.createSoundFromAsset(mEngine.getSoundManager(), pContext, "Sounds/slice_short_1.ogg");

			if (SoundDirector.slice_short_2_sound == null)
				SoundDirector.slice_short_2_sound = SoundFactory
						.createSoundFromAsset(mEngine.getSoundManager(), pContext, "Sounds/slice_short_2.ogg");

			// Loaded only on levels whose flags request the ghost star.
			if (SoundDirector.star_ghost_sound == null && GameData.isGhostStarRequired)
				SoundDirector.star_ghost_sound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), pContext,
						"Sounds/star_ghost.ogg");

			if (SoundDirector.store_ding_sound == null)
				SoundDirector.store_ding_sound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), pContext,
						"Sounds/store_ding.ogg");

			if (SoundDirector.equipment_skip_explosion_sound == null)
				SoundDirector.equipment_skip_explosion_sound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), pContext,
						"Sounds/equipment_skip_explosion.ogg");
			
			if (SoundDirector.equipment_start_sound == null)
				SoundDirector.equipment_start_sound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), pContext,
						"Sounds/equipment_start.ogg");

			if (SoundDirector.equipment_time_end_sound == null)
				SoundDirector.equipment_time_end_sound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), pContext,
						"Sounds/equipment_time_end.ogg");

		} catch (final IllegalStateException e) {
			// An exception from any one sound leaves the try block, so the sounds after it in this
			// list are not attempted in this call. Their null checks let a later call load them.
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	//==================================================================
	// Load Main Menu
	//==================================================================

	public static void loadMainMenuAssets(Engine mEngine, Context pContext) {

		// The null check is on the texture, which is assigned in the same step as main_1_library.
		if (main_1_Lib_Texture == null) {
			try {
				final TexturePack menuPack = new TexturePackLoader(pContext, "images/menu/").loadFromAsset(pContext, "main_1.xml");
				main_1_Lib_Texture = menuPack.getTexture();
				main_1_library = menuPack.getTexturePackTextureRegionLibrary();
				mEngine.getTextureManager().loadTexture(main_1_Lib_Texture);
			} catch (final TexturePackParseException e) {
				Debug.e(e);
			}
		}

		// The same main_2 block appears in loadMainMenu2. Whichever method runs first does the
		// loading, and the other then skips it.
		if (main_2_Lib_Texture == null) {
			try {
				final TexturePack menuPack = new TexturePackLoader(pContext, "images/menu/").loadFromAsset(pContext, "main_2.xml");
				main_2_Lib_Texture = menuPack.getTexture();
				main_2_library = menuPack.getTexturePackTextureRegionLibrary();
				mEngine.getTextureManager().loadTexture(main_2_Lib_Texture);
			} catch (final TexturePackParseException e) {
				Debug.e(e);
			}
		}
	}

	//==================================================================
	// Load Main 2 Menu
	//==================================================================

	public static void loadMainMenu2(Engine mEngine, Context pContext) {
		// Loads only the second main menu sheet, with the same null check as in
		// loadMainMenuAssets.
		if (main_2_Lib_Texture == null) {
			try {
				final TexturePack menuPack = new TexturePackLoader(pContext, "images/menu/").loadFromAsset(pContext, "main_2.xml");
				main_2_Lib_Texture = menuPack.getTexture();
				main_2_library = menuPack.getTexturePackTextureRegionLibrary();
				mEngine.getTextureManager().loadTexture(main_2_Lib_Texture);
			} catch (final TexturePackParseException e) {
				Debug.e(e);
			}
		}
	}

	//==================================================================
	// Load intro Assets
	//==================================================================

	public static void loadIntroAssets(Engine mEngine, Context pContext) {

		// The atlas and region are created together, so testing the region is enough to know both
		// exist.
		if (anim_introAnim_TiledTextureRegion == null) {

			// At 1024x1024, the whole intro strip fits on one atlas.
			anim_introAnim_TiledTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR);
			mEngine.getTextureManager().loadTexture(anim_introAnim_TiledTexture);
			// The image is split into 4 columns and 2 rows, so each frame is one quarter of the
			// image's width and half of its height.
			anim_introAnim_TiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
					anim_introAnim_TiledTexture, pContext, "images/animations/intro_anim.png", 0, 0, 4, 2);

		}

		// Only slice_normal_1_sound is tested. If it is already set, for example by
		// loadGamePlaySounds, none of the six sounds below are loaded here, intro_sound included.
		if (SoundDirector.slice_normal_1_sound == null) {
			SoundDirector.slice_normal_1_sound = SoundDirector.load_sound("slice_normal_1", mEngine, pContext);
			SoundDirector.slice_normal_2_sound = SoundDirector.load_sound("slice_normal_2", mEngine, pContext);
			SoundDirector.slice_short_1_sound = SoundDirector.load_sound("slice_short_1", mEngine, pContext);
			SoundDirector.slice_short_2_sound = SoundDirector.load_sound("slice_short_2", mEngine, pContext);
			SoundDirector.slice_long_sound = SoundDirector.load_sound("slice_long", mEngine, pContext);

			// intro_sound is loaded only in this method, inside the same block as the slice
			// sounds.
			SoundDirector.intro_sound = SoundDirector.load_sound("intro", mEngine, pContext);

		}

	}

	//==================================================================
	// Credits Assets
	//==================================================================

	public static void loadCreditsAssets(Engine mEngine, Context pContext) {

		// If parsing fails, credits_library stays null, so the next visit to the credits retries
		// the parse.
		if (credits_library == null) {
			try {
				final TexturePack creditsPack = new TexturePackLoader(pContext, "images/menu/").loadFromAsset(pContext,
						"credits.xml");
				credits_Texture = creditsPack.getTexture();
				credits_library = creditsPack.getTexturePackTextureRegionLibrary();
				mEngine.getTextureManager().loadTexture(credits_Texture);
			} catch (final TexturePackParseException e) {
				Debug.e(e);
			}
		}

	}

	//==================================================================
	// Load Tutorials Assets
	//==================================================================

	public static void loadTutorials(Engine mEngine, Context pContext) {

		// There is no null guard, so each call parses tutorials.xml again and registers a fresh
		// texture in place of the previous one.
		try {
			final TexturePack tutorialsPack = new TexturePackLoader(pContext, "images/tutorials/").loadFromAsset(pContext,
					"tutorials.xml");
			tutorials_Texture = tutorialsPack.getTexture();
			tutorialsLibrary = tutorialsPack.getTexturePackTextureRegionLibrary();
			mEngine.getTextureManager().loadTexture(tutorials_Texture);
		} catch (final TexturePackParseException e) {
			Debug.e(e);
		}

	}

	//==================================================================
	// thumbs 1
	//==================================================================

	public static void load_thumbs1(Engine mEngine, Context pContext) {

		// The plain thumbnail sheet and the thumbp sheet are checked and loaded separately, so if
		// one fails to parse the other can still load.
		if (thumb1_Library_Texture == null) {
			try {
				final TexturePack thumbsPack = new TexturePackLoader(pContext, "images/shapes/thumbs/").loadFromAsset(pContext,
						"thumb_part1.xml");
				thumb1_Library_Texture = thumbsPack.getTexture();
				thumb1_Library = thumbsPack.getTexturePackTextureRegionLibrary();
				mEngine.getTextureManager().loadTexture(thumb1_Library_Texture);
			} catch (final TexturePackParseException e) {
				Debug.e(e);
			}
		}

		// Second sheet for the same thumbnail set, read from the same asset folder.
		if (thumbp1_Library_Texture == null) {
			try {
				final TexturePack thumbsp_Pack = new TexturePackLoader(pContext, "images/shapes/thumbs/").loadFromAsset(pContext,
						"thumbp_part1.xml");
				thumbp1_Library_Texture = thumbsp_Pack.getTexture();
				thumbp1_Library = thumbsp_Pack.getTexturePackTextureRegionLibrary();
				mEngine.getTextureManager().loadTexture(thumbp1_Library_Texture);
			} catch (final TexturePackParseException e) {
				Debug.e(e);
			}
		}
	}

	//==================================================================
	// load animations
	//==================================================================

	public static void load_animations(Engine mEngine, Context pContext) {
		// The flags must be recalculated for the current level before the checks below; otherwise
		// they would reflect whichever level set them last.
		GameData.recalcute(GameState.getCalcLevel());

		// The region is left null on levels that do not need hits, so gameplay code reading it
		// must rely on the same flag.
		if (anim_hitAnim_TiledTextureRegion == null && GameData.isHitRequired) {

			anim_hitAnim_TiledTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR);
			mEngine.getTextureManager().loadTexture(anim_hitAnim_TiledTexture);
			anim_hitAnim_TiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(anim_hitAnim_TiledTexture,
					pContext, "images/animations/hit_anim.png", 0, 0, 5, 7);

		}

		// Explosions get a 5x5 grid, 25 frames, on a 1024x1024 atlas.
		if (anim_expAnim_TiledTextureRegion == null && GameData.isExpRequired) {

			anim_expAnim_TiledTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR);
			mEngine.getTextureManager().loadTexture(anim_expAnim_TiledTexture);
			anim_expAnim_TiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(anim_expAnim_TiledTexture,
					pContext, "images/animations/explosion_anim.png", 0, 0, 5, 5);

		}

		// This uses isIceRequired, not the isIceBonusRequired flag that gates the ice sounds in
		// loadGamePlaySounds.
		if (anim_iceAnim_TiledTextureRegion == null && GameData.isIceRequired) {

			anim_iceAnim_TiledTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR);
			mEngine.getTextureManager().loadTexture(anim_iceAnim_TiledTexture);
			anim_iceAnim_TiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(anim_iceAnim_TiledTexture,
					pContext, "images/animations/ice_anim.png", 0, 0, 6, 4);

		}

	}

	//==================================================================
	// load gameplay
	//==================================================================

	public static void load_gameplay(Engine mEngine, Context pContext) {

		// Same 512x1024 atlas size as the backgrounds, with the image placed at the origin without
		// padding.
		if (storeSkipBg_TextureRegion == null) {

			storeSkipBg_Texture = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR);//512x1024
			mEngine.getTextureManager().loadTexture(storeSkipBg_Texture);
			storeSkipBg_TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAssetWithNoPadding(storeSkipBg_Texture,
					pContext, "images/gameplay/store_skip_bg.jpg", 0, 0);
		}

		// gameplay_2.xml is loaded before gameplay_1.xml. If one sheet fails to parse, the other
		// still loads.
		if (gamePlay_2_library == null) {
			try {
				final TexturePack gamePlay2Pack = new TexturePackLoader(pContext, "images/gameplay/").loadFromAsset(pContext,
						"gameplay_2.xml");
				gamePlay_2_texture = gamePlay2Pack.getTexture();
				gamePlay_2_library = gamePlay2Pack.getTexturePackTextureRegionLibrary();
				mEngine.getTextureManager().loadTexture(gamePlay_2_texture);
			} catch (final TexturePackParseException e) {
				Debug.e(e);
			}
		}

		// The null check is on the library field, so a failed parse leaves it null and a later
		// call retries.
		if (gamePlay_1_library == null) {
			try {
				final TexturePack gamePlay1Pack = new TexturePackLoader(pContext, "images/gameplay/").loadFromAsset(pContext,
						"gameplay_1.xml");
				gamePlay_1_library_Texture = gamePlay1Pack.getTexture();
				gamePlay_1_library = gamePlay1Pack.getTexturePackTextureRegionLibrary();
				mEngine.getTextureManager().loadTexture(gamePlay_1_library_Texture);
			} catch (final TexturePackParseException e) {
				Debug.e(e);
			}
		}
	}

	//==================================================================
	// Thumbs2
	//==================================================================

	public static void load_thumbs2(Engine mEngine, Context context) {

		// Mirrors load_thumbs1 for the second part of the thumbnail sheets, checking the texture
		// field before parsing.
		if (thumb2_library_texture == null) {
			try {
				final TexturePack thumbsPack = new TexturePackLoader(context, "images/shapes/thumbs/").loadFromAsset(context,
						"thumb_part2.xml");
				thumb2_library_texture = thumbsPack.getTexture();
				thumb2_library = thumbsPack.getTexturePackTextureRegionLibrary();
				mEngine.getTextureManager().loadTexture(thumb2_library_texture);
			} catch (final TexturePackParseException e) {
				Debug.e(e);
			}
		}

		// The thumbp part-2 sheet is loaded independently of the plain part-2 sheet above.
		if (thumbp2_library_texture == null) {
			try {
				final TexturePack thumbspPack = new TexturePackLoader(context, "images/shapes/thumbs/").loadFromAsset(context,
						"thumbp_part2.xml");
				thumbp2_library_texture = thumbspPack.getTexture();
				thumbp2_library = thumbspPack.getTexturePackTextureRegionLibrary();
				mEngine.getTextureManager().loadTexture(thumbp2_library_texture);
			} catch (final TexturePackParseException e) {
				Debug.e(e);
			}
		}

	}

}
