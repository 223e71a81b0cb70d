package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

/**
 * Stand-in for AndEngine GLES1's ScaleAtModifier, written for this project's callers; a scale
 * about the given centre, which it sets on the entity.
 */
public class ScaleAtModifier extends DurationEntityModifier {

	private final float mFromScale;
	private final float mToScale;
	private final float mScaleCenterX;
	private final float mScaleCenterY;

	public ScaleAtModifier(final float pDuration, final float pFromScale, final float pToScale, final float pScaleCenterX, final float pScaleCenterY, final IEaseFunction pEaseFunction) {
		super(pDuration, null, pEaseFunction);
		this.mFromScale = pFromScale;
		this.mToScale = pToScale;
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	@Override
	protected void onSetValues(final IEntity pEntity, final float pPercentage) {
		pEntity.setScaleCenter(this.mScaleCenterX, this.mScaleCenterY);
		pEntity.setScale(interpolate(this.mFromScale, this.mToScale, pPercentage));
	}
}
