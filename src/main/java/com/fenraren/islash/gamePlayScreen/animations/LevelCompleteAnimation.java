/*
 * Plays a level-complete banner: one image is cut into four slanted pieces that drop in one after
 * another, then a white flash passes over the whole banner. The constructor builds the pieces and
 * the overlay, all hidden, on levelShapeHolder. Play shows the first piece and starts timers that
 * release the rest at 0.2 s steps. The last piece's finish starts the flash, and the flash's
 * finish hides everything and calls onAnimationFinished, about 2.2 s after Play.
 */
package com.fenraren.islash.gamePlayScreen.animations;

import android.content.Context;
import android.util.Log;

import com.fenraren.islash.abstracts.GlobileAnimation;
import com.fenraren.islash.abstracts.SliceableShape;
import com.fenraren.islash.iphoneEngine.Shape.BoundaryShape;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.AssetUnloader;
import com.fenraren.islash.utility.PackedTextures.Gameplay_1_Textures;
import com.fenraren.islash.utility.ResolutionManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseCubicOut;

public abstract class LevelCompleteAnimation extends GlobileAnimation
{	
	/**
	 * Used only to place the four piece rectangles, at (90, 310); the constructor then overwrites
	 * both with the centred banner position that the move animations read.
	 */
	float x = 90;
	float y = 410;
	
	int totalPeices = 4;
	int currentStep = 0;
	int totalAnimStep = 5;
	
	
	Rectangle r1;
	Rectangle r2;
	Rectangle r3;
	Rectangle r4;
	
	Sprite white;
	
	Rectangle d1;
	Rectangle d2;
	Rectangle d3;
	Rectangle d4;
	
	public LevelCompleteAnimation(ResolutionManager resolutionMngr,Engine mEngine,Context pContext,Rectangle toplayer) 
	{
		super(resolutionMngr, mEngine, pContext,toplayer);
		
		// Each array gives four corners as triples whose third value is zero; together the
		// polygons tile the 307-by-40 image with slanted seams, e.g. piece one spans x 0 to 54
		// along the top edge and 0 to 100 along the bottom.
		int[] p1s = {0,0,0,54,0,0,100,40,0,0,40,0};
		int[] p2s = {54,0,0,130,0,0,176,40,0,100,40,0};
		int[] p3s = {130,0,0,207,0,0,253,40,0,176,40,0};
		int[] p4s = {207,0,0,307,0,0,307,40,0,253,40,0};
		
		BoundaryShape b1 = new BoundaryShape(p1s);
		BoundaryShape b2 = new BoundaryShape(p2s);
		BoundaryShape b3 = new BoundaryShape(p3s);
		BoundaryShape b4 = new BoundaryShape(p4s);
		
		
		// Each move modifier sets the piece's position when it starts, so this starting point is
		// replaced before anything is seen.
		r1 = new Rectangle(x, y-100, 0, 0);
		r2 = new Rectangle(x, y-100, 0, 0);
		r3 = new Rectangle(x, y-100, 0, 0);
		r4 = new Rectangle(x, y-100, 0, 0);
		
		
		// The 512x64 atlas holds the 307x40 banner at its origin; it is loaded now and added to
		// AssetUnloader's gameplay texture list.
		BitmapTextureAtlas shapeBitmapTextureAtlas = new BitmapTextureAtlas(512, 64, TextureOptions.BILINEAR);
		mEngine.getTextureManager().loadTexture(shapeBitmapTextureAtlas);
		AssetUnloader.gameplayManagedRemovingTextures.add(shapeBitmapTextureAtlas);
		
		TextureRegion pBitmapImmutable = BitmapTextureAtlasTextureRegionFactory.createFromAsset(shapeBitmapTextureAtlas, pContext, "images/gameplay/level_complete.png", 0, 0);
		
		// Centre the banner on screen and lift it 20 units; getPieceAnim reads these values each
		// time it builds a move.
		x = resolutionMngr.centerX(pBitmapImmutable);
		y = resolutionMngr.centerY(pBitmapImmutable) - 20.0F;
		
		// Each piece gets its own copy of the region, paired with its rectangle and its boundary
		// polygon.
		new SliceableShape(resolutionMngr,mEngine,pContext,pBitmapImmutable.deepCopy(),r1,b1);
		new SliceableShape(resolutionMngr,mEngine,pContext,pBitmapImmutable.deepCopy(),r2,b2);
		new SliceableShape(resolutionMngr,mEngine,pContext,pBitmapImmutable.deepCopy(),r3,b3);
		new SliceableShape(resolutionMngr,mEngine,pContext,pBitmapImmutable.deepCopy(),r4,b4);
		
		
		r1.setVisible(false);
		r2.setVisible(false);
		r3.setVisible(false);
		r4.setVisible(false);
		
		white = new Sprite(this.x,this.y,AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.LEVEL_COMPLETE_WHITE_ID).deepCopy());
		white.setVisible(false);
		
