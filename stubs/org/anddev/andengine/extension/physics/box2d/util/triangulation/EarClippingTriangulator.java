package org.anddev.andengine.extension.physics.box2d.util.triangulation;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ShortArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AndEngine GLES1 Box2D extension's EarClippingTriangulator, written for this
 * project's callers. The work is done by libGDX's EarClippingTriangulator, which takes the
 * polygon as x,y floats and returns vertex indices, three per triangle; the result lists the
 * polygon's own Vector2 objects in that order. The libGDX triangulator reuses its arrays, so one
 * instance must be used from one thread only.
 */
public class EarClippingTriangulator implements ITriangulationAlgoritm {
	private final com.badlogic.gdx.math.EarClippingTriangulator mTriangulator = new com.badlogic.gdx.math.EarClippingTriangulator();

	@Override
	public List<Vector2> computeTriangles(final List<Vector2> pVertices) {
		final float[] coordinates = new float[pVertices.size() * 2];
		for (int i = 0; i < pVertices.size(); i++) {
			coordinates[i * 2] = pVertices.get(i).x;
			coordinates[i * 2 + 1] = pVertices.get(i).y;
		}
		final ShortArray indices = this.mTriangulator.computeTriangles(coordinates);
		final List<Vector2> triangles = new ArrayList<Vector2>(indices.size);
		for (int i = 0; i < indices.size; i++) {
			triangles.add(pVertices.get(indices.get(i) & 0xFFFF));
		}
		return triangles;
	}
}
