/*
 * Integer codes for kinds of boundary shape points.
 */
package com.fenraren.islash.gamePlayScreen;

public class ShapePointType {
	public static final int kNormalShapePoint = 0;
	public static final int kFixShapePoint = 1;
}
