/*
 * Rectangle subclass; the no-argument form sets x, y, width and height to -1.
 */
package com.fenraren.islash.iphoneEngine;

import org.anddev.andengine.entity.primitive.Rectangle;

public class CGRect extends Rectangle {

	public CGRect() {
		super(-1, -1, -1, -1);
	}
	
	public CGRect(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
