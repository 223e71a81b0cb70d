package com.fenraren.islash.abstracts;

import com.badlogic.gdx.math.Vector2;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.anddev.andengine.collision.RectangularShapeCollisionChecker;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;

public class TexturelessBoundaryRectangle extends Shape {
	float[] shadowAlphas = {0.1f,0.075f,0.05f,0.025f,0.025f};

	private Rectangle collisionRectangle;

	private float width;
	private float height;
	private float lineWidth;
	
	private int shadowWidth = 0;

	protected final BaseTextureRegion mTextureRegion = null;
	private final BoundarySpriteVertexBuffer vertexBuffer;
	private int segments;
	private int filledMode;

	public BaseTextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}

	public void setFlippedHorizontal(final boolean pFlippedHorizontal) {
		if (this.mTextureRegion != null) {
			this.mTextureRegion.setFlippedHorizontal(pFlippedHorizontal);
		}
	}

	public void setFlippedVertical(final boolean pFlippedVertical) {
		if (this.mTextureRegion != null) {
			this.mTextureRegion.setFlippedVertical(pFlippedVertical);
		}
	}

	// Constructor

	public TexturelessBoundaryRectangle(final float pX, final float pY,final float w, final float h) {
		super(pX, pY);
		initBlendFunction();
		this.width = w;
		this.height = h;

		this.filledMode = GL10.GL_TRIANGLE_FAN;
		// shadowWidth is still 0 here, so segments becomes (0 + 1) * 500 = 500. That value goes to
		// the vertex buffer constructor and is also the vertex count drawn until
		// loadNewCoordinates replaces it.
		this.segments = (shadowWidth+1)*500;
		this.lineWidth = 1;

		// The box spans from -width to +width and from -height to +height around the local origin.
		// For w = 50 and h = 30 it covers x from -50 to 50 and y from -30 to 30.
		this.collisionRectangle = new Rectangle(-this.width, -this.height, this.width * 2, this.height*2);
		this.collisionRectangle.setVisible(false);
		// Hidden and skipped by updates; the rectangle exists only so contains has a box to test
		// against.
		this.collisionRectangle.setIgnoreUpdate(true);
		this.attachChild(this.collisionRectangle);

		this.vertexBuffer = new BoundarySpriteVertexBuffer(segments, GL11.GL_STATIC_DRAW,shadowWidth);

		// Registering the buffer with the active manager lets it be loaded for drawing; finalize
		// unregisters it when the shape is collected.
		BufferObjectManager.getActiveInstance().loadBufferObject(this.vertexBuffer);
		this.updateVertexBuffer();
	}

	@Override
	public void reset() {
		super.reset();
		initBlendFunction();
	}

	@Override
	protected void onInitDraw(final GL10 pGL) {
		// doDraw turns textures and texture coordinates off again before drawing, so the texture
		// state set here does not reach the fill.
		GLHelper.setColor(pGL, this.mRed, this.mGreen, this.mBlue, this.mAlpha);
		GLHelper.enableVertexArray(pGL);
		GLHelper.blendFunction(pGL, this.mSourceBlendFunction, this.mDestinationBlendFunction);
		GLHelper.enableTextures(pGL);
		GLHelper.enableTexCoordArray(pGL);
	}

	@Override
	protected void doDraw(final GL10 pGL, Camera pCamera) {

		GLHelper.enableVertexArray(pGL);
		GLHelper.blendFunction(pGL, this.mSourceBlendFunction, this.mDestinationBlendFunction);
		
		GLHelper.vertexPointer(pGL, getVertexBuffer().getFloatBuffer());
		

		GLHelper.disableTextures(pGL);
		GLHelper.disableTexCoordArray(pGL);
		
		// untextured, drawn in black with the shape's alpha
		GLHelper.setColor(pGL, 0, 0, 0, this.mAlpha);
		// Draws segments vertices as separate triangles, so 9 vertices from loadNewCoordinates
		// give 3 triangles.
		pGL.glDrawArrays(GL10.GL_TRIANGLES, 0, segments);
		
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		this.vertexBuffer.unloadFromActiveBufferObjectManager();
	}
	
	private void initBlendFunction() {
		
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		// Reports the point at half width and half height in local coordinates, converted to scene
		// coordinates.
		return convertLocalToSceneCoordinates(width * 0.5f, height * 0.5f);
	}

	@Override
	public float getWidth() {
		return this.width;
	}

	@Override
	public float getHeight() {
		return this.height;
	}

	@Override
	public float getBaseWidth() {
		return this.width;
	}

	@Override
	public float getBaseHeight() {
		return this.height;
	}

	@Override
	public boolean collidesWith(IShape pOtherShape) {
		return false;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		// Hit tests use the doubled collision box, not the drawn triangles, so a touch can count
		// as inside where nothing is filled.
		return RectangularShapeCollisionChecker.checkContains(this.collisionRectangle, pX, pY);
	}

	@Override
	protected void onUpdateVertexBuffer() { }

	@Override
	public BoundarySpriteVertexBuffer getVertexBuffer() {
		return this.vertexBuffer;
	}

	@Override
	protected boolean isCulled(final Camera pCamera) {
		// never culled
		return false;
	}

	@Override
	protected void drawVertices(final GL10 gl, final Camera pCamera) {
		// Uses the same vertex count as doDraw, kept in step by loadNewCoordinates.
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, segments);
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public void setHeight(float height) {
		this.height = height;
		// Re-centres the collision box on the origin and doubles its height; the width is left as
		// it was.
		this.collisionRectangle.setPosition(-this.width, -height);
		this.collisionRectangle.setHeight(height * 2);
		this.updateVertexBuffer();
	}

	public void setWidth(float width) {
		this.width = width;
		// Same as setHeight, for the horizontal extent.
		this.collisionRectangle.setPosition(-width, -this.height);
		this.collisionRectangle.setWidth(width * 2);
		this.updateVertexBuffer();
	}

	public void loadNewCoordinates(List<Vector2> triangles) {
		// The draw count follows the number of vertices loaded; an empty list leaves zero vertices
		// to draw.
		this.segments = triangles.size();
		this.vertexBuffer.loadNewCoordinates(triangles);
	}
	
}
