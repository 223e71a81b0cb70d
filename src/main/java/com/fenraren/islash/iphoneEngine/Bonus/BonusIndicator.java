/*
 * Shows a blade indicator that pops in, rests, and on remove pops and fades out. Bonus drives
 * update and drops it once shouldBeDiscarded is set.
 */
package com.fenraren.islash.iphoneEngine.Bonus;

import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.PackedTextures.Gameplay_1_Textures;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;

public class BonusIndicator {
	static String kBonusIndicatorTypeBlade = "bonus_indicator_blade";
	
	static float kBonusIndicatorIconWidth = 30.0f;
	
	boolean shouldBeDiscarded;
	/**
	 * Set by remove, so removeBladeIndicator skips indicators already leaving.
	 */
	boolean shouldBeRemoved;

	Sprite sprite;
	AnimState animState;
	
	float scale;
	float scaleSpeed;
	
	public BonusIndicator(String aType, float x, float y, Rectangle shapeHolder) {
		shouldBeDiscarded = false;
		shouldBeRemoved = false;
		this.animState = AnimState.kAnimStateStart;
		this.scaleSpeed = 3.5f;
		
		sprite = new Sprite(x, y, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.BONUS_BLADE_INDICATOR_ID).deepCopy());
		scale = 1.5f;
		sprite.setAlpha(0);
		sprite.setScale(scale);
		shapeHolder.attachChild(sprite);
	}
	
	/**
	 * Entry raises alpha 10 per second and lowers scale 5 per second from 1.5. Both snap to
	 * exactly 1, so idle is reached. On exit, alpha 1 marks the growing phase, where scaleSpeed
	 * falls 0.5 per frame from 3.5. Alpha 0.99 then switches to shrinking and fading. A remove
	 * arriving before alpha reaches 1 fades while still growing.
	 */
	void update(float delta) {
		if (animState == AnimState.kAnimStateStart) {
			sprite.setAlpha((float)(sprite.getAlpha() < 1 ? sprite.getAlpha() + 10.0 * delta : 1));
			scale = scale > 1 ? scale - 5 * delta : 1;
			sprite.setScale(scale);
			if (sprite.getAlpha() == 1 && scale == 1) {
				animState = AnimState.kAnimStateIdle;
			}
		} else if (animState == AnimState.kAnimStateEnd) {
			if (sprite.getAlpha() == 1) {
				scaleSpeed -= 0.5;
				scale += scaleSpeed * delta;
				if (scaleSpeed <= 0) {
					scaleSpeed = -4.0f;
					sprite.setAlpha(0.99f);
				}
			} else {
				if (sprite.getAlpha() > 0) {
					scale += scaleSpeed * delta;
					sprite.setAlpha((float)(sprite.getAlpha() - 5.0 * delta));
				} else {
					sprite.setAlpha(0);
					animState = AnimState.kAnimStateIdle;
					shouldBeDiscarded = true;
				}
			}	
			sprite.setScale(scale);
		}
	}
	
	void remove() {
		animState = AnimState.kAnimStateEnd;
		shouldBeRemoved = true;
	}

}
