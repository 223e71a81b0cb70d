/*
 * Draws a textured polygon from a list of triangle vertices, with optional dark offset shadow
 * layers beneath it. loadNewCoordinates pushes the vertices into two buffers: one holds the
 * positions plus shifted shadow copies, and the other holds texture coordinates derived from the
 * same points. doDraw first draws each shadow block in black at falling alpha, then binds the
 * texture and draws the first block. Touch tests use an invisible child rectangle, while collision
 * with other shapes always reports false and culling is turned off.
 */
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
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.buffer.TextureRegionBuffer;
import org.anddev.andengine.opengl.util.GLHelper;

public class BoundarySprite extends Shape{

	/**
	 * Holds one alpha per shadow layer, nearest first. doDraw indexes it by layer, so shadowWidth
	 * may be at most 5.
	 */
	float[] shadowAlphas=new float[]{0.1f,0.075f,0.050f,0.025f,0.025f};
	private int shadowWidth;
	protected final BaseTextureRegion mTextureRegion;


	private float width;
	private float height;
	private int filledMode;
	private int segments;
	private float lineWidth;

	/**
	 * Spans minus to plus width and height around the origin, twice the sprite's size, and is used
	 * only by contains.
	 */
	private Rectangle collisionRectangle;
	private final BoundarySpriteVertexBuffer vertexBuffer;
	private final BoundarySpriteCoordinatesVertexBuffer coordinatesBuffer;


	public BoundarySprite(final float pX, final float pY, final TextureRegion pTextureRegion)
	{
		this(pX,pY,pTextureRegion,0);
	}
	public BoundarySprite(final float pX, final float pY, final TextureRegion pTextureRegion,int shadowWidth)
	{
		this(pX,pY,pTextureRegion,shadowWidth,400);
	}
	/**
	 * segmentsCount fixes the capacity of both buffers, so later point lists must not be longer
	 * than it.
	 */
	public BoundarySprite(final float pX, final float pY, final TextureRegion pTextureRegion,int shadowWidth,int segmentsCount)
	{
		super(pX, pY);
		this.shadowWidth=shadowWidth;
		this.mTextureRegion=pTextureRegion;
		this.initBlendFunction();
		this.width = pTextureRegion.getWidth();
		this.height = pTextureRegion.getHeight();
		this.filledMode=GL10.GL_TRIANGLE_FAN;
		this.segments=segmentsCount;
		this.lineWidth=1;
		/*
		 * We need a collision-detection that takes the flipping into account...
		 * Changing the base-coordinates doesn't work. Everything else would
		 * lead to messing up the vertex-buffer... So we have an invisible
		 * rectangle for Collision-detection.
		 */
		this.collisionRectangle = new Rectangle(-this.width, -this.height, this.width * 2,
				this.height * 2);
		this.collisionRectangle.setVisible(false);
		this.collisionRectangle.setIgnoreUpdate(true);
		this.attachChild(this.collisionRectangle);

		// Makes room for the main block plus one block per shadow layer, at two floats per vertex.
		// For shadowWidth 0 and 8 segments that is 16 floats.
		this.vertexBuffer = new BoundarySpriteVertexBuffer((shadowWidth+1)*segments,GL11.GL_STATIC_DRAW,shadowWidth);
		BufferObjectManager.getActiveInstance().loadBufferObject(this.vertexBuffer);
		this.updateVertexBuffer();
		// Only the main block gets texture coordinates, and they are scaled by the size of the
		// full texture.
		this.coordinatesBuffer=new BoundarySpriteCoordinatesVertexBuffer(segments, GL11.GL_STATIC_DRAW, mTextureRegion.getTexture().getWidth(),mTextureRegion.getTexture().getHeight());
		BufferObjectManager.getActiveInstance().loadBufferObject(this.coordinatesBuffer);
	}

	public BaseTextureRegion getTextureRegion()
	{
		return this.mTextureRegion;
	}

	public void setFlippedHorizontal(final boolean pFlippedHorizontal)
	{
		this.mTextureRegion.setFlippedHorizontal(pFlippedHorizontal);
	}

	public void setFlippedVertical(final boolean pFlippedVertical)
	{
		this.mTextureRegion.setFlippedVertical(pFlippedVertical);
	}

	@Override
	public void reset()
	{
		super.reset();
		initBlendFunction();
	}

	@Override
	protected void onInitDraw(final GL10 pGL)
	{
		GLHelper.setColor(pGL, this.mRed, this.mGreen, this.mBlue, this.mAlpha);
		GLHelper.enableVertexArray(pGL);

		GLHelper.blendFunction(pGL, this.mSourceBlendFunction, this.mDestinationBlendFunction);

		GLHelper.enableTextures(pGL);
		GLHelper.enableTexCoordArray(pGL);
	}

