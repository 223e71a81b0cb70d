/*
 * Sprite that can be switched to a brightened look. After whiten is called, each draw renders the
 * texture twice, first with normal alpha blending and then again additively. Nothing in the class
 * turns it back off.
 */
package com.fenraren.islash.abstracts;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class WhitenableSprite extends Sprite {
	boolean whiten = false;
	public WhitenableSprite(float pX, float pY,
			TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
	}
	
	protected void drawVertices(final GL10 pGL, final Camera pCamera) {
		
		
		// Reset before every first pass, because the additive pass leaves the blend function at
		// GL_ONE and the plain pass would otherwise draw additively too.
		this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		super.drawVertices(pGL, pCamera);
		if (whiten) {
			// additive second pass brightens the sprite
			this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			super.drawVertices(pGL, pCamera);
		}
	}
	
	public void whiten() {
		whiten = true;
	}
}
