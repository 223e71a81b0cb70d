/*
 * Textured sliceable shape that can be touched and shaken. Its sprite forwards touches to
 * onSpriteAreaTouched and registers itself as a touch area when the scene loads. shake stores the
 * holder's position and arms seven steps; each update call then jitters the holder around that
 * stored position. After the count runs out, every update puts the holder back at the level indent
 * minus the main scene indent.
 */
package com.fenraren.islash.abstracts;

import android.content.Context;

import com.fenraren.islash.iphoneEngine.Shape.BoundaryShape;
import com.fenraren.islash.utility.ResolutionManager;

import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public abstract class TouchableSliceableShape extends SliceableShape {

	Random rand = new Random();
	int shakeCount = 0;
	float shake_x = 0;
	float shake_y = 0;
	public TouchableSliceableShape(ResolutionManager rm ,Engine mEngine, Context pContext, TextureRegion bodyTextureRegion , Rectangle levelShapeHolder, BoundaryShape bounds,int yIndent) {
		super(rm, mEngine, pContext, levelShapeHolder, bounds);
		// Built with shadow width 0 and placed yIndent down inside the holder; the anonymous
		// subclass sends touches to the abstract handler.
		body = new BoundarySprite(0,yIndent, bodyTextureRegion.deepCopy(),0) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				return TouchableSliceableShape.this.onSpriteAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		levelShapeHolder.attachChild(body);
		// Called only after body exists, since refreshTexture draws into it.
		refreshTexture();
	}

	public abstract boolean onSpriteAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);


	@Override
	public void onLoadScene(Scene scene) {
		scene.registerTouchArea(body);
	}

	@Override
	public void onLoadComplete() {

	}
	
	public void shake() {
		shake_x = levelShapeHolder.getX(); 
		shake_y = levelShapeHolder.getY();
		// Seven update calls of shaking follow, whatever the frame length, since update ignores
		// delta.
		shakeCount = 7;
	}
	
	public void update(float delta) {
		if (shakeCount > 0) {
			shakeCount--;
			// Each axis moves 1 to 3 units from the stored position, so a shake from x = 0 lands
			// between -3 and 3, never exactly on 0.
			levelShapeHolder.setPosition(SHAKE(shake_x),SHAKE(shake_y));
		} else {
			// Runs on every update while not shaking, so any other position given to the holder is
			// overwritten. With indents of 100 and 40 the holder sits at y = 60.
			levelShapeHolder.setPosition(0, resolutionMngr.levelSceneIndent-resolutionMngr.mainSceneIndent);
		}
	}

}
