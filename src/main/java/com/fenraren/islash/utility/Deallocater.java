/*
 * Tears down the scene of the screen stored in lastScreen. It steps the scene back, then clears
 * its entity modifiers, child scene, update handlers and touch areas. A garbage collection is
 * requested whether or not a screen was set.
 */
package com.fenraren.islash.utility;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreen;

import org.anddev.andengine.engine.Engine;

public class Deallocater {
	/**
	 * Set by other code. It is not cleared here, so a repeat call works on the same scene again.
	 */
	public static GlobileScreen lastScreen;
	
	public static void deallocLastScreen(Engine mEngine, Context context){
		GlobileScreen deallocaterScreen = lastScreen;
		if (lastScreen != null){
			deallocaterScreen.getScene().back();
			deallocaterScreen.getScene().clearEntityModifiers();
			deallocaterScreen.getScene().clearChildScene();
			deallocaterScreen.getScene().clearUpdateHandlers();
			deallocaterScreen.getScene().clearTouchAreas();
		}
		
		System.gc();
	}
}
