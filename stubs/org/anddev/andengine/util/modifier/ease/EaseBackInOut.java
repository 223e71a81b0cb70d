package org.anddev.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine GLES1's EaseBackInOut, written for this project's callers; the back
 * ease-in-out curve, which overshoots a little below 0 and above 1 on the way.
 */
public class EaseBackInOut implements IEaseFunction {

	private static final float OVERSHOOT = 1.70158f * 1.525f;

	private static final EaseBackInOut INSTANCE = new EaseBackInOut();

	private EaseBackInOut() {
	}

	public static EaseBackInOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		float t = 2 * pSecondsElapsed / pDuration;
		if (t < 1) {
			return 0.5f * (t * t * ((OVERSHOOT + 1) * t - OVERSHOOT));
		}
		t -= 2;
		return 0.5f * (t * t * ((OVERSHOOT + 1) * t + OVERSHOOT) + 2);
	}
}
