/*
 * Receives word that a bonus controller finished for an equipment type.
 */
package com.fenraren.islash.gamePlayScreen.iap;

public interface BonusTimeControllerDelegate {
	
	void bonusControlDidFinishWithType(EquipmentType aType);
	
}
