package org.anddev.andengine.collision;

import org.anddev.andengine.entity.shape.RectangularShape;

/**
 * Stand-in for AndEngine GLES1's RectangularShapeCollisionChecker, written for this project's
 * callers. The scene point is taken into the shape's own coordinates (the exact inverse of its
 * transform chain) and tested against (0,0)-(width,height), edges included; for a rectangle of
 * positive size this is the same as testing the point against the rectangle's scene-space quad.
 */
public class RectangularShapeCollisionChecker {

	public static boolean checkContains(final RectangularShape pRectangularShape, final float pX, final float pY) {
		final float[] local = pRectangularShape.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= pRectangularShape.getWidth() && local[1] >= 0 && local[1] <= pRectangularShape.getHeight();
	}
}
