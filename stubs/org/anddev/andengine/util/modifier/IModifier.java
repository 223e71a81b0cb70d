package org.anddev.andengine.util.modifier;

/**
 * Stand-in for AndEngine GLES1's IModifier, written for this project's callers; something that
 * changes an item over time, stepped by its owner's updates.
 */
public interface IModifier<T> {

	/** Steps the modifier and returns the seconds it used, less than given once it finishes. */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	boolean isRemoveWhenFinished();

	void setRemoveWhenFinished(boolean pRemoveWhenFinished);

	/** Makes the modifier start over on its next update. */
	void reset();

	/**
	 * Stand-in for AndEngine GLES1's IModifier.IModifierListener, written for this project's
	 * callers.
	 */
	public interface IModifierListener<T> {

		void onModifierStarted(IModifier<T> pModifier, T pItem);

		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
