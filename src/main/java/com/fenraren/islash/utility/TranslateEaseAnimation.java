/*
 * Runs an Android translate animation whose progress is bent by a sine ease-in or ease-out curve.
 * The constructor stores the raw values as absolute offsets, initialize resolves them into the
 * private deltas, and applyTransformation maps the framework's interpolated time through the
 * chosen curve before interpolating. Those private copies are needed because this class computes
 * the translation itself.
 */
package com.fenraren.islash.utility;

import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

public class TranslateEaseAnimation extends TranslateAnimation 
{
	private double M_PI;
	private double M_PI_2;

	
	int ease_function = 0;
    public static final int EASE_IN = 0;
    public static final int EASE_OUT = 1;
    
    /**
     * Zero until initialize runs; applyTransformation depends on initialize being called first.
     */
    private float mFromXDelta;
    private float mToXDelta;
    private float mFromYDelta;
    private float mToYDelta;

    private int mFromXType = TranslateAnimation.ABSOLUTE;
    private int mToXType = TranslateAnimation.ABSOLUTE;
    private int mFromYType = TranslateAnimation.ABSOLUTE;
    private int mToYType = TranslateAnimation.ABSOLUTE;
    
    private float mFromXValue = 0.0f;
    private float mToXValue = 0.0f;
    private float mFromYValue = 0.0f;
    private float mToYValue = 0.0f;

    /**
     * EaseFunction should be EASE_IN or EASE_OUT; any other value leaves the time unchanged,
     * giving the plain interpolator's motion.
     */
    public TranslateEaseAnimation(float fromXDelta, float toXDelta,
                         float fromYDelta, float toYDelta, int EaseFunction) {
    		super (fromXDelta, toXDelta, fromYDelta, toYDelta);
    		this.ease_function = EaseFunction;
    		 
    		mFromXValue = fromXDelta;
    		mToXValue = toXDelta;
    		mFromYValue = fromYDelta;
    		mToYValue = toYDelta;
            mFromXType = TranslateAnimation.ABSOLUTE;
            mToXType = TranslateAnimation.ABSOLUTE;
            mFromYType = TranslateAnimation.ABSOLUTE;
            mToYType = TranslateAnimation.ABSOLUTE;   
            
            M_PI = Math.PI;
            M_PI_2 = M_PI / 2.0;
    }
    
    float MTFSineEaseIn(double t)
    {
        // 1 - cos(t·π/2) starts slowly and reaches 1 at t = 1; at t = 0.5 it gives about 0.293.
        return (float) (-Math.cos(t * M_PI_2) + 1);
    }

    float MTFSineEaseOut(float t)
    {
        // sin(t·π/2) starts fast and slows down; at t = 0.5 it gives about 0.707.
        return (float) Math.sin(t * M_PI_2);
    }
    
    double MTFSineEaseInOut(double t)
    {
        return -0.5 * (Math.cos(M_PI * t) - 1);
    }




    /**
     * Defaults to EASE_IN.
     */
    public TranslateEaseAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta){
    	this(fromXDelta, toXDelta, fromYDelta, toYDelta, EASE_IN);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float dx = mFromXDelta;
        float dy = mFromYDelta;
        // The eased value replaces interpolatedTime; moving from x 0 to 100 with EASE_IN, the view
        // is at about 29.3 halfway through.
        if(ease_function == EASE_IN) {
        	interpolatedTime = MTFSineEaseIn(interpolatedTime);
        }
        else if(ease_function == EASE_OUT) {
        	interpolatedTime = MTFSineEaseOut(interpolatedTime);
        }
        
        
        // An axis whose start and end match stays at its start value.
        if (mFromXDelta != mToXDelta) {
            dx = mFromXDelta + (mToXDelta - mFromXDelta) * interpolatedTime;
        }
        if (mFromYDelta != mToYDelta) {
            dy = mFromYDelta + (mToYDelta - mFromYDelta) * interpolatedTime;
        }
        t.getMatrix().setTranslate(dx, dy);
    }

    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // All four types are ABSOLUTE, so these resolve to the raw values given to the
        // constructor.
        mFromXDelta = resolveSize(mFromXType, mFromXValue, width, parentWidth);
        mToXDelta = resolveSize(mToXType, mToXValue, width, parentWidth);
        mFromYDelta = resolveSize(mFromYType, mFromYValue, height, parentHeight);
        mToYDelta = resolveSize(mToYType, mToYValue, height, parentHeight);
    }
}
