/*
 * Pairs an IntersectionPoint with an integer id and a used flag.
 */
package com.fenraren.islash.gamePlayScreen.animations.iap;

import com.fenraren.islash.iphoneEngine.IntersectionPoint;

public class IntersectionData {
	IntersectionPoint iPoint;
    int id;
    boolean isUsed;
}
