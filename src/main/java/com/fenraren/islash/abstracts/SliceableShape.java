/*
 * Textured polygon that can be cut down. A BoundaryShape supplies the outline, which is
 * triangulated and loaded into a BoundarySprite attached to a holder rectangle.
 * drawWithRemainingPoints swaps in the points left after a cut and rebuilds the triangles, and
 * refreshTexture also moves the rotation centre to the outline's current centre. The five-argument
 * constructor leaves body null, so rotate, the alpha methods and refreshTexture only work once a
 * body has been created, as the longer constructor and subclasses do.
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
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class SliceableShape extends GlobileScreenElement {

	static Random rand = new Random();
	public BoundarySprite body;
	public CGPoint centerPoint;
	Rectangle levelShapeHolder;
	public BoundaryShape boundaryShape;

	public Rectangle getHolder() {
		return levelShapeHolder;
	}

	public void rotate(float angle) {
		body.setRotation(angle);
	}

	public SliceableShape(ResolutionManager rm, Engine mEngine, Context pContext, Rectangle levelShapeHolder, BoundaryShape bounds) {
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
	
	public BoundarySprite getSprite() {
		return this.body;
	}
	
	public SliceableShape(ResolutionManager rm, Engine mEngine, Context pContext, TextureRegion bodyTextureRegion , Rectangle levelShapeHolder, BoundaryShape bounds) {
		// Defaults to a shadow width of 0 and 400 segments.
		this(rm, mEngine, pContext, bodyTextureRegion , levelShapeHolder, bounds, 0,400);
	}

	public SliceableShape(ResolutionManager rm, Engine mEngine, Context pContext, TextureRegion bodyTextureRegion , Rectangle levelShapeHolder, BoundaryShape bounds,int shadowWidth,int segments) {
		this(rm, mEngine, pContext, levelShapeHolder, bounds);

		body = new BoundarySprite(0, 0, bodyTextureRegion.deepCopy(),shadowWidth,segments);
		// Standard alpha blending, so transparent parts of the texture mix with whatever is drawn
		// behind the shape.
		body.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		levelShapeHolder.attachChild(body);
		// Fills the sprite's coordinates from the outline straight away, so the shape is visible
		// before any cut.
		refreshTexture();
	}

	public void refreshTexture() {
		List<Vector2> list = new ArrayList<Vector2>();
		for (BoundaryShapePoint point : this.boundaryShape.shapePoints) {
			list.add(new Vector2(point.x,point.y));
		}
		// The centre is taken from the same points, so after a cut the shape turns about the
		// centre of what remains, not of the original outline.
		this.centerPoint = Geometry.getCenter(this.boundaryShape.shapePoints);

		body.setRotationCenter(centerPoint.x, centerPoint.y);	
		// The outline is handed over as Vector2 points, and the triangulated list goes to the
		// sprite unchanged.
		List<Vector2> triangles = Triangulate.Process(list);
		
		
		body.loadNewCoordinates(triangles);
	}

	public void drawWithRemainingPoints(ArrayList<BoundaryShapePoint> remainingPoints) {
		// The points are loaded, then renumbered, then redrawn; refreshTexture reads shapePoints,
		// so it must come after the load.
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
	 * Adds a random step to P: nextInt modulo 3 plus 1 gives a size of 1 to 3, and (-1) raised to
	 * 0 or 1 picks the sign. For P = 10 the result is one of 7, 8, 9, 11, 12 or 13.
	 */
	public static float SHAKE(float P) {
		return (float) (P + (1+Math.abs(rand.nextInt())%3)*Math.pow(-1, Math.abs(rand.nextInt())%2));
	}
}
