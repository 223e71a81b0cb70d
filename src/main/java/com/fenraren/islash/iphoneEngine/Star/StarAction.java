/*
 * Timed phases whose random lengths Star.getActionTime draws from per-phase ranges.
 */
package com.fenraren.islash.iphoneEngine.Star;

public enum StarAction {
	kActionGhostIn,
	kActionGhostOut,
	kActionIceBonusOut,
	kActionMotherFirstBorn, 
	kActionMotherBorn,
	kActionMotherBirthDelay
}
