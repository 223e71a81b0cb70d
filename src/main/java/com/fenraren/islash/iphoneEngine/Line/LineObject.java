/*
 * Base class for line effects that draw their lines as children of ctx. The first constructor
 * creates ctx and attaches it under levelShapeHolder. The second constructor takes a ctx from the
 * caller and does not attach it. A subclass calls setNeedsDisplay after it changes its geometry.
 * The next update then removes every child of ctx and calls drawInContext to rebuild them, so a
 * change is drawn once, during the following update. drawDashedLine is the shared helper that
 * turns a segment into dash lines.
 */
package com.fenraren.islash.iphoneEngine.Line;

import com.fenraren.islash.iphoneEngine.CGPoint;
import com.fenraren.islash.iphoneEngine.Geometry;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;

public abstract class LineObject {
	Rectangle ctx;
	protected Rectangle levelShapeHolder;
	boolean shouldBeDiscarded,needsDisplay;
	
	/**
	 * The gap is half a dash (6.5), so each dash-plus-gap step moves 19.5 units along the line.
	 */
	float kLineWidth = 3.0f, kDashLength = 13.0f, kGapLength = kDashLength/2.0f;
	
	public LineObject(Rectangle levelShapeHolder) {
        this.levelShapeHolder = levelShapeHolder;
        ctx = new Rectangle(0, 0, 0, 0);
        
        this.levelShapeHolder.attachChild(ctx);
        	
        shouldBeDiscarded = false;
        needsDisplay = false;
    }
	
	public LineObject(Rectangle ctx, Rectangle levelShapeHolder){
		this.ctx = ctx;
		this.levelShapeHolder = levelShapeHolder;
		shouldBeDiscarded = false;
	}
	
	/**
	 * The loop walks dash starts along the line and stops when a start's squared distance from
	 * startPoint reaches the line's squared length. A dash that would overrun is cut at endPoint.
	 * For (0,0) to (40,0), the lines drawn are 0–13 and 19.5–32.5, then 39–40 clipped, and the
	 * next start at 58.5 ends the loop. Coinciding points give disSquared 0, so the loop body
	 * never runs.
	 */
	void drawDashedLine(Rectangle ctx,CGPoint startPoint, CGPoint endPoint)
	{
	    CGPoint currentDashStart;
	    CGPoint currentDashEnd;
	    CGPoint vDiff = new CGPoint(endPoint.x - startPoint.x,endPoint.y - startPoint.y);
	    float disSquared = ((vDiff.x * vDiff.x) + (vDiff.y * vDiff.y));
	    vDiff = Geometry.pointNormalize(vDiff,kDashLength);
	    CGPoint nvDiff = Geometry.pointNormalize(vDiff,kGapLength);
	    
	    currentDashStart = new CGPoint(startPoint.x, startPoint.y);
	    
	    while (Geometry.distanceSquared(startPoint , currentDashStart) < disSquared)
	    {
	        currentDashEnd = new CGPoint(currentDashStart.x + vDiff.x, currentDashStart.y + vDiff.y);
	        if (Geometry.distanceSquared(startPoint, currentDashEnd) < disSquared)
	        { 
	            ctx.attachChild(new Line(currentDashStart.x, currentDashStart.y, currentDashEnd.x, currentDashEnd.y, kLineWidth));
	        }
	        else {ctx.attachChild(new Line(currentDashStart.x, currentDashStart.y, endPoint.x, endPoint.y, kLineWidth));}
	        
	        currentDashStart.x += vDiff.x + nvDiff.x;
	        currentDashStart.y += vDiff.y + nvDiff.y;
	    }
	}
	

	/**
	 * Clearing the old children first keeps earlier drawings from piling up in ctx. The flag is
	 * reset only after the rebuild.
	 */
	public void update(float deltaTime) {
		if ( needsDisplay ){
			ctx.detachChildren();
			drawInContext(ctx);
			needsDisplay = false;
		}
	}
	
	abstract void drawInContext(Rectangle ctx);
	
	void setNeedsDisplay(){
		needsDisplay = true;
	}

}
