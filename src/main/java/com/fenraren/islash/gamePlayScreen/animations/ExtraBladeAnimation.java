/*
 * Plays a bonus-blade banner over the level holder: a streak sprite sweeps across the screen twice
 * while a text sprite slides right and fades in and out during the first sweep. The constructor
 * hides both sprites, attaches them to the holder and works out their positions once. Play then
 * drives everything on the engine's update thread through entity modifiers and a timer held by an
 * empty rectangle.
 */
package com.fenraren.islash.gamePlayScreen.animations;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileAnimation;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.PackedTextures.Gameplay_1_Textures;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.SoundDirector;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;

public abstract class ExtraBladeAnimation extends GlobileAnimation {

	public ExtraBladeAnimation(ResolutionManager resolutionMngr, Engine mEngine,Context pContext, Rectangle levelShapeHolder) {
		super(resolutionMngr, mEngine, pContext, levelShapeHolder);
		
		fx.setVisible(false);
		bonus_text.setAlpha(0);
		
		// Children attached later are drawn over earlier ones, so the streak covers the text where
		// they overlap. The empty delayer is attached so that its timer runs with the scene's
		// updates.
		this.levelShapeHolder.attachChild(bonus_text);
		this.levelShapeHolder.attachChild(delayer);
		this.levelShapeHolder.attachChild(fx);
		
		// Sprite fields are initialized only after super() returns, so these offsets are computed
		// here. half_diff centers the text in the streak band: a 100-high streak and 40-high text
		// give 30.
		y=resolutionMngr.virtualHeight/2-fx.getHeight()/2;
		bonusTextStart=resolutionMngr.virtualWidth/2-bonus_text.getWidth()/2-30;
		half_diff=(fx.getHeight()-bonus_text.getHeight())/2;
	}

	float y=0;
	Sprite fx=new Sprite(0, 0, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.BONUS_BLADE_FX_ID).deepCopy());
	Sprite bonus_text=new Sprite(0, 0, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.BONUS_BLADE_TEXT_ID).deepCopy());
	Rectangle delayer=new Rectangle(0, 0, 0, 0);
	float bonusTextStart;
	float half_diff=0;
	
	@Override
	public void Play() {
		fx.setVisible(true);		
		// The streak sweeps from just off the left edge to the visible right edge in 0.4 s. It
		// then sits off-screen for 0.2 s and sweeps again, for 1.0 s in all.
		fx.registerEntityModifier(new SequenceEntityModifier(
				new MoveModifier(0.4f,-fx.getWidth() , resolutionMngr.visibleBottomRightX, y, y),
				new MoveModifier(0.2f,-fx.getWidth() ,-fx.getWidth(), y, y),
				new MoveModifier(0.4f,-fx.getWidth() , resolutionMngr.visibleBottomRightX, y, y)
				)
			
		);
		
		// After 0.15 s, during the first sweep, the text slides 60 px right over 0.58 s. It fades
		// in over 0.06 s as the slide starts and fades out over 0.06 s when it ends.
		delayer.registerUpdateHandler(new TimerHandler(0.15f,new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler){
				//animate the second..
				SoundDirector.soundWithName(SoundDirector.bonus_blade_anim_sound);
				bonus_text.registerEntityModifier(new MoveModifier(0.58f, bonusTextStart,bonusTextStart+60, y+half_diff,y+half_diff,new IEntityModifier.IEntityModifierListener(){
					public void onModifierStarted(final IModifier<IEntity> pModifier,final IEntity pItem) {
						bonus_text.registerEntityModifier(new AlphaModifier(0.06f, 0, 1));		
					}
					public void onModifierFinished(final IModifier<IEntity> pModifier,final IEntity pItem) {
					bonus_text.registerEntityModifier(new AlphaModifier(0.06f, 1, 0));	
					}
				}));
				
			}	
		}));
	}

}
