/*
 * Shows a slice as two ray sprites inside sliceHolder, which is rotated to the line's angle and
 * placed at its start point. slice1Ray spans the line and fades from 1 to 0 over 0.3 s, and the
 * end of that fade flags the segment for discard. slice2Ray overhangs both ends by offset and is
 * visible only between 0.06 s and 0.10 s. drawInContext is empty, so the visible change comes from
 * modifiers and timers, not from redraws.
 */
package com.fenraren.islash.iphoneEngine.Line;

import com.fenraren.islash.iphoneEngine.CGPoint;
import com.fenraren.islash.iphoneEngine.Geometry;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.PackedTextures.Gameplay_1_Textures;
import com.fenraren.islash.utility.SoundDirector;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;

public class LineSegmentSlice extends LineObject{
	final float kMaxOffset = 72.0f;
	final float kMinOffset = 48.0f;
	float kMaxSliceHeight = 12.0f;
	float kMinSliceHeight = 6.0f;
	final float kTextureWidth = 512.0f;
	final float kTextureHeight = 12.0f;
	float textureHeightForScaleCenter;
	
	private SliceRayType sliceRayType;
	
	CGPoint startPoint;
	CGPoint endPoint;
	Rectangle sliceHolder;
	Sprite slice1Ray;
	Sprite slice2Ray;

	public LineSegmentSlice(Rectangle levelShapeHolder,CGPoint pointA, CGPoint pointB, SliceRayType sliceRayType) {
		
		// A null ctx is passed because this class creates and attaches its own ctx just below.
		super(null,levelShapeHolder);
		this.sliceRayType = sliceRayType;
		
		float lineLength = Geometry.distanceBetweenTwoPoint(pointA,pointB);
		// The offset is half the line length clamped to [48,72]. For example, a length of 60 gives
		// 48, 120 gives 60, and 200 gives 72.
		float offset = Math.min(Math.max(lineLength/2.0f, kMinOffset), kMaxOffset);
		
		ctx = new Rectangle(0, 0, 0, 0);
        levelShapeHolder.attachChild(ctx);
		
		SoundDirector.sliceWithDistance(Geometry.distanceBetweenTwoPoint(pointA,pointB));
		
		startPoint = pointA;
		endPoint = pointB;
		
		sliceHolder = new Rectangle(0, 0, 0, 0);
		


		// The enum's two values are the only cases. A null type leaves both sprites null, so
		// setSliceWidth below would throw.
		if(sliceRayType == SliceRayType.kSliceRayTypeLocalPlayer){
			// The y offset of −h/2 and the scale centre at h/2 keep the texture vertically centred
			// on the line.
			textureHeightForScaleCenter = 12.0f;
			slice1Ray = new Sprite( 0, -textureHeightForScaleCenter/2.0f,AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.SLICE_RAY_ID).deepCopy());
			slice2Ray = new Sprite( 0, -textureHeightForScaleCenter/2.0f,AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.SLICE_RAY_ID).deepCopy());
		}
		else if ( sliceRayType == SliceRayType.kSliceRayTypePowerBlade){
			textureHeightForScaleCenter = 26.0f;
			slice1Ray = new Sprite( 0, -textureHeightForScaleCenter/2.0f,AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.SLICE_RAY_POWER_ID).deepCopy());
			slice2Ray = new Sprite( 0, -textureHeightForScaleCenter/2.0f,AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.SLICE_RAY_POWER_ID).deepCopy());
		}
		
		setSliceWidth(lineLength, slice1Ray);
		// For a length of 120, offset is 60, so slice2Ray is 240 wide. It is moved to −offset so
		// it overhangs each end equally.
		setSliceWidth(lineLength + 2 * offset, slice2Ray);
		
		slice2Ray.setPosition( -offset,-textureHeightForScaleCenter/2.0f);
		slice2Ray.setAlpha( 0 );
		

		sliceHolder.attachChild(slice1Ray);
		sliceHolder.attachChild(slice2Ray);
		ctx.attachChild(sliceHolder);
		
		
		// Rotating the holder turns both rays together. They lie along its local x axis from its
		// origin, which is placed at startPoint.
		float angle = Geometry.lineAngle(startPoint.x,startPoint.y,endPoint.x,endPoint.y);
        sliceHolder.setRotation( angle );
		sliceHolder.setPosition( startPoint.x,startPoint.y );
		
        sliceHolder.setVisible(true);
        
        // When this fade ends, shouldBeDiscarded is set, and LineSegment.update then detaches this
        // segment's ctx.
        AlphaModifier anim1 = new AlphaModifier(0.3f, 1.0f, 0.0f, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
				shouldBeDiscarded = true;
			}
		});
        slice1Ray.registerEntityModifier(anim1);
        // briefly flash the longer ray
        slice2Ray.registerUpdateHandler(new TimerHandler(0.06f, new ITimerCallback() {
        	
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				LineSegmentSlice.this.slice2Ray.setAlpha( 1 );
				LineSegmentSlice.this.slice2Ray.registerUpdateHandler(new TimerHandler(0.04f, new ITimerCallback() {
					
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						LineSegmentSlice.this.slice2Ray.setAlpha( 0 );
					}
				}));
			}
		}));
	}

	public LineSegmentSlice(Rectangle levelShapeHolder, CGPoint pointA, CGPoint pointB) {
        this(levelShapeHolder, pointA,pointB,SliceRayType.kSliceRayTypeLocalPlayer);
    }
	
	void setSliceWidth(float width,Sprite sprite){
        // The height is width/20 clamped to [6,12]. For example, width 100 gives 6, width 200
        // gives 10, and width 300 gives 12. X scale is width/512 and Y scale is that height over
        // 12.
        float sliceHeight = Math.max(Math.min((width/20.0f), kMaxSliceHeight), kMinSliceHeight);
        
        // Scaling from the left edge at mid-height makes the ray grow to the right without
        // shifting it vertically.
        sprite.setScaleCenter( 0, textureHeightForScaleCenter/2.0f );
        sprite.setScaleX( width/kTextureWidth);
        sprite.setScaleY( sliceHeight / kTextureHeight );
    }
    

	/**
	 * Nothing is drawn here, since the sprites in sliceHolder carry the whole effect.
	 */
	@Override
	void drawInContext(Rectangle ctx) {
		
	}
	
	@Override
	public void update(float deltaTime){
		super.update(deltaTime);
	}

	public Rectangle getLevelShapeHolder() {
		return levelShapeHolder;
	}
}
