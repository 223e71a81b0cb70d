/*
 * Animates a cut-off piece: it is drawn from a new BoundaryShape, thrown with a velocity and spin
 * from a vector, pulled by gravity and faded out. A static list holds every live piece, and
 * updateStatic must be called each frame to advance them and detach each one whose alpha has
 * reached zero, posting a notification when it does.
 */
package com.fenraren.islash.iphoneEngine.Shape;

import android.content.Context;

import com.fenraren.islash.abstracts.SliceableShape;
import com.fenraren.islash.iphoneEngine.Geometry;
import com.fenraren.islash.iphoneEngine.NSNotificationCenter;
import com.fenraren.islash.iphoneEngine.Vector;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.SafeEntityRemover;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL11;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class RemovedShape {

	float kRemovedShapeGravity=800;
	float centerX;
	float centerY;
	NSNotificationCenter notification;
	Rectangle shapeHolder;
	SliceableShape sliceableShape;
	PhysicsHandler physicsHandler;
	float rotationSpeed;
	float alphaSpeed;
	
	/**
	 * Rotation is set about the centre of the points' bounding box. Velocity is 1.5 times the
	 * vector and spin is 1.3 times its x component.
	 */
	public RemovedShape(ResolutionManager rm, Engine mEngine, Context pContext,Rectangle levelShapeHolder,ArrayList<BoundaryShapePoint> points, TextureRegion aTexture,float fadeSpeed,Vector vector,NSNotificationCenter aNotification) {
		Rectangle bounds = Geometry.getBounds(points);
		this.centerX= bounds.getX() + bounds.getWidth()/2;
		this.centerY= bounds.getY() + bounds.getHeight()/2;
		this.notification = aNotification;
		shapeHolder = new Rectangle(0, 0, 0, 0);
		sliceableShape = new SliceableShape(rm, mEngine, pContext, aTexture,shapeHolder,new BoundaryShape(points));
		shapeHolder.setBlendFunction(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		// Starting at 1.5, a fadeSpeed of 1.5 reaches zero after a total delta of 1.
		sliceableShape.setAlpha(1.5f);

		physicsHandler = new PhysicsHandler(shapeHolder);
		shapeHolder.registerUpdateHandler(physicsHandler);
		physicsHandler.setVelocityX(vector.x*1.5f);
		physicsHandler.setVelocityY(vector.y*1.5f);		
		this.rotationSpeed = vector.x*1.3f;
		this.alphaSpeed = fadeSpeed;
		levelShapeHolder.attachChild(shapeHolder);
		shapeHolder.setRotationCenter(centerX,centerY);
	}

	void update(float delta)
	{
		sliceableShape.setAlpha(sliceableShape.getAlpha() - alphaSpeed*delta);
		shapeHolder.setRotationCenter(sliceableShape.centerPoint.x,sliceableShape.centerPoint.y);
		shapeHolder.setRotation(shapeHolder.getRotation()+ rotationSpeed*delta);
		// Adds 800 times delta to the y velocity each update, so y speed grows steadily.
		physicsHandler.setVelocityY(physicsHandler.getVelocityY()+kRemovedShapeGravity*delta);
	}

	static ArrayList<RemovedShape> removedShapes;


	public static void addRemovedShape(ResolutionManager rm, Engine mEngine, Context pContext, ArrayList<BoundaryShapePoint> points,TextureRegion aTexture,Rectangle levelShapeHolder,float fadeSpeed,Vector vector,NSNotificationCenter aNotification)
	{
		if(removedShapes==null) removedShapes = new ArrayList<RemovedShape>();
		removedShapes.add(new RemovedShape(rm, mEngine, pContext, levelShapeHolder,points, aTexture, fadeSpeed,vector,aNotification));
	}


	public static void updateStatic(float delta,Context context)
	{
		// A piece is checked before it is updated, so one whose alpha drops to zero is removed on
		// the following call. Discarded pieces are collected and removed after the loop, because
		// removing inside the for-each would break the iteration.
		if(removedShapes==null || removedShapes.size()<=0) return;
		ArrayList<RemovedShape> discardedItems = null;
		for(RemovedShape shape : removedShapes)
		{
			if(shape.sliceableShape.getAlpha()<= 0)
			{
				SafeEntityRemover.remove(context,shape.shapeHolder);
				if(shape.notification!=null) shape.notification.GAME_KEY_REMOVED_SHAPE_ANIM_END();
				if(discardedItems==null) discardedItems = new ArrayList<RemovedShape>(removedShapes.size());
				discardedItems.add(shape);
			}
			else
			{
				shape.update(delta);
			}
		}
		
		if(discardedItems!=null) removedShapes.removeAll(discardedItems);
	}


	/**
	 * Detaches and forgets every piece without sending notifications.
	 */
	public static void removeAll(Context context) {
		if(removedShapes!=null) {
			for(RemovedShape removed : removedShapes) SafeEntityRemover.remove(context, removed.shapeHolder);
			removedShapes.clear();
		}
	}

}
