/*
 * A static front for triangulating a contour. It holds no state of its own and needs
 * AssetLoader.trianglater to exist before the first call.
 */
package com.fenraren.islash.abstracts;

import com.badlogic.gdx.math.Vector2;
import com.fenraren.islash.utility.AssetLoader;

import java.util.List;

/**
 * Cuts a polygon into triangles with the shared AssetLoader.trianglater: every three vertices of
 * the result form one triangle. It keeps state between calls, so call from one thread only.
 */
public class Triangulate {

	public static List<Vector2> Process(List<Vector2> contour) {
		return AssetLoader.trianglater.computeTriangles(contour);
	}
}
