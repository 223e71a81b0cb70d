package org.anddev.andengine.entity.shape;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.vertex.VertexBuffer;

/**
 * Stand-in for AndEngine GLES1's Shape, written for this project's callers. Drawing goes through
 * the usual hooks (isCulled, onInitDraw, drawVertices) with a GL10 that draws nothing; the blend
 * function is only stored. The constructor calls no overridable hook.
 */
public abstract class Shape extends Entity implements IShape {

	protected int mSourceBlendFunction = GL10.GL_SRC_ALPHA;
	protected int mDestinationBlendFunction = GL10.GL_ONE_MINUS_SRC_ALPHA;

	public Shape(final float pX, final float pY) {
		super(pX, pY);
	}

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		this.mSourceBlendFunction = pSourceBlendFunction;
		this.mDestinationBlendFunction = pDestinationBlendFunction;
	}

	@Override
	public void reset() {
		super.reset();
		this.mSourceBlendFunction = GL10.GL_SRC_ALPHA;
		this.mDestinationBlendFunction = GL10.GL_ONE_MINUS_SRC_ALPHA;
	}

	public float getWidthScaled() {
		return this.getWidth() * this.mScaleX;
	}

	public float getHeightScaled() {
		return this.getHeight() * this.mScaleY;
	}

	protected void updateVertexBuffer() {
		this.onUpdateVertexBuffer();
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	@Override
	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
		// isCulled is asked on every draw; AndEngine asks it only when culling has been enabled on
		// the shape, which it is not by default.
		if (!this.isCulled(pCamera)) {
			super.onManagedDraw(pGL, pCamera);
		}
	}

	@Override
	protected void doDraw(final GL10 pGL, final Camera pCamera) {
		this.onInitDraw(pGL);
		this.drawVertices(pGL, pCamera);
	}

	protected void onInitDraw(final GL10 pGL) {
		pGL.glColor4f(this.mRed, this.mGreen, this.mBlue, this.mAlpha);
		pGL.glBlendFunc(this.mSourceBlendFunction, this.mDestinationBlendFunction);
	}

	protected abstract void onUpdateVertexBuffer();

	public abstract VertexBuffer getVertexBuffer();

	protected abstract boolean isCulled(Camera pCamera);

	protected abstract void drawVertices(GL10 pGL, Camera pCamera);

	public abstract float getWidth();

	public abstract float getHeight();

	public abstract float getBaseWidth();

	public abstract float getBaseHeight();

	public abstract float[] getSceneCenterCoordinates();
}
