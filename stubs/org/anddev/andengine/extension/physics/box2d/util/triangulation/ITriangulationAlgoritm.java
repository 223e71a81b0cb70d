package org.anddev.andengine.extension.physics.box2d.util.triangulation;

import com.badlogic.gdx.math.Vector2;

import java.util.List;

/**
 * Stand-in for the AndEngine GLES1 Box2D extension's ITriangulationAlgoritm (the spelling is the
 * library's), written for this project's callers.
 */
public interface ITriangulationAlgoritm {
	/**
	 * @return the triangles of the polygon, as a flat list where every three vertices form one.
	 */
	List<Vector2> computeTriangles(List<Vector2> pVertices);
}
