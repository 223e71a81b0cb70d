/*
 * Static helpers for distances, circle and segment collision, reflection, polygon bounds, centre,
 * area and containment, and segment crossing against polygon edges. Polygon methods take
 * BoundaryShapePoint lists or arrays, and the list overloads copy to an array and delegate.
 * Degenerate input, such as a zero-length vector or an empty polygon, gives NaN or infinite values
 * rather than an exception.
 */
package com.fenraren.islash.iphoneEngine;

import com.fenraren.islash.iphoneEngine.Shape.BoundaryShapePoint;

import java.util.ArrayList;

/**
 * Plane geometry on points, vectors and closed polygons whose last point joins the first. Every
 * point or vector returned is a new object.
 */
public class Geometry {

	public static float DEGREES_TO_RADIANS(float deg) {
		// For example, 90 gives about 1.5708.
		return (float) (deg * Math.PI / 180);
	}

	/**
	 * True when the segment ab passes closer than r to c.
	 */
	public static boolean circleCollidesSegment(CGPoint c, float r, CGPoint a, CGPoint b) {
		float dx = b.x - a.x;
		float dy = b.y - a.y;
		float lengthSquared = dx * dx + dy * dy;
		// The fraction along ab of the point nearest to c; a segment of no length is its start.
		float t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((c.x - a.x) * dx + (c.y - a.y) * dy) / lengthSquared));
		return distanceSquared(c.x, c.y, a.x + t * dx, a.y + t * dy) < r * r;
	}

	public static float distanceBetweenTwoPoint(CGPoint p1, CGPoint p2) {
		return distanceBetweenTwoPoint(p1.x, p1.y, p2.x, p2.y);
	}

	public static float distanceBetweenTwoPoint(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt(distanceSquared(x1, y1, x2, y2));
	}

	public static float distanceSquared(CGPoint p1, CGPoint p2) {
		return distanceSquared(p1.x, p1.y, p2.x, p2.y);
	}

	public static float distanceSquared(float x1, float y1, float x2, float y2) {
		return (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
	}

	/**
	 * The axis-aligned box around the points.
	 */
	public static CGRect getBounds(ArrayList<BoundaryShapePoint> points) {
		// Starting from the extreme values means an empty list returns a box with negative
		// infinite width and height.
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (BoundaryShapePoint p : points) {
			minX = Math.min(minX, p.x);
			minY = Math.min(minY, p.y);
			maxX = Math.max(maxX, p.x);
			maxY = Math.max(maxY, p.y);
		}
		return new CGRect(minX, minY, maxX - minX, maxY - minY);
	}

	public static CGPoint getCenter(ArrayList<BoundaryShapePoint> points) {
		return getCenter(points.toArray(new BoundaryShapePoint[points.size()]));
	}

	/**
	 * The mean of the vertices, not the area centroid.
	 */
	public static CGPoint getCenter(BoundaryShapePoint[] points) {
		float x = 0, y = 0;
		for (BoundaryShapePoint p : points) {
			x += p.x;
			y += p.y;
		}
		// An empty array divides zero by zero and returns NaN coordinates, which CGPoint.isEmpty
		// reports.
		return new CGPoint(x / points.length, y / points.length);
	}

	/**
	 * Turned a quarter turn: (x, y) gives (-y, x).
	 */
	public static Vector getVectorPerpendicular(Vector v) {
		// For example, (1, 0) gives (0, 1).
		return new Vector(-v.y, v.x);
	}

	/**
	 * Mirrors (vx, vy) about the line along axis, so a velocity bounces off an edge when axis runs
	 * along the edge.
	 */
	public static Vector reflectVector(float vx, float vy, Vector axis) {
		// Subtracts v from twice its projection onto axis; axis need not be unit length, but a
		// zero axis gives NaN. Example: v=(1,-1) and axis=(1,0) give scale 2 and the result (1,1).
		float scale = 2 * (vx * axis.x + vy * axis.y) / (axis.x * axis.x + axis.y * axis.y);
		return new Vector(scale * axis.x - vx, scale * axis.y - vy);
	}

	/**
	 * Direction from (x1, y1) to (x2, y2) in degrees from the x axis toward the y axis.
	 */
	public static float lineAngle(float x1, float y1, float x2, float y2) {
		// The result lies in (-180, 180]; for example, (0,0) to (0,1) gives 90.
		return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
	}

	/**
	 * The foot of the perpendicular from (px, py) on the infinite line through (x1, y1) and
	 * (x2, y2); it may lie outside the segment.
	 */
	public static CGPoint nearestPoint(float x1, float y1, float x2, float y2, float px, float py) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		// Example: line (0,0)-(2,0) and point (3,5) give t=1.5, so the foot (3,0) lies past the
		// second end. A zero-length line gives NaN.
		float t = ((px - x1) * dx + (py - y1) * dy) / (dx * dx + dy * dy);
		return new CGPoint(x1 + t * dx, y1 + t * dy);
	}

	public static boolean pointInPolygon(CGPoint point, ArrayList<BoundaryShapePoint> polygon) {
		return pointInPolygon(point, polygon.toArray(new BoundaryShapePoint[polygon.size()]));
	}

	/**
	 * Even-odd test: counts the edges that a ray from point toward +x crosses.
	 */
	public static boolean pointInPolygon(CGPoint point, BoundaryShapePoint[] polygon) {
		boolean inside = false;
		// j trails i by one, starting at the last vertex, so the closing edge from last to first
		// is tested too.
		for (int i = 0, j = polygon.length - 1; i < polygon.length; j = i++) {
			BoundaryShapePoint a = polygon[i];
			BoundaryShapePoint b = polygon[j];
			// Only edges that straddle point.y with one end strictly above pass the first test,
			// which also keeps b.y - a.y nonzero in the division. A point exactly on an edge may
			// count either way.
			if ((a.y > point.y) != (b.y > point.y) && point.x < a.x + (b.x - a.x) * (point.y - a.y) / (b.y - a.y)) {
				inside = !inside;
			}
		}
		return inside;
	}

	public static CGPoint pointNormalize(CGPoint p, float len) {
		// A zero-length p divides by zero and gives NaN coordinates.
		float scale = len / distanceBetweenTwoPoint(0, 0, p.x, p.y);
		return new CGPoint(p.x * scale, p.y * scale);
	}

	public static Vector vectorNormalize(Vector v, float len) {
		// Scales the same way as pointNormalize; for example, (3,4) with len 10 gives (6,8).
		float scale = len / distanceBetweenTwoPoint(0, 0, v.x, v.y);
		return new Vector(v.x * scale, v.y * scale);
	}

	/**
	 * The crossing of segments p1p2 and ab, ends included, or an empty point if they do not cross
	 * or are parallel. The crossing takes number, type and ox, oy from a, the start of the edge.
	 */
	public static IntersectionPoint segmentsIntersection(CGPoint p1, CGPoint p2, BoundaryShapePoint a, BoundaryShapePoint b) {
		float rx = p2.x - p1.x;
		float ry = p2.y - p1.y;
		float sx = b.x - a.x;
		float sy = b.y - a.y;
		// The cross product of the two directions; zero means parallel or collinear, and collinear
		// overlaps are reported as no crossing too.
		float denominator = rx * sy - ry * sx;
		if (denominator == 0) return new IntersectionPoint();
		// Fractions along p1p2 and along ab.
		float t = ((a.x - p1.x) * sy - (a.y - p1.y) * sx) / denominator;
		float u = ((a.x - p1.x) * ry - (a.y - p1.y) * rx) / denominator;
		// Both ends are inclusive, so a crossing exactly at a vertex is found on both edges that
		// meet there.
		if (t < 0 || t > 1 || u < 0 || u > 1) return new IntersectionPoint();
		// Example: p1=(0,0), p2=(2,0), a=(1,-1), b=(1,1) give denominator 4, t=0.5 and u=0.5, so
		// the crossing is (1,0).
		return new IntersectionPoint(p1.x + t * rx, p1.y + t * ry, a.x, a.y, a.type, a.number);
	}

	public static float shapeArea(ArrayList<BoundaryShapePoint> points) {
		return shapeArea(points.toArray(new BoundaryShapePoint[points.size()]));
	}

	/**
	 * Shoelace area, positive whichever way the points wind.
	 */
	public static float shapeArea(BoundaryShapePoint[] points) {
		float sum = 0;
		for (int i = 0, j = points.length - 1; i < points.length; j = i++) {
			// For the unit square (0,0),(1,0),(1,1),(0,1) the terms sum to 2, so the area is 1;
			// fewer than three points sum to 0.
			sum += points[j].x * points[i].y - points[i].x * points[j].y;
		}
		return Math.abs(sum) / 2;
	}
}
