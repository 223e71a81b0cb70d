/*
 * Plays the opening splash, which cuts the launch image into four sliceable pieces. Each piece is
 * lit by a short light sprite and then knocked loose, tilting and sliding away as it fades. The
 * constructor loads the image texture and builds the pieces. Play starts a timed chain in which
 * showSliceAnim lights a piece and, 0.3 s later, sliceAnim moves it out and back, with each back
 * trip chained from its out trip by a modifier listener. Pieces 3 and 4 move together, and the end
 * of piece 4's back trip calls onAnimationFinished.
 */
package com.fenraren.islash.gamePlayScreen.animations;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileAnimation;
import com.fenraren.islash.abstracts.SliceableShape;
import com.fenraren.islash.iphoneEngine.CGPoint;
import com.fenraren.islash.iphoneEngine.Shape.BoundaryShape;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.AssetUnloader;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.SafeEntityRemover;
import com.fenraren.islash.utility.SoundDirector;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.RotationAtModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseQuadIn;
import org.anddev.andengine.util.modifier.ease.EaseQuadOut;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public abstract class IntroAnimation extends GlobileAnimation {

	//slice
	Rectangle r1,r2,r3,r4,updateRectangle;
	//textureRegion
	TextureRegion bgTextureRegion;
	
	SliceableShape s1,s2,s3,s4;
	
	public IntroAnimation(ResolutionManager resolutionMngr, 
			Engine mEngine,
			Context pContext, Rectangle levelShapeHolder) {
		super(resolutionMngr, mEngine, pContext, levelShapeHolder);

		// 1st for bgTextureRegion
		final BitmapTextureAtlas bgBitmapTextureAtlas = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR);
		// The atlas is recorded in AssetUnloader.introTextures so it can be released with the
		// other intro textures. The region must exist before setSplashSlices runs, because that
		// method deep-copies it for each piece.
		engine.getTextureManager().loadTexture(bgBitmapTextureAtlas);
		AssetUnloader.introTextures.add(bgBitmapTextureAtlas);
		this.bgTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAssetWithNoPadding(
						bgBitmapTextureAtlas, context, "images/Default.jpg", 0, 0);
		
		
		setSplashSlices();
	}

	/**
	 * Play();
	 * Used to play/start the intro animation.
	 * */
	@Override
	public void Play(){
		startIntro();
	}
	
	
	
	/////////////////////////////////ANIMATION///////////////////////////////////////////////////////////
	int animStep = 0;
	
	

	public void startIntro (){
		animStep = 0;
		// r1
		r1.registerUpdateHandler(new TimerHandler(0.35f, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {

				// r2
				r2.registerUpdateHandler(new TimerHandler(0.35f,new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) {
						showSliceAnim(3);

					}
				}));

				// do 2
				showSliceAnim(2);

			}
		}));

		// do 1
		showSliceAnim(1);
		
		//play the intro sound
		SoundDirector.soundWithName(SoundDirector.intro_sound);
		
	}
	
	void introDidFinish(){
	}
	void setSplashSlices() {

		// These rectangles have no area. r1 to r4 are handed to the pieces, and updateRectangle
		// only hosts the timers from showSliceAnim.
		updateRectangle = new Rectangle(0, 0, 0, 0);

		// 1st r1,r2,r3,r4
		r1 = new Rectangle(0, 0, 0, 0);
		r2 = new Rectangle(0, 0, 0, 0);
		r3 = new Rectangle(0, 0, 0, 0);
		r4 = new Rectangle(0, 0, 0, 0);

		int p1s[] = {
				0,0,
				0,388,
				0,0,
				0,261,
				0
		};
	
		int p2s[] = {
				0,250,
				0,387,
				0,0,
				480,0,
				0,480,
				307,0,
				0,565,
				0
		};
		
		int p3s[] = {
				0,564,
				0,480,
				306,0,
				480,676,
				0,127,
				854,0,
				0,854,
				0
		};
		
		int p4s[] = {
				127,854,
				0,480,
				675,0,
				480,854,
				0
		};
	
		// Piece n pairs rectangle rn with boundary bn and its own deep copy of the background
		// region. sliceAnim later picks pieces by the same number, 1 to 4.
		BoundaryShape b1=new BoundaryShape(p1s);
		BoundaryShape b2=new BoundaryShape(p2s);
		BoundaryShape b3=new BoundaryShape(p3s);
		BoundaryShape b4=new BoundaryShape(p4s);
		
		///////attach SS+///////////
		// r4
	
		s4 = new SliceableShape(resolutionMngr,engine, context,
				bgTextureRegion.deepCopy(),r4,
				b4, 0, 10);
		
		// r3
		
		s3 = new SliceableShape(resolutionMngr,engine, context,
				bgTextureRegion.deepCopy(),r3, 
				b3, 0, 10);
		
		// r2
		s2 = new SliceableShape(resolutionMngr,engine, context,
				bgTextureRegion.deepCopy(),r2,
				b2, 0, 10);
		// r1
		s1 = new SliceableShape(resolutionMngr,engine, context,
				bgTextureRegion.deepCopy(),r1,
				b1, 0, 10);
		
		///////ATTACH SR+ (sprite rectangle)//////
		levelShapeHolder.attachChild(r1);
	    levelShapeHolder.attachChild(r2);
		levelShapeHolder.attachChild(r3);
		levelShapeHolder.attachChild(r4);
		levelShapeHolder.attachChild(updateRectangle);
	}

	///////////////////////////////////////ANIMATIONS///////////////////////////////////////////
	
	void showSliceAnim(final int aNum) {

		float lightY = 0;
		boolean back = true;

		// Slices 1 and 3 play the light frames backwards and slice 2 plays them forwards. Any
		// other number keeps lightY at 0 and the reversed order.
		if (aNum == 1) {
			// do top slice highlight
			lightY = -218;
			back = true;
		} else if (aNum == 2) {
			lightY = 127;
			back = false;
		} else if (aNum == 3) {
			// do bottom slice highlight
			lightY = 475;
			back = true;
		}

		sliceLightAnimAt(0, lightY, back);

		// Each call adds a new one-shot timer to updateRectangle. Its 0.3 s delay lands just after
		// the light's 8 frames × 33 ms = 264 ms have played. Slice 3 also starts slice 4, so the
		// last two pieces move together.
		updateRectangle.registerUpdateHandler(new TimerHandler(0.3f,
				new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) {

						sliceAnim(aNum);

						if (aNum == 3) {

							// do last top R sliding
							sliceAnim(4);
						}
					}
				}));
	}
	
	void sliceLightAnimAt(final float aX, final float aY, boolean reverse) {

		final AnimatedSprite lightAnim = new AnimatedSprite(aX, aY,
				AssetLoader.anim_introAnim_TiledTextureRegion, 33);
		// Scaling about the top-left corner keeps the sprite's corner at (aX, aY) while it grows
		// 1.875 times.
		lightAnim.setScaleCenter(0, 0);
		lightAnim.setScale(1.875f);
		
		if (reverse) {
			
			// The eight frames of 33 ms each play once, and the listener then removes the sprite
			// through SafeEntityRemover.
			lightAnim.animate(new long[] { 33, 33, 33, 33, 33, 33, 33, 33 },
					new int[] {7, 6, 5, 4, 3, 2, 1, 0}, 0,
					new AnimatedSprite.IAnimationListener() {
						@Override
						public void onAnimationEnd(
								AnimatedSprite pAnimatedSprite) {
							SafeEntityRemover.remove(context, lightAnim);
						}
					});
		} else {

			lightAnim.animate(new long[] { 33, 33, 33, 33, 33, 33, 33, 33 },
					new int[] { 0, 1, 2, 3, 4, 5, 6, 7}, 0,
					new AnimatedSprite.IAnimationListener() {
						@Override
						public void onAnimationEnd(
								AnimatedSprite pAnimatedSprite) {
							SafeEntityRemover.remove(context, lightAnim);
						}
					});
		}
		
		levelShapeHolder.attachChild(lightAnim);
	}
	
	void sliceAnim(final int aNum) {
		sliceAnim(aNum, false);
	}

	void sliceAnim(final int aNum, final boolean aBack) {

		// aNum must be 1 to 4. Any other value leaves fromPos and so null, and building the
		// modifiers then throws NullPointerException.
		float duration;
		IEaseFunction timing;

		float fromOpa, toOpa;
		float fromRot = 0, toRot = 0;
		CGPoint fromPos = null, toPos = null;
		
		// The out trip lasts 0.2 s with ease-out, stays opaque and makes a small shift and tilt.
		// The back trip lasts 0.35 s with ease-in, fades from 1 to 0 and starts at the offset and
		// angle where the out trip ended. For slice 1, the out trip goes from (x, y) at 0° to
		// (x-3.75, y-24) at -5.5°, and the back trip goes on to (x-2.25, y+190.5) at -12.5°.
		if (aBack) {
			// back trip
			duration = 0.35f;
			timing = EaseQuadIn.getInstance();
			fromOpa = 1;
			toOpa = 0;

			if (aNum == 1) {
				fromPos = new CGPoint(r1.getX()-3.75f, r1.getY()-24f);
				toPos = new CGPoint(fromPos.x+1.5f, fromPos.y+214.5f);
				fromRot = -5.5f;
				toRot = -12.5f;
			} else if (aNum == 2) {
				fromPos = new CGPoint(r2.getX()-3, r2.getY()-18.5f);
				toPos = new CGPoint(fromPos.x-7.5f, fromPos.y+173.5f);
				fromRot = 3;
				toRot = 7.5f;
			} else if (aNum == 3) {
				fromPos = new CGPoint(r3.getX()-3.75f, r3.getY()-58f);
				toPos = new CGPoint(fromPos.x+1.5f, fromPos.y+254.5f);
				fromRot = -3.3f;
				toRot = -7.0f;
			} else if (aNum == 4) {
				fromPos = new CGPoint(r4.getX()+2.25f, r4.getY()-10);
				toPos = new CGPoint(fromPos.x+3f, fromPos.y+285.5f);
				fromRot = 7;
				toRot = 22;
			}

		} else {
			// outTrip
			duration = 0.2f;
			timing = EaseQuadOut.getInstance();
			fromOpa = 1;
			toOpa = 1;
			if (aNum == 1) {
				fromPos = new CGPoint(r1.getX(), r1.getY());
				toPos = new CGPoint(fromPos.x-3.75f, fromPos.y-24f);
				fromRot = 0;
				toRot = -5.5f;
			} else if (aNum == 2) {
				fromPos = new CGPoint(r2.getX(), r2.getY());
				toPos = new CGPoint(fromPos.x-3f, fromPos.y-18.5f);
				fromRot = 0;
				toRot = 3;
			} else if (aNum == 3) {
				fromPos = new CGPoint(r3.getX(), r3.getY());
				toPos = new CGPoint(fromPos.x-3.75f, fromPos.y-58f);
				fromRot = 0;
				toRot = -3.3f;
			}else if (aNum == 4) {
				fromPos = new CGPoint(r4.getX(), r4.getY());
				toPos = new CGPoint(fromPos.x+2.25f, fromPos.y-10);
				fromRot =0;
				toRot =7;
			}

		}

		// position
		MoveModifier animPos = new MoveModifier(duration, fromPos.x, toPos.x,
				fromPos.y, toPos.y, timing);

		// The modifiers move the piece's sprite, not rectangle rn. Positions are still read from
		// rn, which this code never moves, so each trip starts from the same base point.
		SliceableShape so = null;
		switch (aNum) {
		case 1:
			so = s1;
			break;
		case 2:
			so = s2;
			break;
		case 3:
			so = s3;
			break;
		case 4:
			so = s4;
			break;
		}

		// rotation
		RotationAtModifier animRot = new RotationAtModifier(duration, fromRot,
				toRot, so.centerPoint.x, so.centerPoint.y, timing);

		// opacity
		AlphaModifier animOpa = new AlphaModifier(duration, fromOpa, toOpa,
				timing);

		// group
		ParallelEntityModifier theGroup = new ParallelEntityModifier(
				new IEntityModifier.IEntityModifierListener() {

					// When an out trip ends, the back trip of the same piece starts. Piece 4
					// starts with piece 3 at about 1.0 s, and its back trip ends at about 1.55 s,
					// which is the only point where onAnimationFinished is called.
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {

						if (!aBack) {
							sliceAnim(aNum, true);
						} else if (aBack && aNum == 4) {
							//Splash finished
							onAnimationFinished();
						}

					}

					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

				}, animPos, animOpa, animRot);

		so.getSprite().registerEntityModifier(theGroup);

	}

	void removeSliceAnim(int aNum) {
		
	}
	
}
