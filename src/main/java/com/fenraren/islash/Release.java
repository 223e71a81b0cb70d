/*
 * Declares the set of publisher builds that a build switch can hold.
 */
package com.fenraren.islash;

/**
 * The publisher builds of the game. ReleaseConfig.currentVersion picks one: BULKYPIX requests
 * banner ads, THE9 never shows them.
 */
public enum Release {
	THE9,
	BULKYPIX
}
