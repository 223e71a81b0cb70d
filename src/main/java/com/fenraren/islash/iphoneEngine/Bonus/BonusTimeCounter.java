/*
 * Draws a countdown badge: an icon, a spinning shine, a faint ring, and a wedge copy of the ring
 * that sweeps to full over totalTime. All are children of frame, so they scale and fade together.
 * update must run each frame to advance time, reshape the wedge through updateArc and
 * pointAtAngle, and play a scheduled sound. When time runs out, the delegate is told once, then
 * the badge pops, shrinks and flags shouldBeDiscarded for its owner.
 */
package com.fenraren.islash.iphoneEngine.Bonus;

import android.content.Context;

import com.fenraren.islash.abstracts.SliceableShape;
import com.fenraren.islash.gamePlayScreen.iap.BonusTimeControllerDelegate;
import com.fenraren.islash.gamePlayScreen.iap.EquipmentType;
import com.fenraren.islash.iphoneEngine.Shape.BoundaryShape;
import com.fenraren.islash.iphoneEngine.Shape.BoundaryShapePoint;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.AssetUnloader;
import com.fenraren.islash.utility.PackedTextures.Gameplay_1_Textures;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.SoundDirector;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BonusTimeCounter {
	public BonusTimeControllerDelegate delegate;
	final float indent = 20;
	Sprite icon;
	Sprite shine;
	Sprite ringAtBottom;
	BoundaryShape bounds;
	int numberOfVertices;
	float angle;
	BoundaryShapePoint[] vertices;
	float passedTime; 
	float totalTime;
	public boolean shouldBeDiscarded;
	int animStep;
	float scale;
	float scaleSpeed;
	float opacity;
	public Rectangle frame;
	private Sound soundToPlay;
	private float playSoundTime;
	boolean playSound;
	
	
	/**
	 * Half the side of the 40-by-40 box, centred at (20, 20), that the wedge is built in.
	 */
	final static float radius = 20.0f;
	
	SliceableShape ss;
	
	/**
	 * Picks the icon and is handed back to the delegate. null picks the default icon.
	 */
	EquipmentType type;
	
	/**
	 * The ring texture gets its own 64-by-64 atlas, which is registered with AssetUnloader for
	 * unloading. The same region serves both the faint ring and the wedge.
	 */
	public BonusTimeCounter(ResolutionManager rm, Engine mEngine, Context context, float aTime, float x, float y, Rectangle levelShapeContainer, EquipmentType type) {
		shouldBeDiscarded = false;
		numberOfVertices = 0;
		angle = 0;
		playSound = false;
		this.type = type;
		
		passedTime = 0;
		totalTime = aTime;
		
		animStep = 0;
		
		scale = 0.6f;
		scaleSpeed = 3.5f;
		opacity = 0f;
				
		// frame
		this.frame = new Rectangle(x, y, 0, 0);
		frame.setAlpha(0);
		
		// shine
		shine = new Sprite(-13, -11, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.BONUS_COUNT_SHINE_ID).deepCopy());
		
		if (type == null) {
			// icon
			icon = new Sprite(0, 0, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.BONUS_COUNT_ICON_BUDDHA_ID).deepCopy());
		} else {
			if (type == EquipmentType.TIME) {
				// icon
				icon = new Sprite(0, 0, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.BONUS_COUNT_ICON_TIME_ID).deepCopy());
			} else if (type == EquipmentType.POWERBLADE) {
				icon = new Sprite(0, 0, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.BONUS_COUNT_ICON_BLADE_ID).deepCopy());
			}
		}
		frame.attachChild(icon);
		frame.attachChild(shine);
		
		BitmapTextureAtlas shapeBitmapTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR);
		mEngine.getTextureManager().loadTexture(shapeBitmapTextureAtlas);
		AssetUnloader.gameplayManagedRemovingTextures.add(shapeBitmapTextureAtlas);
		TextureRegion pBitmapImmutable = BitmapTextureAtlasTextureRegionFactory.createFromAssetWithNoPadding(shapeBitmapTextureAtlas, context, "images/gameplay/bonus_count_ring.png", 0, 0);
		
		int[] shapePoints = new int[12];
		shapePoints[3] = 40;
		shapePoints[6] = 40;
		shapePoints[7] = 40;
		shapePoints[10] = 40;
		
		// Only a starting outline: updateArc replaces the wedge points on every update.
		bounds = new BoundaryShape(shapePoints);
		
		ringAtBottom = new Sprite(0, 0, pBitmapImmutable);
		ringAtBottom.setAlpha(0.3f);
		frame.attachChild(ringAtBottom);
		
		Rectangle ssHolder = new Rectangle(0, 0, 0, 0);
		ssHolder.setRotationCenter(radius, radius);
		ssHolder.setRotation(-90);
		frame.attachChild(ssHolder);
		
		ss = new SliceableShape(rm, mEngine, context, pBitmapImmutable, ssHolder, bounds);
		ss.setAlpha(0.55f);
		// --- end of shape creating --------------------------------------------------------------------
		
		levelShapeContainer.attachChild(frame);
		
		// Scaling about (20, 20) keeps the badge centred as it pops and shrinks.
		frame.setScaleCenter(radius, radius);
	}
	
	public BonusTimeCounter(ResolutionManager rm, Engine mEngine, Context context, float aTime, float x, float y, Rectangle levelShapeContainer) {
		this(rm, mEngine, context, aTime, x, y, levelShapeContainer, null);
	}
		
	/**
	 * While time runs, opacity rises 0.1 per frame and scale closes a fifth of its gap to 1 each
	 * frame (0.6, 0.68, 0.744...). Afterwards, step 0 notifies the delegate once. Step 1 grows
	 * until scaleSpeed, falling 0.6 per frame from 3.5, drops below 0 after six frames. Step 2
	 * shrinks and fades at 5 per second, and step 3 flags discard.
	 */
	public void update(float delta) {
		passedTime += delta;
		
		if (playSound && playSoundTime < passedTime) {
			playSound = false;
			SoundDirector.soundWithName(soundToPlay);
		}
		
		if (passedTime < totalTime) {
			if (opacity < 1) {
				opacity += 0.1;
			}
			scale += (1.0 - scale) / 5.0;
		} else {
			if (animStep == 0) {
				if (delegate != null) {
					this.delegate.bonusControlDidFinishWithType(type);
				}
				animStep = 1;
			} else if (animStep == 1) {
				scaleSpeed -= 0.6;
				scale += scaleSpeed * delta;
				if (scaleSpeed < 0) {
					scaleSpeed = -5;
					animStep = 2;
				}
			} else if (animStep == 2) {
				scale += scaleSpeed * delta;
				opacity -= delta * 5.0;
				if (opacity <= 0) {
					animStep = 3;
				}
			} else if (animStep == 3) {
				shouldBeDiscarded = true;
			}
		}
		
		// shape
		shine.setRotation(shine.getRotation() + 50 * delta);
		frame.setScale(scale);
		// Each sprite fades with opacity, the ring and the sector keeping their own share of it.
		icon.setAlpha(opacity);
		shine.setAlpha(opacity);
		ringAtBottom.setAlpha(0.3f * opacity);
		ss.setAlpha(0.55f * opacity);
		// The wedge covers the elapsed fraction of a turn: 1.5 s of 3 s gives pi.
		updateArc((float)(passedTime / totalTime * 2 * java.lang.Math.PI));
	}
	
	/**
	 * Builds a closed fan: the centre, a point every 45 degrees, a last point exactly at the
	 * angle, then the centre again. Example: pi/2 gives 4 points at 0, pi/4, pi/2 and pi/2, so 6
	 * vertices in all.
	 */
	void updateArc(float angle) {
		if (angle > 2 * java.lang.Math.PI) {
			angle = 2 * (float)java.lang.Math.PI;
		}
		
		numberOfVertices = (int)(angle / (java.lang.Math.PI / 4) + 2);
		vertices = new BoundaryShapePoint[numberOfVertices + 2];
		
		// настройка центральной точки
		vertices[0] = new BoundaryShapePoint(radius, radius);
		vertices[0].number = 0;
		
		for(int i = 0; i < numberOfVertices; ++i) {
			if (i < numberOfVertices - 1) {
				vertices[i + 1] = pointAtAngle((float)(i * (java.lang.Math.PI / 4)));
				vertices[i + 1].number = i + 1;
			} else {
				vertices[i + 1] = pointAtAngle(angle);
				vertices[i + 1].number = i + 1;
			}
		}
		vertices[numberOfVertices + 1] = new BoundaryShapePoint(radius, radius);
		vertices[numberOfVertices + 1].number = numberOfVertices + 1;
		
		ss.boundaryShape.shapePoints = this.vertices;
		ss.refreshTexture();
	}
	
	/**
	 * Projects the direction onto the sides of the 40-by-40 box rather than a circle, so the wedge
	 * fills the square texture. The angle is shifted by -pi/2 and mirrored, and its octant picks
	 * the side. Example: angle 0 becomes pi/2, giving the right-side point (40, 20).
	 */
	BoundaryShapePoint pointAtAngle(float angle) {
		float rotation = (float)(angle - java.lang.Math.PI/2);
		if (rotation > 2 * java.lang.Math.PI) {
			rotation -= 2 * java.lang.Math.PI;
		}
		rotation = (float)(2 * java.lang.Math.PI - (rotation < 0 ? (float)(rotation + 2 * java.lang.Math.PI) : rotation));
		if (rotation < java.lang.Math.PI/4 || rotation > 2 * java.lang.Math.PI - java.lang.Math.PI/4) {
			return new BoundaryShapePoint((float)(radius * java.lang.Math.tan(rotation)) + radius, radius*2);
		} else if (rotation < 3*java.lang.Math.PI/4) {
			return new BoundaryShapePoint(radius*2, (float)(-radius*java.lang.Math.tan(rotation - java.lang.Math.PI/2)) + radius);
		} else if (rotation < 5*java.lang.Math.PI/4) {
			return new BoundaryShapePoint((float)(-radius*java.lang.Math.tan(rotation - java.lang.Math.PI)) + radius, 0);
		} else if (rotation < 2*java.lang.Math.PI - java.lang.Math.PI/4) {
			return new BoundaryShapePoint(0, (float)(radius*java.lang.Math.tan(rotation - 3*java.lang.Math.PI/2)) + radius);
		}
		// Reached only by a rotation of exactly 7 pi/4, which no branch covers.
		return new BoundaryShapePoint();
	}
	
	public float getX() {
		return frame.getX();
	}
	
	public float getY() {
		return frame.getY();
	}
	
	public void setPosition(float x, float y) {
		frame.setPosition(x, y);
	}
	
	public static float getRadius() {
		return radius;
	}
		
	/**
	 * aTime counts from the counter's creation, on the same clock as passedTime.
	 */
	public void playSoundAt(float aTime, Sound aSound) {
		this.soundToPlay = aSound;
		this.playSoundTime = aTime;
		playSound = true;
	}
}
