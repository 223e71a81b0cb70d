/*
 * Shows a panel for the current level set sliding in from the right, then cuts the lock on it in
 * two: the halves fly apart, spin and fade while the set icon fades in, and the panel then slides
 * off to the left. Steps are chained through modifier listeners and one-shot timers registered on
 * bg: slide in, 0.5 s pause, slice line, 0.1 s later the hit effect and sound, then a per-frame
 * loop driven by an invisible entity. The loop ends once the icon reaches full alpha; a second
 * later the panel leaves and onAnimationFinished is called.
 */
package com.fenraren.islash.gamePlayScreen.animations;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileAnimation;
import com.fenraren.islash.abstracts.SliceableShape;
import com.fenraren.islash.gamePlayScreen.HitAnimation;
import com.fenraren.islash.iphoneEngine.CGPoint;
import com.fenraren.islash.iphoneEngine.GameState;
import com.fenraren.islash.iphoneEngine.Line.LineSegmentSlice;
import com.fenraren.islash.iphoneEngine.Shape.BoundaryShape;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.AssetUnloader;
import com.fenraren.islash.utility.PackedTextures.Main_1_Textures;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.SafeEntityRemover;
import com.fenraren.islash.utility.SoundDirector;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseQuadIn;
import org.anddev.andengine.util.modifier.ease.EaseQuadOut;

public abstract class SetUnlockAnimation extends GlobileAnimation
{
	
	/**
	 * Gravity is added to each half's y velocity once per frame, not scaled by elapsed time;
	 * rotation is in degrees per second and alpha change is per second.
	 */
	float kGravity =  35;
	float kRotationSpeed = 100;
	float kAlphaSpeed = 1.5f;
	/**
	 * Resting position of the panel; the slice line and hit point are worked out from it.
	 */
	float kBoxY = 305;
	float kBoxX = 54.5f;
	
	/**
	 * Counts loop frames; the panel shakes for the first 15 of them.
	 */
	int shakeStep; 
	
	Sprite bg;
	Sprite text;
	Sprite icon;
		
	Rectangle lock1;
	Rectangle lock2;
	
	PhysicsHandler phy1;
	PhysicsHandler phy2;
	
	LineSegmentSlice lss;
	
	long loopLastTime;
	boolean loopRunning;
	
	boolean isPlaying;
	
	Rectangle updateHandler;

	public SetUnlockAnimation(ResolutionManager resolutionMngr, Engine mEngine,
			Context pContext, Rectangle toplayer) 
	{
		super(resolutionMngr, mEngine, pContext, toplayer);
		
		// The set number picks main_1_library indices for caption and icon; a set outside 1 to 3
		// leaves both at index 0.
		int aSet = GameState.levelSet;
		loopRunning = false;
		
		int textTexture = 0;
		int iconTexture = 0;
		
		switch (aSet) {
		case 1:
			textTexture = 8;
			iconTexture = 4;
			break;

		case 2:
			textTexture = 9;
			iconTexture = 5;
			break;
			
		case 3:
			textTexture = 10;
			iconTexture = 6;
			break;
			
		default:
			break;
		}
		
		// Starts at x = virtualWidth, just past the right edge, and slides in when Play runs.
		bg = new Sprite(this.resolutionMngr.virtualWidth,this.kBoxY,AssetLoader.main_1_library.get(Main_1_Textures.LEVEL_BTN_SET_BG_ID).deepCopy());
		
		text = new Sprite(42,51,AssetLoader.main_1_library.get(textTexture).deepCopy());
		
		icon = new Sprite(225,37,AssetLoader.main_1_library.get(iconTexture).deepCopy());
		// The icon starts invisible and fades in as the lock halves fade out.
		icon.setAlpha(0);
		
		toplayer.attachChild(bg);
		
		bg.attachChild(text);
		
		bg.attachChild(icon);
		

		// Two triangles, (0,0)-(75,0)-(0,107) and (0,107)-(75,0)-(75,107), that split the 75x107
		// lock image along its diagonal from top right to bottom left.
		int[] p1s = {0,0,0,75,0,0,0,107,0};
		BoundaryShape b1 = new BoundaryShape(p1s);
		
		int[] p2s = {0,107,0,75,0,0,75,107,0};
		BoundaryShape b2 = new BoundaryShape(p2s);
		
		BitmapTextureAtlas shapeBitmapTextureAtlas = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR);
		mEngine.getTextureManager().loadTexture(shapeBitmapTextureAtlas);
		AssetUnloader.gameplayManagedRemovingTextures.add(shapeBitmapTextureAtlas);
		
