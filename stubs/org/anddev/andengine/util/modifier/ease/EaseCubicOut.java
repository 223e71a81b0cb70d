package org.anddev.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine GLES1's EaseCubicOut, written for this project's callers;
 * the cubic ease-out curve.
 */
public class EaseCubicOut implements IEaseFunction {

	private static final EaseCubicOut INSTANCE = new EaseCubicOut();

	private EaseCubicOut() {
	}

	public static EaseCubicOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		return (t - 1) * (t - 1) * (t - 1) + 1;
	}
}
