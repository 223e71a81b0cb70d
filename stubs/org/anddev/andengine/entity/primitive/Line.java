package org.anddev.andengine.entity.primitive;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.vertex.VertexBuffer;

/**
 * Stand-in for AndEngine GLES1's Line, written for this project's callers; a line from its
 * position (x1,y1) to (x2,y2), whose far end moves with the position. It is never touched or
 * collided with, so contains and collidesWith are always false.
 */
public class Line extends Shape {

	private final float mWidth;
	private final float mHeight;
	private final float mLineWidth;
	private final VertexBuffer mVertexBuffer = new VertexBuffer(4, GL11.GL_STATIC_DRAW, true) {
	};

	public Line(final float pX1, final float pY1, final float pX2, final float pY2, final float pLineWidth) {
		super(pX1, pY1);
		this.mWidth = pX2 - pX1;
		this.mHeight = pY2 - pY1;
		this.mLineWidth = pLineWidth;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public float getBaseWidth() {
		return this.getWidth();
	}

	@Override
	public float getBaseHeight() {
		return this.getHeight();
	}

	@Override
	public VertexBuffer getVertexBuffer() {
		return this.mVertexBuffer;
	}

	/**
	 * This stub leaves the vertex buffer empty, while AndEngine's Line writes its two end points
	 * into it here.
	 */
	@Override
	protected void onUpdateVertexBuffer() {
	}

	@Override
	protected boolean isCulled(final Camera pCamera) {
		return false;
	}

	@Override
	protected void onInitDraw(final GL10 pGL) {
		super.onInitDraw(pGL);
		pGL.glLineWidth(this.mLineWidth);
	}

	@Override
	protected void drawVertices(final GL10 pGL, final Camera pCamera) {
		pGL.glDrawArrays(GL10.GL_LINES, 0, 2);
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		return false;
	}

	/**
	 * AndEngine's Line checks for hits against lines and rectangular shapes; this stub always
	 * returns false.
	 */
	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		return false;
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(this.getWidth() * 0.5f, this.getHeight() * 0.5f);
	}
}
