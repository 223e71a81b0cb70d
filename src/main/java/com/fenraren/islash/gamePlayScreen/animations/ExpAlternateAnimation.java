package com.fenraren.islash.gamePlayScreen.animations;

import android.content.Context;

import com.fenraren.islash.iphoneEngine.CGPoint;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.ResolutionManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.util.modifier.ease.EaseBackInOut;

/**
 * Shows an explosion sprite at a point and shakes the holder it sits in.
 */
public class ExpAlternateAnimation{

	Rectangle levelShapeHolder;
	
	AnimatedSprite face1,face2,face3;
	AnimatedSprite.IAnimationListener  alistener;
	
	public ExpAlternateAnimation(ResolutionManager resolutionMngr,
			Engine mEngine,
			Context pContext, Rectangle levelShapeHolder){
		
		this.levelShapeHolder=levelShapeHolder;
		
		//set for face1
		face1=new AnimatedSprite(0,0,AssetLoader.anim_expAnim_TiledTextureRegion.deepCopy(),40);
		// Kept hidden until playAtPoint places it. It is a child of the holder, so it moves with
		// the shake.
		face1.setVisible(false);
		levelShapeHolder.attachChild(face1);
		// face2 and face3 play after face1, one after the other, at the same place.
		face2=new AnimatedSprite(0,0,AssetLoader.anim_expAnim_TiledTextureRegion.deepCopy(),40);
		face2.setVisible(false);
		levelShapeHolder.attachChild(face2);
		face3=new AnimatedSprite(0,0,AssetLoader.anim_expAnim_TiledTextureRegion.deepCopy(),40);
		face3.setVisible(false);
		levelShapeHolder.attachChild(face3);
	}
	public void playAtPoint(CGPoint point ){
		
		//do a shake effect on the holder, around its initial place (a shake still running has moved it off)
		float mx=levelShapeHolder.getInitialX();
		float my=levelShapeHolder.getInitialY();
		
		// Shake offset in pixels. Each pass goes from rest to (-2,-2), across to (+2,+2) and back
		// to rest in 0.2 s. Two passes take 0.4 s and end at the rest position read above.
		int shakeOffset=2;
		levelShapeHolder.registerEntityModifier(new SequenceEntityModifier(
				new MoveModifier(0.05f,	mx, mx-shakeOffset, 	my, 	my-shakeOffset,  EaseBackInOut.getInstance()),
				new MoveModifier(0.1f, 	mx-shakeOffset, mx+shakeOffset, 	my-shakeOffset,my+shakeOffset,  EaseBackInOut.getInstance()),
				new MoveModifier(0.05f, mx+shakeOffset,mx,			my+shakeOffset, my, EaseBackInOut.getInstance()),
				new MoveModifier(0.05f, mx,mx-shakeOffset, 	my, 	my-shakeOffset,  EaseBackInOut.getInstance()),
				new MoveModifier(0.1f, 	mx-shakeOffset, mx+shakeOffset, 	my-shakeOffset,my+shakeOffset,  EaseBackInOut.getInstance()),
				new MoveModifier(0.05f, mx+shakeOffset,mx,			my+shakeOffset, my, EaseBackInOut.getInstance())
				
				));
	
		// Moves the top-left corner up and left by 115 so the sprite sits around the given point.
		face1.setPosition(point.x-115, point.y-115);
		face2.setPosition(face1);
		face3.setPosition(face1);
		face1.setVisible(true);
		// 40 ms per frame with no looping, so the listener fires once, after the last frame.
		face1.animate(40,false, new AnimatedSprite.IAnimationListener(){
			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				face1.setVisible(false);
				face2.setVisible(true);
				face2.animate(40,false, new AnimatedSprite.IAnimationListener(){
					@Override
					public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
						face2.setVisible(false);
						face3.setVisible(true);
						face3.animate(40,false, new AnimatedSprite.IAnimationListener(){
							@Override
							public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
								face3.setVisible(false);
							}
						});
					
					}
				});
			
			}
		});
		
		
	}
}
