package org.anddev.andengine.entity.shape;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.anddev.andengine.collision.RectangularShapeCollisionChecker;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.opengl.vertex.VertexBuffer;

/**
 * Stand-in for AndEngine GLES1's RectangularShape, written for this project's callers; a shape
 * spanning (0,0)-(width,height) in its own coordinates, rotating and scaling about its centre by
 * default. It is never culled.
 */
public abstract class RectangularShape extends Shape {

	protected float mBaseWidth;
	protected float mBaseHeight;
	protected float mWidth;
	protected float mHeight;
	private final VertexBuffer mVertexBuffer = new VertexBuffer(8, GL11.GL_STATIC_DRAW, true) {
	};

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mBaseWidth = this.mWidth = pWidth;
		this.mBaseHeight = this.mHeight = pHeight;
		this.mRotationCenterX = this.mScaleCenterX = pWidth * 0.5f;
		this.mRotationCenterY = this.mScaleCenterY = pHeight * 0.5f;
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
		return this.mBaseWidth;
	}

	@Override
	public float getBaseHeight() {
		return this.mBaseHeight;
	}

	@Override
	public VertexBuffer getVertexBuffer() {
		return this.mVertexBuffer;
	}

	/**
	 * Writes nothing, so the vertex buffer never holds the corners; AndEngine's rectangle vertex
	 * buffer is filled with the four corners from the width and height.
	 */
	@Override
	protected void onUpdateVertexBuffer() {
	}

	@Override
	protected boolean isCulled(final Camera pCamera) {
		// Every shape counts as visible; in AndEngine a RectangularShape with culling enabled is
		// culled when it lies wholly outside the camera.
		return false;
	}

	@Override
	protected void drawVertices(final GL10 pGL, final Camera pCamera) {
		pGL.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		return RectangularShapeCollisionChecker.checkContains(this, pX, pY);
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(this.getWidth() * 0.5f, this.getHeight() * 0.5f);
	}

	/** True when the two rectangles overlap in scene space (no separating edge); other shapes never collide. */
	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		// AndEngine's RectangularShape also tests a Line here; in this stub a Line, like any shape
		// that is not a RectangularShape, never collides.
		if (!(pOtherShape instanceof RectangularShape)) {
			return false;
		}
		final float[] corners = this.getSceneCorners();
		final float[] otherCorners = ((RectangularShape) pOtherShape).getSceneCorners();
		return !hasSeparatingEdge(corners, otherCorners) && !hasSeparatingEdge(otherCorners, corners);
	}

	private float[] getSceneCorners() {
		final float[] corners = new float[8];
		final float[] xs = { 0, this.getWidth(), this.getWidth(), 0 };
		final float[] ys = { 0, 0, this.getHeight(), this.getHeight() };
		for (int i = 0; i < 4; i++) {
			final float[] corner = this.convertLocalToSceneCoordinates(xs[i], ys[i]);
			corners[2 * i] = corner[0];
			corners[2 * i + 1] = corner[1];
		}
		return corners;
	}

	private static boolean hasSeparatingEdge(final float[] pCorners, final float[] pOtherCorners) {
		for (int i = 0; i < 4; i++) {
			final float normalX = pCorners[(2 * i + 3) % 8] - pCorners[2 * i + 1];
			final float normalY = pCorners[2 * i] - pCorners[(2 * i + 2) % 8];
			float min = Float.MAX_VALUE, max = -Float.MAX_VALUE, otherMin = Float.MAX_VALUE, otherMax = -Float.MAX_VALUE;
			for (int j = 0; j < 4; j++) {
				final float projection = normalX * pCorners[2 * j] + normalY * pCorners[2 * j + 1];
				final float otherProjection = normalX * pOtherCorners[2 * j] + normalY * pOtherCorners[2 * j + 1];
				min = Math.min(min, projection);
				max = Math.max(max, projection);
				otherMin = Math.min(otherMin, otherProjection);
				otherMax = Math.max(otherMax, otherProjection);
			}
			if (max < otherMin || otherMax < min) {
				return true;
			}
		}
		return false;
	}
}
