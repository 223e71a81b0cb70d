package com.fenraren.islash.iphoneEngine.Line;

import android.content.Context;

import com.fenraren.islash.iphoneEngine.CGPoint;

import java.util.ArrayList;

import org.anddev.andengine.entity.primitive.Rectangle;

/**
 * Holds the dashed preview line plus a list of short-lived effect segments. Each effect draws
 * into a rectangle of its own under levelShapeHolder, so redrawing or removing one leaves the
 * preview and the other effects as they are.
 */
public class LineSegment extends LineObject{
	Context context;
    CGPoint startPoint, endPoint;
    ArrayList<LineObject> segments = new ArrayList<LineObject>();
	
	public LineSegment(Rectangle levelShapeHolder, Context context) {
		super(levelShapeHolder);
        this.startPoint = new CGPoint();
        this.endPoint = new CGPoint();
	}
	
	public void setPoints(CGPoint pointA, CGPoint pointB) {
		startPoint = pointA;
		endPoint = pointB;
		setNeedsDisplay();
	}

	public void clear() {
		startPoint = new CGPoint();
		endPoint = new CGPoint();
		setNeedsDisplay();
	}
	
	public void collision(CGPoint pointA, CGPoint pointB) {
		segments.add(new LineSegmentExplosion(levelShapeHolder,pointA,pointB));
    }
	
	public void backLine(CGPoint pointA, CGPoint pointB) {
		segments.add(new LineSegmentBack(levelShapeHolder,pointA,pointB));
    }
	
	public void fadeLine(CGPoint pointA, CGPoint pointB) {
		segments.add(new LineSegmentFade(levelShapeHolder, pointA,pointB));
    }
	
	public void warningLine(CGPoint pointA, CGPoint pointB) {
		segments.add(new LineSegmentWarning(levelShapeHolder,pointA,pointB));
    }
	
	public void sliceLine(CGPoint pointA, CGPoint pointB) {
		sliceLine(pointA,pointB,SliceRayType.kSliceRayTypeLocalPlayer);
    }
	
	/**
	 * The preview dashes are cleared before the slice is added. The slice builds its own rectangle
	 * under levelShapeHolder.
	 */
	public void sliceLine(CGPoint pointA, CGPoint pointB, SliceRayType sliceRayType) {
		ctx.detachChildren();
		segments.add(new LineSegmentSlice(levelShapeHolder, pointA,pointB,sliceRayType));
    }
	

	@Override
	void drawInContext(Rectangle ctx) {
		// Nothing is drawn while startPoint is empty.
		if (!startPoint.isEmpty()){
			drawDashedLine(ctx, startPoint ,endPoint);
		}
	}
	
	@Override
	public void update(float deltaTime){
		ArrayList<LineObject> discardedItems = null;
		LineObject lo;
		// Discarded segments are collected here and removed after the loop, so the index walk over
		// segments stays valid.
		for (int i = 0; i < segments.size(); i++) {
			lo = segments.get(i);
			if ( lo.shouldBeDiscarded ){
				if (discardedItems==null) discardedItems = new ArrayList<LineObject>(segments.size());
				discardedItems.add(lo);
			}else{
				lo.update(deltaTime);
			}
		}
		
		if (discardedItems!=null){
			for (LineObject removingLineObject : discardedItems) {
				// Each segment has its own ctx, so only that segment's lines go.
				removingLineObject.ctx.detachSelf();
			}
			segments.removeAll(discardedItems);
		}
		// The preview line is redrawn last, after the effects have updated.
		super.update(deltaTime);
	}
	
	/**
	 * Resets the preview points and removes all effect segments with their lines.
	 */
	public void removeAll(){
		this.clear();
		for (LineObject lo : segments) lo.ctx.detachSelf();
		this.segments.clear();
	}

}
