/*
 * Holds one crossing of a cut with a shape edge, together with the start vertex of that edge. It
 * uses NaN as its empty state instead of null. Its equals and hashCode let hashed collections and
 * list lookups treat near-duplicate crossings of one edge as a single crossing.
 */
package com.fenraren.islash.iphoneEngine;

/**
 * A crossing at x, y of the edge whose start vertex is number, at ox, oy; type is the edge's type
 * (1 is iron). It is empty while x or y is NaN, as the no-argument constructor and setEmpty leave
 * it. Two crossings are equal when they lie on the same edge within 0.1 of each other, so the same
 * crossing found again from another segment, which rounds differently, matches the first.
 */
public class IntersectionPoint {

	public float x;
	public float y;
	public float ox;
	public float oy;
	public int type;
	public int number;

	public IntersectionPoint() {
		setEmpty();
	}

	public IntersectionPoint(float x, float y, float ox, float oy, int type, int number) {
		this.x = x;
		this.y = y;
		this.ox = ox;
		this.oy = oy;
		this.type = type;
		this.number = number;
	}

	public boolean isEmpty() {
		return Float.isNaN(x) || Float.isNaN(y);
	}

	public void setEmpty() {
		x = Float.NaN;
		y = Float.NaN;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof IntersectionPoint)) return false;
		IntersectionPoint p = (IntersectionPoint) o;
		// Crossings (10.00, 5.00) and (10.05, 4.97) on edge 3 are equal, but the same two points
		// on edges 3 and 4 are not. The 0.1 tolerance is not transitive: 0.00 matches 0.08, and
		// 0.08 matches 0.16, but 0.00 does not match 0.16.
		return p == this || (number == p.number && Math.abs(x - p.x) < 0.1f && Math.abs(y - p.y) < 0.1f);
	}

	/**
	 * Only the edge number, because equal crossings share it while their coordinates may differ
	 * slightly.
	 */
	@Override
	public int hashCode() {
		return number;
	}
}
