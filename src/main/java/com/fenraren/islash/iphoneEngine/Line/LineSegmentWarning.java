/*
 * Blinks a dashed line and then fades it. progress counts updates. Up to update 15, every third
 * update toggles the drawn lines' opacity between 1 and 0. After that, each update lowers it by
 * 0.1 until it is no longer positive, and then the segment flags itself for discard.
 */
package com.fenraren.islash.iphoneEngine.Line;

import com.fenraren.islash.iphoneEngine.CGPoint;

import org.anddev.andengine.entity.primitive.Rectangle;

public class LineSegmentWarning extends LineObject{
	CGPoint startPoint, endPoint;
    int progress;
    float opacity;
	
	public LineSegmentWarning(Rectangle levelShapeHolder, CGPoint pointA,CGPoint pointB) {
		super(levelShapeHolder);
		
        this.startPoint = pointA;
        this.endPoint = pointB;
        this.progress = 0;

		setNeedsDisplay();
		
		opacity = 1;
    }
	

	float getOpacity() {
		return opacity;
	}

	void setOpacity(float alpha) {
		for (int i=0;i<ctx.getChildCount();i++){
			ctx.getChild(i).setAlpha(alpha);
		}
		this.opacity = alpha;
	}


	@Override
	public void update(float deltaTime){
		progress++;
        // Starting from 1, the toggles at 3, 6, 9, 12 and 15 go 0, 1, 0, 1, 0. Update 16 therefore
        // finds opacity 0 and flags the discard.
        if ( progress <= 15 ){
        	// blink every third frame
        	if (progress%3 == 0){
        		this.setOpacity(getOpacity()>0?0.0f:1.0f);
        	}
        }else{
        	if ( this.getOpacity() <= 0.0f ){
        		shouldBeDiscarded = true;
        	}
        	else{
        		this.setOpacity(this.getOpacity() - 0.1f);
        	}
        }
        super.update(deltaTime);
	}

	@Override
	void drawInContext(Rectangle ctx) {
        drawDashedLine(ctx, startPoint, endPoint);
	}

}
