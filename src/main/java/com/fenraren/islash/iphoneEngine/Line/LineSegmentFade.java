/*
 * Draws a dashed line once, holds it for six updates, and then lowers its opacity by 0.1 per
 * update, whatever deltaTime is. Once opacity is no longer above zero, the segment flags itself
 * for discard.
 */
package com.fenraren.islash.iphoneEngine.Line;

import com.fenraren.islash.iphoneEngine.CGPoint;

import org.anddev.andengine.entity.primitive.Rectangle;

public class LineSegmentFade extends LineObject{
	CGPoint startPoint, endPoint;
    int wait;
    float opacity = 1.0f;
    
    public LineSegmentFade(Rectangle levelShapeHolder, CGPoint pointA, CGPoint pointB) {
		
		super(levelShapeHolder);
		
        setLine(pointA,pointB);

    }
    
    private void setLine(CGPoint pointA, CGPoint pointB) {
        wait = 0;
        startPoint = pointA;
        endPoint = pointB;

        setNeedsDisplay();
	}

	float getOpacity() {
		return opacity;
	}

	/**
	 * Redraws happen only once after construction, so fading has to change the alpha of the lines
	 * already in ctx.
	 */
	void setOpacity(float alpha) {
		// Applies alpha to the lines this fade has already drawn in its own ctx.
		for (int i=0;i<ctx.getChildCount();i++){
			ctx.getChild(i).setAlpha(alpha);
		}
		this.opacity = alpha;
	}

	@Override
	public void update(float deltaTime){
        // wait counts from 0, so fading starts on the seventh update. The dashes are drawn by the
        // first update's super.update call.
        if (wait >= 6) 
        {
            if (getOpacity() > 0.0) {setOpacity(getOpacity() - .1f);}
            else {shouldBeDiscarded = true;}
        }else {wait++;}
        super.update(deltaTime);
	}

	@Override
	void drawInContext(Rectangle ctx) {
		drawDashedLine(ctx, startPoint ,endPoint);
	}

}
