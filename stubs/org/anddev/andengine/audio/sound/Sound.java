package org.anddev.andengine.audio.sound;

/**
 * Stand-in for AndEngine GLES1's Sound, written for this project's callers. Audio output is a
 * device, so nothing is heard; the sound only keeps its state.
 */
public class Sound {
	private boolean mPlaying;
	private float mVolume = 1.0f;
	private boolean mReleased;

	Sound() {
	}

	public void play() {
		this.mPlaying = true;
	}

	public void stop() {
		this.mPlaying = false;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	public void release() {
		this.mPlaying = false;
		this.mReleased = true;
	}
}