		// Zero-size entities that exist only to carry the timer handlers that release the later
		// pieces.
		d1 = new Rectangle(0,0,0,0);
		d2 = new Rectangle(0,0,0,0);
		d3 = new Rectangle(0,0,0,0);
		d4 = new Rectangle(0,0,0,0);
		
		// Children draw in the order they were attached, so the white overlay, added last, draws
		// over every piece.
		levelShapeHolder.attachChild(d1);
		levelShapeHolder.attachChild(d2);
		levelShapeHolder.attachChild(d3);
		levelShapeHolder.attachChild(d4);
		
		levelShapeHolder.attachChild(r1);
		levelShapeHolder.attachChild(r2);
		levelShapeHolder.attachChild(r3);
		levelShapeHolder.attachChild(r4);
		
		levelShapeHolder.attachChild(white);
		
	}

	@Override
	public void Play()
	{
		// Only the first piece is shown now; the others stay hidden until their timers fire.
		r1.setVisible(true);
		this.startAnimation();
	}
	
	public abstract void setForSkipLevel();
	
	void startAnimation()
	{		
		r1.registerEntityModifier(this.getPieceAnim(r1));
	
		// All timers start counting now, so pieces two, three and four start 0.2, 0.4 and 0.6 s
		// after Play; a TimerHandler built this way fires once.
		d1.registerUpdateHandler( new TimerHandler(0.2f, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				r2.setVisible(true);
				r2.registerEntityModifier(LevelCompleteAnimation.this.getPieceAnim(r2));
			}
		}));
		
		d2.registerUpdateHandler( new TimerHandler(0.4f, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				r3.setVisible(true);
				r3.registerEntityModifier(LevelCompleteAnimation.this.getPieceAnim(r3));	
			}
		}));
		
		d3.registerUpdateHandler( new TimerHandler(0.6f, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				
				// Only the last piece gets a listener because it finishes last, 0.6 + 0.5 = 1.1 s
				// after Play; its end starts the flash.
				IEntityModifier.IEntityModifierListener l4 = new IEntityModifier.IEntityModifierListener()
				{
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,	
							IEntity pItem){}
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) 
					{	
						LevelCompleteAnimation.this.white.setVisible(true);
						LevelCompleteAnimation.this.startBrightnessAnim();
					}
				};
				
				
				LevelCompleteAnimation.this.r4.setVisible(true);
				LevelCompleteAnimation.this.r4.registerEntityModifier(LevelCompleteAnimation.this.getPieceAnim(r4,l4));	
			}
		}));
	}
	
	/**
	 * Drops a piece 100 units onto (x, y) over 0.5 s with a cubic ease-out while fading it from
	 * transparent to opaque.
	 */
	ParallelEntityModifier getPieceAnim(Rectangle piece)
	{	
		MoveModifier anim1 = new MoveModifier(0.5f, x, x, y-100, y, EaseCubicOut.getInstance());
		AlphaModifier anim2 = new AlphaModifier(0.5f,0,1);
	
		return new ParallelEntityModifier(anim1,anim2);
	}
	
	/**
	 * Same motion, with the listener told when both the move and the fade have finished.
	 */
	ParallelEntityModifier getPieceAnim(Rectangle piece,IEntityModifier.IEntityModifierListener listener)
	{
		MoveModifier anim1 = new MoveModifier(0.5f, x, x, y-100, y, EaseCubicOut.getInstance());
		AlphaModifier anim2 = new AlphaModifier(0.5f,0,1);
				                       
		                                   
		return new ParallelEntityModifier(listener,anim1,anim2);				
	}
	
	/**
	 * Flashes the overlay up to 0.9 alpha in 0.3 s, back to 0 in 0.3 s, then holds it invisible
	 * for 0.5 s, so the finish listener runs 1.1 s after the flash starts.
	 */
	void startBrightnessAnim()
	{
		IEntityModifier.IEntityModifierListener l2 =  new IEntityModifier.IEntityModifierListener()
		{
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) 
			{
				// Hide overlay and pieces before reporting completion, so nothing of the banner
				// remains once the callback runs.
				white.setVisible(false);
				r1.setVisible(false);
				r2.setVisible(false);
				r3.setVisible(false);
				r4.setVisible(false);
				
				onAnimationFinished();
			}
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) 
			{
				Log.d("anim","brigtness started");
			}
			
			
		};
		
		AlphaModifier a1 = new AlphaModifier(0.3f,0,0.9f);
		AlphaModifier a2 = new AlphaModifier(0.3f,0.9f,0);
		AlphaModifier a3 = new AlphaModifier(0.5f,0,0);
		white.registerEntityModifier(new SequenceEntityModifier(l2,a1,a2,a3));		
	}


}
