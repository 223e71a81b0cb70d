/*
 * Shows a bonus icon that is tossed upward, spins, and falls under gravity, then pops and fades
 * when tapped. Bonus calls update each frame and removes the icon once shouldBeDiscarded is set.
 */
package com.fenraren.islash.iphoneEngine.Bonus;

import com.fenraren.islash.utility.ResolutionManager;

import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BonusIcon {
	float kGravity = 800.0f;
	ResolutionManager rm;
	Sprite bonusIconSprite;
	float scale;
	float scaleSpeed;
	int animStep;
	boolean enable;
	boolean shouldBeDiscarded;
	
	private final PhysicsHandler mPhysicsHandler;
	
	public BonusIcon(Scene scene, final Bonus bonus, Rectangle shapeHolder, ResolutionManager rm, TextureRegion tr, final String aType, float x, float y) {
		this.rm = rm;
		
		// On a press while Bonus is disabled, the touch is swallowed. Otherwise the pop starts,
		// the effect fires, and false is returned. Clearing enable ignores later presses.
		this.bonusIconSprite = new Sprite(x, y, tr.deepCopy()) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean handled = false;
				if (enable) {
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						if (bonus.isBonusEnable() == false) {
							handled = true;
							break;
						}
						taped();
						bonus.toogle(aType);
						break;
					}
				}
				return handled;
			}
		};
		this.bonusIconSprite.setPosition(x - bonusIconSprite.getWidth()/2, y - bonusIconSprite.getWidth() / 2);
		this.scale = 1.0f;
		this.scaleSpeed = 5.0f;
		this.animStep = 0;
		this.enable = true;
		this.shouldBeDiscarded = false;
		
		// physics
		this.mPhysicsHandler = new PhysicsHandler(this.bonusIconSprite);
		// The handler moves the sprite by this velocity each frame. Starting at -450 against
		// gravity 800, the icon peaks after about 0.56 s.
		this.mPhysicsHandler.setVelocityY(-450);
		this.bonusIconSprite.setAlpha(0);
		this.bonusIconSprite.registerUpdateHandler(this.mPhysicsHandler);
		shapeHolder.attachChild(this.bonusIconSprite);
		
		scene.registerTouchArea(this.bonusIconSprite);
	}
	
	/**
	 * Step 0 fades in at 10 per second, adds gravity and spins with speed, and discards the icon
	 * below the visible bottom. Step 1 grows while scaleSpeed drops 0.6 per frame, passing 0 after
	 * nine frames. Step 2 then shrinks and fades at 5 per second.
	 */
	void update(float delta) {
		if (animStep == 0) {
			if (bonusIconSprite.getY() > rm.visibleBottomRightY) {
				shouldBeDiscarded = true;
			}
			
			// alpha
			if (bonusIconSprite.getAlpha() < 1) {
				bonusIconSprite.setAlpha((float)java.lang.Math.min(bonusIconSprite.getAlpha() + 10.0 * delta, 1.0));
			}
			this.mPhysicsHandler.setVelocityY(mPhysicsHandler.getVelocityY() + kGravity * delta);
			bonusIconSprite.setRotation(bonusIconSprite.getRotation() + mPhysicsHandler.getVelocityY() / 200);
		} else {
			if (animStep == 1) {
				scaleSpeed -= 0.6f;
				if (scaleSpeed < 0) {
					scaleSpeed = -5;
					animStep = 2;
				}
			} else {
				bonusIconSprite.setAlpha((float)(bonusIconSprite.getAlpha() - 5.0 * delta));
				if (bonusIconSprite.getAlpha() < 0) {
					shouldBeDiscarded = true;
				}
			}
			
			scale += scaleSpeed * delta;
			bonusIconSprite.setScale(scale);
		}
	}
	
	void taped() {
		enable = false;
		animStep = 1;
		bonusIconSprite.setAlpha(1);
	}
}
