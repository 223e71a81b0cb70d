package org.anddev.andengine.entity.sprite;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;

/**
 * Stand-in for AndEngine GLES1's BaseSprite, written for this project's callers; a rectangle that
 * shows a texture region.
 */
public abstract class BaseSprite extends RectangularShape {

	protected final BaseTextureRegion mTextureRegion;

	public BaseSprite(final float pX, final float pY, final float pWidth, final float pHeight, final BaseTextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight);
		this.mTextureRegion = pTextureRegion;
	}

	@Override
	protected void onInitDraw(final GL10 pGL) {
		super.onInitDraw(pGL);
		// Only texturing is enabled: the region is never applied, so no texture is bound, unlike
		// AndEngine, which binds the region's texture and coordinates before drawing.
		pGL.glEnable(GL10.GL_TEXTURE_2D);
	}
}
