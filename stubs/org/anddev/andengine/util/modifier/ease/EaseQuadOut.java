package org.anddev.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine GLES1's EaseQuadOut, written for this project's callers;
 * the quadratic ease-out curve.
 */
public class EaseQuadOut implements IEaseFunction {

	private static final EaseQuadOut INSTANCE = new EaseQuadOut();

	private EaseQuadOut() {
	}

	public static EaseQuadOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		return -t * (t - 2);
	}
}
