/*
 * Draws the level-progress bar as a sliceable bamboo image. setPercentage cuts the outline at an x
 * proportional to the percentage, sends the cut-off part away as a RemovedShape, and redraws what
 * remains. A target marker sits at targetPercentage along the bar; once progress falls below it,
 * less an allowance, the marker gets velocity, spin and fade. update then applies gravity each
 * frame. reset restores the full four-corner outline, and onLoadScene attaches ghost, shape holder
 * and target in that drawing order.
 */
package com.fenraren.islash.gamePlayScreen;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreenElement;
import com.fenraren.islash.abstracts.SliceableShape;
import com.fenraren.islash.iphoneEngine.IntersectionPoint;
import com.fenraren.islash.iphoneEngine.Shape.BoundaryShape;
import com.fenraren.islash.iphoneEngine.Shape.BoundaryShapePoint;
import com.fenraren.islash.iphoneEngine.Shape.RemovedShape;
import com.fenraren.islash.iphoneEngine.Vector;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.AssetUnloader;
import com.fenraren.islash.utility.PackedTextures.Gameplay_1_Textures;
import com.fenraren.islash.utility.ResolutionManager;

import java.util.ArrayList;
import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ProgressBamboo extends GlobileScreenElement {

	public Sprite ghostBamboo,bambooTarget;
	public SliceableShape ss;
	
	float percentage;
	float targetPercentage = 20.0f;
	float rotationSpeed;
	float alphaSpeed;
	/**
	 * Added to the marker's downward velocity per second while it falls.
	 */
	final float kRemovedShapeGravity = 800.0f;
	final float kTargetPercentOffsetX = 19.0f;
	
	TextureRegion pBitmapImmutable;
	
	/**
	 * Percentages map onto this 438-unit width, plus kBarOffsetX, although the shape outline
	 * itself is 456 wide.
	 */
	private float kBarWidth = 438.0f;
	private float kImageHeight = 82.0f;
	private float kBarOffsetX = 5.0f;
	
	/**
	 * Full rectangular outline kept so reset can restore the shape after slices.
	 */
	ArrayList<BoundaryShapePoint> originalPoints = new ArrayList<BoundaryShapePoint>(4);
	
	PhysicsHandler targetPhysicsHandler;
	
	boolean falling;
	
	Rectangle levelShapeHolder;
	
	public ProgressBamboo(ResolutionManager r, Engine e, Context c) {
		super(r, e, c);
		ghostBamboo = new Sprite(20, 21-r.mainSceneIndent, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.BAMBOO_GHOST_ID).deepCopy());
		
		bambooTarget = new Sprite(90, 37-r.mainSceneIndent, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.BAMBOO_TARGET_ID).deepCopy());
		bambooTarget.setAlpha(0.5f);
		targetPhysicsHandler = new PhysicsHandler(bambooTarget);
		bambooTarget.registerUpdateHandler(targetPhysicsHandler);
		
		falling = false;
		// 512x128 atlas, large enough for the 456x82 bamboo image loaded at its origin.
		final BitmapTextureAtlas shapeBitmapTextureAtlas = new BitmapTextureAtlas(512, 128, TextureOptions.BILINEAR);
		e.getTextureManager().loadTexture(shapeBitmapTextureAtlas);
		AssetUnloader.gameplayManagedRemovingTextures.add(shapeBitmapTextureAtlas);
		pBitmapImmutable = BitmapTextureAtlasTextureRegionFactory.createFromAsset(shapeBitmapTextureAtlas, c, "images/gameplay/bamboo.png", 0,0);
		
		// Zero-size parent at (20, 20 - indent); the sliced shape and removed pieces are drawn
		// relative to it.
		levelShapeHolder = new Rectangle(20,20-r.mainSceneIndent,0,0);
		
		// x, y, point type for each corner
		int[] shapePoints =  new int[] {
				0, 0, 0,
				456, 0, 0,
				456, 82, 0,
				0, 82, 0
		};
		final BoundaryShape bs = new BoundaryShape(shapePoints);
		
		ss = new SliceableShape(r, e, c , pBitmapImmutable, levelShapeHolder, bs);
		
		originalPoints.add(new BoundaryShapePoint(0, 0, ShapePointType.kNormalShapePoint, 0));
		originalPoints.add(new BoundaryShapePoint(456, 0, ShapePointType.kNormalShapePoint, 1));
		originalPoints.add(new BoundaryShapePoint(456, 82, ShapePointType.kNormalShapePoint, 2));
		originalPoints.add(new BoundaryShapePoint(0, 82, ShapePointType.kNormalShapePoint, 3));
	}
	
	public void reset() {
		falling = false;
		// Reloads the four original corners, renumbers them, and rebuilds the texture so the bar
		// is whole again.
		ss.boundaryShape.loadPointsFromArrayList(originalPoints);
		ss.boundaryShape.resetNumbers();
		ss.refreshTexture();
	}
	
	public void setTargetPercent(float percent) {
		targetPercentage = percent;
		float yPos = 37-resolutionMngr.mainSceneIndent;
		// For example, percent 50 gives x = 20 + 5 - 19 + 219 = 225.
		float xPos = 20+kBarOffsetX-kTargetPercentOffsetX+(kBarWidth*percent/100);
		bambooTarget.setPosition(xPos, yPos);
		// Moving the target also stops any fall in progress and makes the marker fully opaque and
		// upright.
		resetProgressTarget();
		
	}

	@Override
	public void onLoadComplete() {
		
	}

	@Override
	public void onLoadScene(Scene s) {
		s.attachChild(ghostBamboo);
		s.attachChild(levelShapeHolder);
		s.attachChild(bambooTarget);
	}

	
	//Progress Bar
	void resetProgressTarget() {
		falling = false;
		bambooTarget.setRotation(0);
		bambooTarget.setAlpha(1);
		targetPhysicsHandler.setVelocity(0);
		targetPhysicsHandler.setVelocityX(0);
		targetPhysicsHandler.setVelocityY(0);
	}
	
	/**
	 * Nothing moves unless targetFallWithVector has set falling; with deltaSeconds 0.02, velocity
	 * y grows by 16 each frame.
	 */
	public void update(float deltaSeconds) {	
		if(falling){
			bambooTarget.setRotation(bambooTarget.getRotation()+rotationSpeed*deltaSeconds);
			targetPhysicsHandler.setVelocityY(targetPhysicsHandler.getVelocityY()+(kRemovedShapeGravity * deltaSeconds));
			bambooTarget.setAlpha(bambooTarget.getAlpha()-(alphaSpeed*deltaSeconds));
		}
	}
	void targetFallWithVector(Vector vector, float alphaS) {
		// With the vector (15,-140) used by setPercentage, this gives vx 22.5, vy -210 (upward
		// first) and a rotation speed of 19.5.
		targetPhysicsHandler.setVelocityX(vector.x * 1.5f);
		targetPhysicsHandler.setVelocityY(vector.y * 1.5f);
		this.rotationSpeed = 1.3f * vector.x;
		this.alphaSpeed = alphaS;
		falling = true;
	}

	public void setPercentage(float percentage){
		// For example, 50 percent gives 438 * 50 / 100 + 5 = 224.
		float levelEndX = kBarWidth*percentage/100 + kBarOffsetX;
		Random r = new Random();
		// Math.abs(nextInt()) % 6 + 6 is 6 to 11 for every draw except Integer.MIN_VALUE, whose
		// abs stays negative and yields 4.
		int offsetSpread = Math.abs(r.nextInt())%6+6;
		// The cut runs slanted from the top at levelEndX minus the spread to the bottom at
		// levelEndX plus it; slices[0] holds the points kept and slices[1] those removed.
		IntersectionPoint startPoint = new IntersectionPoint(levelEndX - offsetSpread, 0, 0, 0, 0, 0);
		IntersectionPoint endPoint = new IntersectionPoint(levelEndX + offsetSpread, kImageHeight, 0, 0, 0, 2);
		Object[] slices = ss.boundaryShape.getSlices(startPoint, endPoint);
		
		ArrayList<BoundaryShapePoint> remainingPoints = (ArrayList<BoundaryShapePoint>) slices[0];
		ArrayList<BoundaryShapePoint> removedPoints = (ArrayList<BoundaryShapePoint>) slices[1];
		
		ss.boundaryShape.loadPointsFromArrayList(remainingPoints);
		
		float fadeSpeed = 1.75f;
		Vector v = new Vector(15, -140);
		// The removed piece becomes a separate shape under the same holder, fading at 1.75 and
		// thrown along v.
		RemovedShape.addRemovedShape(resolutionMngr, engine, context, removedPoints, pBitmapImmutable, levelShapeHolder, fadeSpeed, v, null);
		ss.drawWithRemainingPoints(remainingPoints);
		
		// The marker falls once progress drops below the target minus a quarter of the marker's
		// width expressed as a percentage of the bar; the falling flag keeps this from triggering
		// again.
		float targetPercentRemaining = (bambooTarget.getWidth()/kBarWidth) * 25;
		float realPercentRemaining = targetPercentage - targetPercentRemaining;
		if(!falling && realPercentRemaining > percentage){
			targetFallWithVector(v, fadeSpeed);
		}
	}
	
}
