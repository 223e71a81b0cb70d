/*
 * Holds the game's sound effects and current music track in static fields and plays them according
 * to the soundOn and musicOn switches. onResumeMusic is the shared state: playing a track records
 * it, stopping clears it, and the activity pause and resume hooks use it to stop and restart that
 * track. Slice sounds are throttled to one play per 100 ms, with the distance-based slices and the
 * named slices timed separately.
 */
package com.fenraren.islash.utility;

import android.content.Context;
import android.util.Log;

import com.fenraren.islash.iphoneEngine.GameState;

import java.io.IOException;
import java.util.Random;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;

public class SoundDirector {
	public static Sound slice_normal_1_sound;
	public static Sound slice_normal_2_sound;
	public static Sound slice_short_1_sound;
	public static Sound slice_short_2_sound;
	public static Sound slice_miss_sound;
	public static Sound slice_long_sound;
	public static Sound slice_iron_sound;
	public static Sound bonus_blade_sound;
	public static Sound bonus_ice_shake_sound;
	public static Sound bonus_ice_break_sound;
	public static Sound bonus_ice_freeze_sound;
	public static Sound bonus_time_sound;
	public static Sound bomb_timer_sound;
	public static Sound big_brother_sound;
	public static Sound bonus_blade_anim_sound;
	public static Sound explosion_sound;
	public static Sound fail_sound;
	public static Sound button_switch_sound;
	public static Sound button_menu_sound;
	public static Sound star_ghost_sound;
	public static Sound store_ding_sound;
	public static Sound level_complete_sound;
	public static Sound level_end_stamp_sound;
	public static Sound intro_sound;
	public static Sound menu_anim_sound;
	public static Sound equipment_start_sound;
	public static Sound equipment_skip_explosion_sound;
	public static Sound equipment_time_end_sound;
	public static boolean soundOn = true;
	public static boolean musicOn = true;
	/**
	 * Timestamps for the 100 ms throttles; two are kept so a distance slice does not block a named
	 * slice.
	 */
	static long lastSliceTime = 0;	
	static long lastOtherSliceTime = 0;	
	private static Music onResumeMusic;
	public static String soundOnKey = "soundOnKey";
	public static String musicOnKey = "musicOnKey";
	
	/**
	 * Loads Sounds/<name>.ogg from assets and returns null if loading fails, so callers receive
	 * null rather than an exception.
	 */
	static Sound load_sound(String soundName, Engine mEngine, Context pContext) {
		Sound sound = null;
		try {
			 sound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), pContext, "Sounds/" + soundName + ".ogg");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sound;
	}
	
	public static void onActivityPause() {
		// stopMusic clears onResumeMusic, so the reference is saved and put back; stopMusic also
		// seeks to 0, so resume restarts the track from the beginning.
		Music notToDelete = onResumeMusic;
		if(onResumeMusic != null)//Stop music (not required for sounds)
			stopMusic(onResumeMusic);
		onResumeMusic = notToDelete;
	}
	
	public static void onActivityResume() {
		if(onResumeMusic != null)//play music (not required for sounds)
			musicWithName(onResumeMusic);
	}
	
	public static void clearOnResumeMusic() {
		onResumeMusic = null;
	}
	
	public static void sliceWithDistance(float distance) {
		// Calls within 100 ms of the last distance slice are dropped silently.
		if(soundOn &&(System.currentTimeMillis() - lastSliceTime) > 100) {
			Random rand = new Random();
			int random = Math.abs(rand.nextInt()) % 2;
			
	
			Sound sliceSound;
			// Distance picks the variant: 60 selects a short sound, 200 a normal one and 400 the
			// long one, with a random choice between the two short or two normal variants.
			if(distance <= 85) {//short
				if(random == 0)
					sliceSound = slice_short_1_sound;
				else
					sliceSound = slice_short_2_sound;
			} else if(distance <= 340) {//normal
				if(random == 0)
					sliceSound = slice_normal_1_sound;
				else
					sliceSound = slice_normal_2_sound;
			} else {//long
				sliceSound = slice_long_sound;
			}
			sliceSound.play();
			lastSliceTime = System.currentTimeMillis();
		}
	}
	
	public static void sliceWithName(Sound sound) {
		// Throttled the same way as sliceWithDistance, using its own timestamp.
		if(soundOn && (System.currentTimeMillis() - lastOtherSliceTime) > 100) {
			sound.play();
			lastOtherSliceTime = System.currentTimeMillis();
		}
	}
	
	public static void soundWithName(Sound sound) {
		if(!soundOn)
			Log.w("SoundDirector", "Sound is off!");
		else if(sound != null)
			sound.play();
	}
	
	public static void musicWithName(Music m) {
		if(musicOn) {
			try {
				// A track that is already playing is left alone; any exception from the player is
				// swallowed.
				if(!m.isPlaying()) {
					m. play();
					onResumeMusic = m;
				}		
		} catch(Exception e) {}
		}
			
	}
	
	public static void stopMusic(Music m) {
		// Pause plus seekTo(0) acts as a rewinding stop. onResumeMusic is cleared even when m is a
		// different track from the one stored there.
		if(m != null && m.isPlaying()) {
				m.pause();
				m.seekTo(0);
				onResumeMusic = null;
		}
	}
	
	public static void soundWithName(Sound sound, float gain) {
		if(!soundOn)
			Log.w("SoundDirector", "Sound is off!");
		else if(sound != null) {
			// The gain is set on the shared Sound object, not only for this play.
			sound.setVolume(gain);
			sound.play();
		}
	}
	
	public static void loadAndplayLevelMusic(Engine mEngine, Context pContext) {
		// Each block of ten levels has its own track; level 15 plays music2. Levels outside 1 to
		// 50 start nothing and leave the current music playing.
		if(GameState.level >= 1 && GameState.level <= 10) {
			loadAndPlayMusicWithName("music1", mEngine, pContext);
		} else if(GameState.level >= 11 && GameState.level <= 20) {
			loadAndPlayMusicWithName("music2", mEngine, pContext);
		} else if(GameState.level >= 21 && GameState.level <= 30) {
			loadAndPlayMusicWithName("music3", mEngine, pContext);
		} else if(GameState.level >= 31 && GameState.level <= 40) {
			loadAndPlayMusicWithName("music4", mEngine, pContext);
		} else if(GameState.level >= 41 && GameState.level <= 50) {
			loadAndPlayMusicWithName("music5", mEngine, pContext);
		}
	}
	
	public static void stopCurrentMusic() {
		// The track is paused and released, playing or already paused; the reference is cleared.
		if(onResumeMusic != null) {
			onResumeMusic.pause();
			onResumeMusic.seekTo(0);
			onResumeMusic.release();
		}
		onResumeMusic = null;
	}
	
	public static void loadAndPlayMusicWithName(String name, Engine mEngine, Context pContext) {
		// With music off, nothing is stopped or loaded, so a track that is already playing keeps
		// playing.
		if(musicOn) {
			// The previous track is released before the new one is created; if creation fails,
			// onResumeMusic stays null and no music plays.
			stopCurrentMusic();
			try {
				Music m = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), pContext, "Musics/" + name + ".ogg");
				m.setLooping(true);
				m.play();
				onResumeMusic = m;
			}
			catch(Exception e) {}	
		}
	
	}
}
