/*
 * Animates a dashed line whose end slides back toward its start. The first four update calls only
 * count. After that, each update moves endPoint by the stored velocity times deltaTime and
 * redraws. Once progress reaches 1, the segment flags itself for discard.
 */
package com.fenraren.islash.iphoneEngine.Line;

import com.fenraren.islash.iphoneEngine.CGPoint;

import org.anddev.andengine.entity.primitive.Rectangle;

public class LineSegmentBack extends LineObject{
	float kFadeRate = 4.0f;
    CGPoint startPoint, endPoint;
    float dx,dy,progress;
    int wait;

    public LineSegmentBack(Rectangle levelShapeHolder, CGPoint pointA, CGPoint pointB) {
		
		super(levelShapeHolder);
		
        startPoint = pointA;
        endPoint = pointB;
        
        // This is the end point's velocity per second. After 1/kFadeRate = 0.25 s of movement, the
        // end has covered the whole end-to-start offset, which is the same moment progress reaches
        // 1.
        dx = kFadeRate * (pointA.x - pointB.x);
        dy = kFadeRate * (pointA.y - pointB.y);
        
        progress  = 0;
        wait = 0;
		setNeedsDisplay();
		
    }
	
	@Override
	public void update(float deltaTime){
		if (wait >= 4 ){
            endPoint = new CGPoint(endPoint.x + dx * deltaTime, endPoint.y + dy * deltaTime);
            progress += kFadeRate * deltaTime;
            if ( progress >= 1.0 ){
                shouldBeDiscarded = true;
            } else {
                setNeedsDisplay();
            }
		}else{
			wait++;
		}
        super.update(deltaTime);
	}

	@Override
	void drawInContext(Rectangle ctx) {
		drawDashedLine(ctx, startPoint ,endPoint);
	}

}
