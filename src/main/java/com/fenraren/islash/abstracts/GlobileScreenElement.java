/*
 * Base for one part of a screen: it keeps the resolution manager, engine and context, optionally a
 * reference back to its screen, and receives the screen's lifecycle calls. The two load hooks are
 * abstract; the fade and focus hooks do nothing unless overridden.
 */
package com.fenraren.islash.abstracts;

import android.content.Context;

import com.fenraren.islash.utility.ResolutionManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

public abstract class GlobileScreenElement {
	protected Context context;
	protected Engine engine;
	protected GlobileScreen screen;
	
	protected ResolutionManager resolutionMngr;

	public GlobileScreenElement(ResolutionManager resolutionMngr , Engine mEngine, Context pContext) {
		this.resolutionMngr = resolutionMngr;
		this.engine = mEngine;
		this.context = pContext;
	}
	
	public abstract void onLoadScene(Scene scene);
	
	public abstract void onLoadComplete();

	/**
	 * Clears only the screen reference; the engine, context and resolution manager stay set.
	 */
	public void deallocate() {
		screen = null;
	}
	
	/**
	 * Chains to the three-argument constructor, then stores the screen; elements built with that
	 * other constructor keep a null screen.
	 */
	public GlobileScreenElement (ResolutionManager resolutionMngr ,Engine mEngine, Context pContext, GlobileScreen screen) {
		this (resolutionMngr,mEngine,pContext);
		this.screen = screen;
	}
	
	public void onFadeIn() {
	}
	
	public void onFadeOut() {
	}

	public void onFadeBack() {
		
	}
	
	public void onWindowFocusChanged(boolean pHasWindowFocus) {
		
	}
}