		TextureRegion pBitmapImmutable = BitmapTextureAtlasTextureRegionFactory.createFromAsset(shapeBitmapTextureAtlas, pContext, "images/menu/level_btn_set_icon_lock.png", 0, 0);
		
		// Both halves sit at (240, 30) inside the panel, so they overlap exactly until their
		// physics handlers move them.
		lock1 = new Rectangle(240.0f,this.kBoxY-275,0,0);
		lock2 = new Rectangle(240.0f,this.kBoxY-275,0,0);
		
		// The handlers apply the velocities that startAnimLoop sets, moving each half on every
		// update.
		phy1 = new PhysicsHandler(lock1);
		lock1.registerUpdateHandler(phy1);
		
		phy2 = new PhysicsHandler(lock2);
		lock2.registerUpdateHandler(phy2);
		
		new SliceableShape(resolutionMngr,mEngine,pContext,pBitmapImmutable.deepCopy(),lock1,b1);
		new SliceableShape(resolutionMngr,mEngine,pContext,pBitmapImmutable.deepCopy(),lock2,b2);
		
		bg.attachChild(lock1);
		bg.attachChild(lock2);
		
	}

	@Override
	public void Play() 
	{
		startAnimation();
	}
	

	void startAnimation()
	{
		IEntityModifier.IEntityModifierListener l =  new IEntityModifier.IEntityModifierListener()
		{
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) 
			{
				bg.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						unlockAnim();
					}}));
				
			}

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
			}
		};
		
		// Slides the panel from its current x to kBoxX in 0.3 s; the listener then waits 0.5 s
		// before the slice.
		bg.registerEntityModifier(new MoveModifier(0.3f,bg.getX(),this.kBoxX,this.bg.getY(),this.kBoxY,l,EaseQuadOut.getInstance()));
	}
	
	/**
	 * Plays the eight intro frames once at 33 ms each, about 0.26 s, scaled 1.875 from the
	 * top-left corner, in reverse order when asked, and removes the sprite through
	 * SafeEntityRemover when it ends.
	 */
	void sliceLightAnimAt(float aX,float aY,boolean reverse)
	{
		final AnimatedSprite lightAnim = new AnimatedSprite(aX,aY,AssetLoader.anim_introAnim_TiledTextureRegion,33);
		lightAnim.setScaleCenter(0, 0);
		lightAnim.setScale(1.875f);
		
		if(reverse)
		{
			lightAnim.animate(new long[]{33,33,33,33,33,33,33,33},new int[]{7,6,5,4,3,2,1,0},0,new AnimatedSprite.IAnimationListener() 
			{
				@Override
				public void onAnimationEnd(AnimatedSprite pAnimatedSprite) 
				{
					SafeEntityRemover.remove(context, lightAnim);
				}
			});
			
		}
		else
		{
			lightAnim.animate(new long[]{33,33,33,33,33,33,33,33},new int[]{0,1,2,3,4,5,6,7},0,new AnimatedSprite.IAnimationListener() 
			{
				@Override
				public void onAnimationEnd(AnimatedSprite pAnimatedSprite) 
				{
					SafeEntityRemover.remove(context, lightAnim);
				}
			});
		}
		
		levelShapeHolder.attachChild(lightAnim);
	}
	
	void unlockAnim()
	{
		// The endpoints lie on the lock's diagonal, extended by one lock size each way: with the
		// lock corner at (kBoxX+240, kBoxY+30) the diagonal runs from (369.5, 335) to (294.5,
		// 442), and this line from (444.5, 228) to (219.5, 549) has the same slope, 107 down per
		// 75 left.
		this.sliceLine(new CGPoint(kBoxX+240+75+ 75,kBoxY+30-107), new CGPoint(kBoxX+240-75,kBoxY+30+107+107));
		
		bg.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				hitAnim();
			}}));
	}

	public void sliceLine(CGPoint point1,CGPoint point2)
	{
		// Builds a LineSegmentSlice on levelShapeHolder between the two points and keeps it in
		// lss.
		lss = new LineSegmentSlice(levelShapeHolder, point1,point2);		
	}
	
	void hitAnim()
	{
		HitAnimation hitAnim = new HitAnimation(resolutionMngr,engine,context,levelShapeHolder);
		// Half of 75 and 107 added to the lock's corner puts the hit near its centre, at (332.5,
		// 389).
		hitAnim.playAtPoint(kBoxX+240 +38,kBoxY+30+54);
	
		SoundDirector.sliceWithName(SoundDirector.slice_iron_sound);
		
		this.startAnimLoop();
	}
	
	void startAnimLoop()
	{
		// The guard stops a second call from resetting the velocities or adding another driver
		// entity.
		if(!loopRunning)
		{
			loopRunning = true;
			loopLastTime = System.currentTimeMillis();
			
			// The halves fly apart, one left and one right, and both start upward at 415 per
			// second before gravity pulls them back.
			this.phy1.setVelocityX(-150);
			this.phy2.setVelocityX(200);
			this.phy1.setVelocityY(-415);
			this.phy2.setVelocityY(-415);
			
			// Invisible zero-size entity used only for its per-frame onManagedUpdate hook; once
			// loopRunning is false it stays attached but does nothing.
			updateHandler = new Rectangle(0,0,0,0) {
				@Override
				protected void onManagedUpdate(float pSecondsElapsed) 
				{	
					if(loopRunning)
					{
						update(pSecondsElapsed);
					}
				}
			};
			
			levelShapeHolder.attachChild(updateHandler);
			
		}		
	}
	
	void update(float delta)
	{
		// Alpha drops by 1.5 per second, so a half fades out in about 0.67 s.
		this.lock1.setAlpha(Math.min(1.0f, this.lock1.getAlpha() - (kAlphaSpeed * delta)));
		this.lock1.setRotation(this.lock1.getRotation()- (kRotationSpeed * delta));
		// At 60 frames per second this adds 2100 per second, so the 415 upward speed reverses
		// after about 12 frames.
		this.phy1.setVelocityY(this.phy1.getVelocityY() + kGravity);
		
		
		this.lock2.setAlpha(Math.min(1.0f, this.lock2.getAlpha() - (kAlphaSpeed * delta)));
		this.lock2.setRotation(this.lock2.getRotation()+ (kRotationSpeed * delta));
		this.phy2.setVelocityY(this.phy2.getVelocityY() + kGravity);
		
		this.shakeStep ++;
		
		// For the first 15 frames the panel is placed by SliceableShape.SHAKE applied to the
		// resting coordinates; the end branch snaps it back.
		if(shakeStep <= 15)
		{
			this.bg.setPosition(SliceableShape.SHAKE(kBoxX),SliceableShape.SHAKE(kBoxY));
		}
				
		// The icon's alpha rises at the same rate, reaching 1 about 0.67 s after the loop starts,
		// which is what ends the loop.
		icon.setAlpha(icon.getAlpha() + (kAlphaSpeed * delta));
		
		if(icon.getAlpha() >= 1)
		{
			icon.setAlpha(1);
			// Set both halves fully transparent and restore the panel's exact resting position
			// before stopping the loop.
			this.lock1.setAlpha(0.0f);
			this.lock2.setAlpha(0.0f);
			
			this.bg.setPosition(this.kBoxX,this.kBoxY);
			
			stopAnimLoop();
			
			// Hold the finished panel for 1 s before sliding it out.
			bg.registerUpdateHandler(new TimerHandler(1.0f, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					endAnimation();
				}}));
						}		
	}
	
	void stopAnimLoop()
	{
		if(loopRunning)
		{
			loopRunning = false;
		}
	}
	void endAnimation()
	{
		IEntityModifier.IEntityModifierListener l =  new IEntityModifier.IEntityModifierListener()
		{
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) 
			{
				onAnimationFinished();
				
			}

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
			}
		};
		
		// Slides the panel off the left edge, to x = -width, in 0.2 s with a quad ease-in while
		// keeping its y, then reports completion.
		bg.registerEntityModifier(new MoveModifier(0.2f,kBoxX,-bg.getWidth(),this.kBoxY,this.bg.getY(),l,EaseQuadIn.getInstance()));
	}
}
