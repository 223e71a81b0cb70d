/*
 * Sliceable polygon drawn without a texture. A BoundaryShape outline is triangulated and loaded
 * into a TexturelessBoundaryRectangle attached to a holder rectangle. drawWithRemainingPoints
 * swaps in the outline left after a cut and rebuilds the triangles, moving the rotation centre to
 * the new centre. body is private and set only by the seven-argument constructor, so a shape made
 * with the five-argument one has no body, and rotate, the alpha methods and refreshTexture cannot
 * work on it.
 */
package com.fenraren.islash.abstracts;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.fenraren.islash.iphoneEngine.CGPoint;
import com.fenraren.islash.iphoneEngine.Geometry;
import com.fenraren.islash.iphoneEngine.Shape.BoundaryShape;
import com.fenraren.islash.iphoneEngine.Shape.BoundaryShapePoint;
import com.fenraren.islash.utility.ResolutionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;

public class TexturelessSliceableShape extends GlobileScreenElement {

	static Random rand = new Random();
	private TexturelessBoundaryRectangle body;
	public CGPoint centerPoint;
	Rectangle levelShapeHolder;
	public BoundaryShape boundaryShape;

	public void rotate(float angle) {
		body.setRotation(angle);
	}

	public TexturelessSliceableShape(ResolutionManager rm, Engine mEngine, Context pContext, Rectangle levelShapeHolder, BoundaryShape bounds) {
		super(rm, mEngine, pContext);
		this.levelShapeHolder = levelShapeHolder;
		this.boundaryShape = bounds;
	}

	public float getAlpha() {
		return body.getAlpha();
	}

	public void setAlpha(float alpha) {
		body.setAlpha(alpha);
	}
	
	public TexturelessBoundaryRectangle getSprite() {
		return this.body;
	}
	
	public Rectangle getHolder() {
		return this.levelShapeHolder;
	}

	public TexturelessSliceableShape(ResolutionManager rm, Engine mEngine, Context pContext, float w, float h , Rectangle levelShapeHolder, BoundaryShape bounds) {
		this(rm, mEngine, pContext, levelShapeHolder, bounds);

		// w and h only size the body's hit area, the box used by contains; the visible fill comes
		// from the triangulated outline.
		body = new TexturelessBoundaryRectangle(0, 0, w,h);
		body.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		levelShapeHolder.attachChild(body);
		// Loads the outline's triangles right away, so the shape is drawn before any cut.
		refreshTexture();
	}

	public void refreshTexture() {
		List<Vector2> list = new ArrayList<Vector2>();
		for (BoundaryShapePoint point : this.boundaryShape.shapePoints) {
			list.add(new Vector2(point.x,point.y));
		}
		// Computed from the current points, so a shape that has been cut rotates about the centre
		// of what remains.
		this.centerPoint = Geometry.getCenter(this.boundaryShape.shapePoints);

		body.setRotationCenter(centerPoint.x, centerPoint.y);	
		List<Vector2> triangles = Triangulate.Process(list);
		
		
		// Also resets the body's draw count to the number of vertices produced by triangulation.
		body.loadNewCoordinates(triangles);
	}

	public void drawWithRemainingPoints(ArrayList<BoundaryShapePoint> remainingPoints) {
		// The points must be loaded before refreshTexture reads shapePoints; they are renumbered
		// in between.
		boundaryShape.loadPointsFromArrayList(remainingPoints);
		boundaryShape.resetNumbers();
		refreshTexture();
	}

	@Override
	public void onLoadScene(Scene scene) {

	}

	@Override
	public void onLoadComplete() {

	}
	
	/**
	 * Random step of 1 to 3 with a random sign. For P = 0 the result is one of -3, -2, -1, 1, 2 or
	 * 3.
	 */
	public static float SHAKE(float P) {
		return (float) (P + (1+Math.abs(rand.nextInt())%3)*Math.pow(-1, Math.abs(rand.nextInt())%2));
	}
}
