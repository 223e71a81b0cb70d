/*
 * Accessors shared by Star and StarChild, so that a StarChild can follow either one as its master.
 */
package com.fenraren.islash.iphoneEngine.Star;

import com.fenraren.islash.abstracts.WhitenableSprite;

public interface StarObject {
	
	public float getRotation();
	public float getX();
	public float getY();
	public WhitenableSprite getStarSprite();
	public StarChild getChild();
	
}
