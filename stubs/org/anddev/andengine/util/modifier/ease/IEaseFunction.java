package org.anddev.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine GLES1's IEaseFunction, written for this project's callers; maps elapsed
 * time to the fraction of the way from the start value to the end value (0 at the start, 1 at the
 * end).
 */
public interface IEaseFunction {

	float getPercentage(float pSecondsElapsed, float pDuration);
}
