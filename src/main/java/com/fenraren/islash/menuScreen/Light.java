/*
 * Draws one slice stroke between two points inside a level shape holder and plays a slice sound
 * whose call takes the stroke length. A 512-wide ray texture, doubled in size, is placed in a
 * zero-size holder that is rotated to the line's angle and positioned at the start point. The
 * holder then shrinks to nothing while moving to the midpoint, so the stroke collapses toward the
 * middle over 0.35 s. The entities stay attached to the supplied holder after the animation.
 */
package com.fenraren.islash.menuScreen;

import com.fenraren.islash.iphoneEngine.CGPoint;
import com.fenraren.islash.iphoneEngine.Geometry;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.PackedTextures.Gameplay_1_Textures;
import com.fenraren.islash.utility.SoundDirector;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;

public class Light{

	Rectangle levelShapeHolder;
	CGPoint startPoint, endPoint;
	
	Rectangle sliceContainer;
	Rectangle sliceRayHolder;
	Sprite sliceRay;
	
	public Light(Rectangle lvlShapeHolder, CGPoint ep1, CGPoint ep2){
		levelShapeHolder = lvlShapeHolder;
		// The zero-size rectangles are used only as transform nodes; with no size, they rotate and
		// scale around their own position.
		sliceContainer = new Rectangle(0, 0, 0, 0);
		lvlShapeHolder.attachChild(sliceContainer);
		float distance = Geometry.distanceBetweenTwoPoint(ep1, ep2);
		SoundDirector.sliceWithDistance(distance);
		
		startPoint = ep1;
		endPoint = ep2;
		sliceRayHolder = new Rectangle(0, 0, 0, 0);
		
		int sliceRayOrigenWidth = 512;
		int sliceRayOrigenHeight = 32;
		
		// The -16 offset centers the 32-tall texture vertically on the holder's origin, so the
		// rotation pivots on the stroke's center line.
		sliceRay = new Sprite(0, - sliceRayOrigenHeight/2.0f ,
				AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.SLICE_RAY_ID).deepCopy());
		sliceRay.setScale(2.0f);
		
		sliceRayHolder.attachChild(sliceRay);
		
		sliceContainer.attachChild(sliceRayHolder);
		
		// scaleing
		float newLength = Geometry.distanceBetweenTwoPoint(startPoint,
				endPoint);
		// Maps the 512-pixel texture width to the stroke length; for example, a 256-pixel slice
		// gives 0.5, which then combines with the sprite's own scale of 2.
		float scaleFactor = newLength / sliceRayOrigenWidth;
		
		float angle = Geometry.lineAngle(startPoint.x, startPoint.y, endPoint.x,
				endPoint.y);
		sliceRayHolder.setRotation(angle);
		// Positioning at the start point, with a pivot at the holder's origin, makes the rotated
		// ray extend from the start point toward the end point.
		sliceRayHolder.setPosition(startPoint.x, startPoint.y);
		sliceRayHolder.setVisible(true);
		

		
		float animDur = 0.35f;
		ScaleModifier scale = new ScaleModifier(animDur, scaleFactor, 0);
		// The scale and the move run in parallel, so the holder reaches the midpoint exactly as
		// its scale reaches 0.
		MoveModifier mod = new MoveModifier(animDur, startPoint.x, 
				(startPoint.x + endPoint.x) / 2.0f, 
				startPoint.y,
				(startPoint.y + endPoint.y) / 2.0f);
		
		IEntityModifier.IEntityModifierListener listener = new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
			}
		};
		
		sliceRayHolder.registerEntityModifier(new ParallelEntityModifier(listener,
				scale, mod));
	}
}
