/*
 * Kinds of trailing child; the StarChild constructor picks texture, scale and follow distance from
 * them.
 */
package com.fenraren.islash.iphoneEngine.Star;

public enum StarChildType {
	kStarGhostChild,
	kStarCometChild1,
	kStarCometChild2
}
