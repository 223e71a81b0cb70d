/*
 * Names the four consumable equipment kinds plus the shop entry, which the menu treats as a button
 * with no count.
 */
package com.fenraren.islash.gamePlayScreen.iap;

public enum EquipmentType {
    TIME,
    POWERBLADE,
    SKIP,
    BOMB,
    SHOP,
}
