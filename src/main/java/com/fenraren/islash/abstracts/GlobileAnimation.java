/*
 * Base for animations that keeps the resolution manager, engine, context and the level's
 * shape-holder rectangle for subclasses to use.
 */
package com.fenraren.islash.abstracts;

import android.content.Context;

import com.fenraren.islash.utility.ResolutionManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.Rectangle;

public abstract class GlobileAnimation
{
	protected ResolutionManager resolutionMngr; 
	protected Engine engine;
	protected Context context;
	protected Rectangle levelShapeHolder;
	public GlobileAnimation(ResolutionManager resolutionMngr,Engine mEngine,Context pContext,Rectangle levelShapeHolder)
	{
		this.levelShapeHolder=levelShapeHolder;
		this.resolutionMngr=resolutionMngr;
		this.engine=mEngine;
		this.context=pContext;

	}
	/**
	 * Both hooks are left to subclasses, and nothing here calls them.
	 */
	public abstract void Play();
	public abstract void onAnimationFinished();

}
