package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

/**
 * Stand-in for the span modifiers' shared base in AndEngine GLES1, written for this project's
 * callers. On the first update the start values are applied and the listener hears started; each
 * update then sets the values for the eased fraction of the duration (linear without an ease
 * function), and at the end the end values are set exactly and the listener hears finished.
 */
public abstract class DurationEntityModifier extends EntityModifier {

	protected final float mDuration;
	protected final IEaseFunction mEaseFunction;
	private float mSecondsElapsed;

	protected DurationEntityModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pEntityModifierListener);
		this.mDuration = pDuration;
		this.mEaseFunction = pEaseFunction;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if (this.isFinished()) {
			return 0;
		}
		if (!this.mStarted) {
			this.onSetValues(pEntity, 0);
			this.onStarted(pEntity);
		}
		final float secondsLeft = this.mDuration - this.mSecondsElapsed;
		if (pSecondsElapsed >= secondsLeft) {
			this.mSecondsElapsed = this.mDuration;
			this.onSetValues(pEntity, 1);
			this.onFinished(pEntity);
			return secondsLeft;
		}
		this.mSecondsElapsed += pSecondsElapsed;
		this.onSetValues(pEntity, this.mEaseFunction == null ? this.mSecondsElapsed / this.mDuration : this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration));
		return pSecondsElapsed;
	}

	@Override
	public void reset() {
		super.reset();
		this.mSecondsElapsed = 0;
	}

	/** Sets the entity's values for the given fraction of the way from start to end. */
	protected abstract void onSetValues(IEntity pEntity, float pPercentage);

	/** The value the fraction of the way from pFrom to pTo; exactly pTo at 1. */
	protected static float interpolate(final float pFrom, final float pTo, final float pPercentage) {
		return pPercentage == 1 ? pTo : pFrom + (pTo - pFrom) * pPercentage;
	}
}
