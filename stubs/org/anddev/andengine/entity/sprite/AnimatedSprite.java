package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Stand-in for AndEngine GLES1's AnimatedSprite (with this project's fork constructor), written for
 * this project's callers. Its size is one tile. An animation steps through the tiles on the
 * sprite's updates; a non-looping one calls its listener once, on the first update at or past the
 * total duration. Calling animate again restarts.
 */
public class AnimatedSprite extends BaseSprite {

	private long[] mFrameDurations;
	private int[] mFrames;
	private boolean mLoop;
	private IAnimationListener mAnimationListener;
	private boolean mAnimationRunning;
	private float mAnimationSeconds;
	private float mTotalSeconds;

	/**
	 * @param pFrameDurationMilliseconds taken for the fork's signature; each animate call gives its
	 *        own frame durations.
	 */
	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion, final int pFrameDurationMilliseconds) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop) {
		this.animate(pFrameDurationEach, pLoop, null);
	}

	/** Plays every tile, in order, for the given milliseconds each. */
	public void animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
		final int tileCount = ((TiledTextureRegion) this.mTextureRegion).getTileCount();
		final long[] frameDurations = new long[tileCount];
		Arrays.fill(frameDurations, pFrameDurationEach);
		final int[] frames = new int[tileCount];
		for (int i = 0; i < tileCount; i++) {
			frames[i] = i;
		}
		this.start(frameDurations, frames, pLoop, pAnimationListener);
	}

	/** Plays the given tiles for the given milliseconds each; a negative loop count loops forever, otherwise it plays once. */
	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount, final IAnimationListener pAnimationListener) {
		// Any loop count of 0 or more plays the frames once, unlike AndEngine, which plays the
		// sequence again that many extra times.
		this.start(pFrameDurations, pFrames, pLoopCount < 0, pAnimationListener);
	}

	private void start(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop, final IAnimationListener pAnimationListener) {
		this.mFrameDurations = pFrameDurations;
		this.mFrames = pFrames;
		this.mLoop = pLoop;
		this.mAnimationListener = pAnimationListener;
		long totalMilliseconds = 0;
		for (final long duration : pFrameDurations) {
			totalMilliseconds += duration;
		}
		this.mTotalSeconds = totalMilliseconds / 1000f;
		this.mAnimationSeconds = 0;
		this.mAnimationRunning = true;
		this.showFrameAt(0);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mAnimationRunning) {
			this.mAnimationSeconds += pSecondsElapsed;
			if (this.mAnimationSeconds < this.mTotalSeconds) {
				this.showFrameAt(this.mAnimationSeconds);
			} else if (this.mLoop) {
				this.mAnimationSeconds %= this.mTotalSeconds;
				this.showFrameAt(this.mAnimationSeconds);
			} else {
				this.mAnimationRunning = false;
				this.showFrameAt(this.mTotalSeconds);
				if (this.mAnimationListener != null) {
					this.mAnimationListener.onAnimationEnd(this);
				}
			}
		}
	}

	private void showFrameAt(final float pSeconds) {
		int frame = 0;
		long frameEndMilliseconds = this.mFrameDurations[0];
		while (frame < this.mFrames.length - 1 && pSeconds * 1000 >= frameEndMilliseconds) {
			frame++;
			frameEndMilliseconds += this.mFrameDurations[frame];
		}
		((TiledTextureRegion) this.mTextureRegion).setCurrentTileIndex(this.mFrames[frame]);
	}

	/**
	 * Stand-in for AndEngine GLES1's AnimatedSprite.IAnimationListener, written for this project's
	 * callers.
	 */
	public interface IAnimationListener {

		void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}
}
