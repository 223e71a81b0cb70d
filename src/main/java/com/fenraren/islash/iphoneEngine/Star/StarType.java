/*
 * Kinds of star; the Star constructor picks speed, spin, texture and trail from these.
 */
package com.fenraren.islash.iphoneEngine.Star;

public enum StarType {
	kStarSmall,
	kStarBig,
	kStarFast,
	kStarGhost,
	kStarDead,
	kStarComet,
	kStarDeadFake
}
