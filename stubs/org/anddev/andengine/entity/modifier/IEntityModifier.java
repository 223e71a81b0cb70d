package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Stand-in for AndEngine GLES1's IEntityModifier, written for this project's callers.
 */
public interface IEntityModifier extends IModifier<IEntity> {

	/**
	 * Stand-in for AndEngine GLES1's IEntityModifier.IEntityModifierListener, written for this
	 * project's callers.
	 */
	public interface IEntityModifierListener extends IModifier.IModifierListener<IEntity> {
	}
}
