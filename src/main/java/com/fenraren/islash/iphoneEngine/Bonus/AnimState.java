/*
 * Animation phases of a bonus indicator: entering, leaving or resting.
 */
package com.fenraren.islash.iphoneEngine.Bonus;

public enum AnimState {
	kAnimStateStart,
	kAnimStateEnd,
	kAnimStateIdle, 
}
