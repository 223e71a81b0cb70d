/*
 * A mutable 2D point or direction with the same NaN empty marker as IntersectionPoint. It has no
 * arithmetic and no equals override, so two vectors compare by identity.
 */
package com.fenraren.islash.iphoneEngine;

/**
 * A 2D vector whose x and y callers read and write directly. It is empty while x or y is NaN, as
 * the no-argument constructor and setEmpty leave it; writing both coordinates makes it non-empty.
 */
public class Vector {

	public float x;
	public float y;

	public Vector() {
		setEmpty();
	}

	public Vector(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public boolean isEmpty() {
		return Float.isNaN(x) || Float.isNaN(y);
	}

	public void setEmpty() {
		x = Float.NaN;
		y = Float.NaN;
	}
}
