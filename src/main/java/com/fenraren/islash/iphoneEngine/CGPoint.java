/*
 * A mutable two-float point. NaN marks absence, so callers test isEmpty rather than compare
 * against zero.
 */
package com.fenraren.islash.iphoneEngine;

/**
 * A point whose x and y callers read and write directly. It is empty while x or y is NaN, as the
 * no-argument constructor leaves it.
 */
public class CGPoint {

	public float x;
	public float y;

	public CGPoint() {
		this(Float.NaN, Float.NaN);
	}

	public CGPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public boolean isEmpty() {
		return Float.isNaN(x) || Float.isNaN(y);
	}
}
