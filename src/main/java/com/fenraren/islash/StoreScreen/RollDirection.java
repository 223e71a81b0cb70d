/*
 * Two constants, down and up, naming a roll direction.
 */
package com.fenraren.islash.StoreScreen;

public enum RollDirection 
{
	rdDOWN,
	rdUP;
}
