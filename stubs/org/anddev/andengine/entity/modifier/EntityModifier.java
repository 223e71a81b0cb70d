package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine GLES1's EntityModifier, written for this project's callers; the state all
 * entity modifiers share: the listener, which hears started once (on the first update) and finished
 * once, and the finished and remove-when-finished flags.
 */
public abstract class EntityModifier implements IEntityModifier {

	protected final IEntityModifierListener mEntityModifierListener;
	private boolean mRemoveWhenFinished = true;
	protected boolean mStarted;
	private boolean mFinished;

	protected EntityModifier(final IEntityModifierListener pEntityModifierListener) {
		this.mEntityModifierListener = pEntityModifierListener;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public boolean isRemoveWhenFinished() {
		return this.mRemoveWhenFinished;
	}

	@Override
	public void setRemoveWhenFinished(final boolean pRemoveWhenFinished) {
		this.mRemoveWhenFinished = pRemoveWhenFinished;
	}

	@Override
	public void reset() {
		this.mStarted = false;
		this.mFinished = false;
	}

	protected void onStarted(final IEntity pEntity) {
		this.mStarted = true;
		if (this.mEntityModifierListener != null) {
			this.mEntityModifierListener.onModifierStarted(this, pEntity);
		}
	}

	protected void onFinished(final IEntity pEntity) {
		this.mFinished = true;
		if (this.mEntityModifierListener != null) {
			this.mEntityModifierListener.onModifierFinished(this, pEntity);
		}
	}
}
