package org.anddev.andengine.audio.music;

/**
 * Stand-in for AndEngine GLES1's Music, written for this project's callers. Audio output is a
 * device, so nothing is heard; the track only keeps its state, and isPlaying follows play and
 * pause.
 */
public class Music {
	private boolean mPlaying;
	private boolean mLooping;
	private int mPosition;
	private boolean mReleased;

	Music() {
	}

	public void play() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public void seekTo(final int pMilliseconds) {
		this.mPosition = pMilliseconds;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public void release() {
		this.mPlaying = false;
		this.mReleased = true;
	}
}
