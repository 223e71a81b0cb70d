package org.anddev.andengine.audio.sound;

/**
 * Stand-in for AndEngine GLES1's SoundManager, written for this project's callers. The Engine
 * creates one when its options need sound; the game only passes it to SoundFactory.
 */
public class SoundManager {
}
