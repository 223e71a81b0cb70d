/*
 * Breaks a line into separate dashes spaced like drawDashedLine, each with a random velocity and
 * spin. Every update applies gravity, moves and turns each dash, and redraws all of them as fresh
 * Line children with one shared opacity. After kLifeTimeToAlpa seconds the opacity falls, and once
 * it goes below zero the segment is flagged for discard.
 */
package com.fenraren.islash.iphoneEngine.Line;

import com.fenraren.islash.iphoneEngine.CGPoint;
import com.fenraren.islash.iphoneEngine.Geometry;
import com.fenraren.islash.iphoneEngine.Vector;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;

public class LineSegmentExplosion extends LineObject{
	float kMaxDashVx = 35.0f;
    float kMaxDashVy = 36.0f;
    float kMaxDashVTheta = 2.0f;
    float kGravity = 225;
    float kLifeTimeToAlpa = 0.8f;
    CGPoint startPoint, endPoint;
    ArrayList<Dash> dashes;
    float opacity,lifeTime;
    
    float getOpacity(){
    	return opacity;
    }
    
    void setOpacity(float alpha){
    	opacity = alpha;
    }
    
    /**
     * Uses the same stepping as drawDashedLine, but stores each dash instead of drawing it. The
     * last dash is cut at pointB, and its real length is measured so that drawInContext rebuilds
     * it short.
     */
    void setPoints(CGPoint pointA,CGPoint pointB){
        Vector vDiff = new Vector(pointB.x - pointA.x, pointB.y - pointA.y);
        float disSquared = ((vDiff.x * vDiff.x) + (vDiff.y * vDiff.y));
        vDiff = Geometry.vectorNormalize(vDiff, kDashLength);
        Vector nvDiff = Geometry.vectorNormalize(vDiff, kGapLength);
        
        CGPoint currentDashStart = new CGPoint(pointA.x, pointA.y);
        
        CGPoint currentDashEnd = null;

        Dash dash = null;
        while ( Geometry.distanceSquared(pointA, currentDashStart) < disSquared)
        {
            currentDashEnd = new CGPoint(currentDashStart.x + vDiff.x, currentDashStart.y + vDiff.y);
            dash = new Dash();
            
            dash.length = kDashLength;
            
            if ( Geometry.distanceSquared(pointA, currentDashEnd) >= disSquared){
                currentDashEnd = pointB;
                dash.length = Geometry.distanceBetweenTwoPoint(currentDashStart, currentDashEnd);
            }
            
            // The midpoint and angle are stored so the dash can move and rotate as one piece
            // around its centre.
            dash.x = (currentDashStart.x + currentDashEnd.x)/2.0f;
            dash.y = (currentDashStart.y + currentDashEnd.y)/2.0f;
            dash.theta = (float) Math.atan2(currentDashEnd.y - currentDashStart.y, currentDashEnd.x - currentDashStart.x);
            
            // random velocities in [-max, max]
            int RAND_MAX = Integer.MAX_VALUE;
            Random rand = new Random();
            // r = |n| / RAND_MAX, and the factor 1 − 2r maps r from [0,1] onto [1,−1]. For
            // example, r = 0.25 gives 0.5, so vx = 17.5.
            dash.vx = kMaxDashVx * (1.0f - (float)(Math.abs(rand.nextInt())) / RAND_MAX * 2.0f);
            dash.vy = kMaxDashVy * (1.0f - (float)(Math.abs(rand.nextInt())) / RAND_MAX * 2.0f);
            dash.vtheta = kMaxDashVTheta *  (1.0f - (float)(Math.abs(rand.nextInt())) / RAND_MAX * 2.0f);
            
            dashes.add(dash);
            
            currentDashStart.x += vDiff.x + nvDiff.x;
            currentDashStart.y += vDiff.y + nvDiff.y;
        
        }
        setNeedsDisplay();
    }
	

	public LineSegmentExplosion(Rectangle levelShapeHolder, CGPoint pointA, CGPoint pointB) {
        
		super(levelShapeHolder);
		
		// The list must exist before setPoints runs below, because setPoints appends to it.
		dashes = new ArrayList<Dash>();
		// Alpha blending is needed for the fading opacity to show.
		ctx.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		setPoints(pointA, pointB);
		
		// setPoints only raises the redraw flag, so the first drawing happens in update, after
		// opacity has been set to 1 here.
		opacity = 1;
		lifeTime = 0;
    }
	
	@Override
	public void update(float deltaTime){
		int i;
		Dash dash;
		for (i=0; i<dashes.size();i++){
			dash = dashes.get(i);
			// Velocity is updated before position, and a positive kGravity pushes every dash
			// toward larger y each frame.
			dash.vy += kGravity * deltaTime;
			dash.x += dash.vx * deltaTime;
			dash.y += dash.vy * deltaTime;
			dash.theta += dash.vtheta * deltaTime;
			dashes.set(i, dash);
		}
		
		lifeTime += deltaTime;
		
		// The check comes before the decrement. Opacity starts falling after 0.8 s at 2 per
		// second, so it passes zero about 0.5 s later, and the next update then flags the discard.
		if ( getOpacity() < 0.0f ){
			shouldBeDiscarded = true;
		}
		else if ( lifeTime > kLifeTimeToAlpa ){
			setOpacity(getOpacity() - 2.0f * deltaTime);
		}
		
		// The dashes move every frame, so all of them are rebuilt on every update.
		setNeedsDisplay();
		
		super.update(deltaTime);
	}

	@Override
	void drawInContext(Rectangle ctx) {
		Dash currentDash;
		
		for(Dash dash:dashes){
            currentDash = dash;
            // The endpoints are the midpoint ± half the length along theta. For example, length 13
            // at theta 0 around (10,5) runs from (3.5,5) to (16.5,5).
            float cosTheta = (float)Math.cos(currentDash.theta),sinTheta = (float) Math.sin(currentDash.theta);
            Line l = new Line(
            		currentDash.x - currentDash.length * cosTheta / 2.0f,
            		currentDash.y - currentDash.length * sinTheta / 2.0f,
            		currentDash.x + currentDash.length * cosTheta / 2.0f,
            		currentDash.y + currentDash.length * sinTheta / 2.0f, 
            		kLineWidth);
            l.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            // The children are recreated on each redraw, so the current opacity is applied to each
            // new line.
            l.setAlpha(getOpacity());
            ctx.attachChild(l);
        }
	}

}
