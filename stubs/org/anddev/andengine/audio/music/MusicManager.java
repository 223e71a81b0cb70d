package org.anddev.andengine.audio.music;

/**
 * Stand-in for AndEngine GLES1's MusicManager, written for this project's callers. The Engine
 * creates one when its options need music; the game only passes it to MusicFactory.
 */
public class MusicManager {
}