	@Override
	protected void doDraw(final GL10 pGL, final Camera pCamera)
	{
		GLHelper.setColor(pGL, this.mRed, this.mGreen, this.mBlue, this.mAlpha);
		GLHelper.enableVertexArray(pGL);

		GLHelper.blendFunction(pGL, this.mSourceBlendFunction, this.mDestinationBlendFunction);
		GLHelper.vertexPointer(pGL, this.getVertexBuffer().getFloatBuffer());

		// shadow copies are stored after the main vertices, one block per shadow layer
		if(this.mAlpha!=0)
			for(int j=0;j<shadowWidth;j++){
				GLHelper.setColor(pGL, 0, 0, 0, shadowAlphas[j]);
				// Layer j starts at vertex segments*(j+1). With 6 points, layer 0 covers vertices
				// 6 to 11 and is drawn at alpha 0.1.
				pGL.glDrawArrays(GL10.GL_TRIANGLES, segments*(j+1), this.segments);
			}

		// The colour is restored before the textured main block because the shadow loop left it
		// black.
		GLHelper.setColor(pGL, this.mRed, this.mGreen, this.mBlue, this.mAlpha);
		GLHelper.enableTextures(pGL);
		GLHelper.enableTexCoordArray(pGL);

		mTextureRegion.getTexture().bind(pGL);

		GLHelper.texCoordPointer(pGL, coordinatesBuffer.getFloatBuffer());
		this.drawVertices(pGL, pCamera);
	}

	/**
	 * Releases the GPU buffers when the sprite is garbage collected. The region's buffer is
	 * unloaded only if it is managed.
	 */
	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
		final TextureRegionBuffer textureRegionBuffer = this.mTextureRegion.getTextureBuffer();
		if(textureRegionBuffer.isManaged()) {
			textureRegionBuffer.unloadFromActiveBufferObjectManager();
		}

		this.vertexBuffer.unloadFromActiveBufferObjectManager();
		this.coordinatesBuffer.unloadFromActiveBufferObjectManager();
	}

	/**
	 * Only premultiplied-alpha textures change the blend mode, and others keep the Shape's
	 * existing blend function. reset calls it again so the mode holds after a reset.
	 */
	private void initBlendFunction() {
		if (this.mTextureRegion.getTexture().getTextureOptions().mPreMultipyAlpha) {
			this.setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(this.width * 0.5f, this.height * 0.5f);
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
	public boolean collidesWith(final IShape pOtherShape) {
		return false;

	}

	@Override
	public boolean contains(final float pX, final float pY) {
		// A point counts as inside when it lies within one width or height of the origin on either
		// side.
		return RectangularShapeCollisionChecker.checkContains(this.collisionRectangle, pX, pY);
	}

	/**
	 * Left empty because only loadNewCoordinates writes vertex data, so changes to width or height
	 * do not change what is drawn.
	 */
	@Override
	protected void onUpdateVertexBuffer() {
	}

	@Override
	public BoundarySpriteVertexBuffer getVertexBuffer() {
		return this.vertexBuffer;
	}

	@Override
	protected boolean isCulled(final Camera pCamera) {
		return false;
	}

	@Override
	protected void drawVertices(final GL10 pGL, final Camera pCamera) {
		pGL.glDrawArrays(GL10.GL_TRIANGLES, 0, this.segments);
	}

	public float getLineWidth() {
		return this.lineWidth;
	}

	public void setLineWidth(final float pLineWidth) {
		this.lineWidth = pLineWidth;
	}

	public void setHeight(final float pHeight) {
		this.height = pHeight;
		this.collisionRectangle.setPosition(-this.width, -pHeight);
		this.collisionRectangle.setHeight(pHeight * 2);
		this.updateVertexBuffer();
	}

	public void setWidth(final float pWidth) {
		this.width = pWidth;
		this.collisionRectangle.setPosition(-pWidth, -this.height);
		this.collisionRectangle.setWidth(pWidth * 2);
		this.updateVertexBuffer();
	}
	/**
	 * The buffers hold no vertex data from this class until this is called. The list size becomes
	 * the vertex count per block and must not exceed the constructor's segment count.
	 */
	public void loadNewCoordinates(List<Vector2> triangles){
		this.segments=triangles.size();
		vertexBuffer.loadNewCoordinates(triangles);
		coordinatesBuffer.loadNewCoordinates(triangles);

	}
}
