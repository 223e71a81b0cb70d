package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;

/**
 * Stand-in for AndEngine GLES1's IShape, written for this project's callers.
 */
public interface IShape extends IEntity, ITouchArea {

	/**
	 * Only collidesWith is declared here; AndEngine's IShape also declares the size, culling and
	 * blend-function methods.
	 */
	boolean collidesWith(IShape pOtherShape);
}
