/*
 * Stateless float helpers for geometry tests: an absolute value with no library call, and a range
 * check that ignores the order of its bounds and has a small tolerance.
 */
package com.fenraren.islash.iphoneEngine;

/**
 * Small float helpers.
 */
public class MathUtility {

	public static float fastAbs(float v) {
		// NaN fails v < 0 and is returned as NaN; -0f is also returned unchanged.
		return v < 0 ? -v : v;
	}

	/**
	 * True when v lies between a and b, whichever is larger, allowing 0.001 either side so that a
	 * coordinate computed onto the end of an edge still counts despite rounding.
	 */
	public static boolean between3f(float v, float a, float b) {
		return v >= Math.min(a, b) - 0.001f && v <= Math.max(a, b) + 0.001f;
	}
}
