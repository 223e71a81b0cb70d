/*
 * Plays the power blade bonus effect on the level layer: an effect sprite sweeps across the screen
 * twice, a bonus text slides and fades in and out, and optionally a tip sprite is shown with a
 * sound. The constructor creates all sprites hidden or transparent, attaches them once, and
 * precomputes their positions, so Play only registers modifiers. PlayWithTipAnimation stores the
 * tip flag, which is read only when the text's fade-out finishes. An empty rectangle carries a
 * timer so the text starts 0.15 s after the sweep begins.
 */
package com.fenraren.islash.gamePlayScreen.animations.iap;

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

public abstract class PowerBladeAnimation extends GlobileAnimation{

	private boolean isWithTipAnim;
	float y = 0.0f;
	float half_diff = 0.0f;
	/**
	 * Each sprite gets a deep copy of its texture region.
	 */
	Sprite fx = new Sprite(0.0f, 0.0f, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.BONUS_POWERBLADE_FX_ID).deepCopy());
	Sprite bonus_text = new Sprite(0.0f, 0.0f, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.BONUS_POWERBLADE_TEXT_ID).deepCopy());
	Rectangle delayer = new Rectangle(0.0f, 0.0f, 0.0f, 0.0f);
	float bonusTextStart;
	
	Sprite tip;
	
	public PowerBladeAnimation(ResolutionManager resolutionMngr, Engine mEngine, Context pContext,
			Rectangle levelShapeHolder){
		super(resolutionMngr, mEngine, pContext, levelShapeHolder);
		fx.setVisible(false);
		bonus_text.setAlpha(0.0f);
		
		this.levelShapeHolder.attachChild(bonus_text);
		this.levelShapeHolder.attachChild(delayer);
		this.levelShapeHolder.attachChild(fx);
		
		// Centers the effect band vertically; for example, a virtual height of 480 and an effect
		// height of 100 give y = 190.
		y = resolutionMngr.virtualHeight/2 - fx.getHeight()/2.0f;
		
		// The text starts 30 px left of center and moves 60 px right, so it crosses the center
		// evenly.
		bonusTextStart = resolutionMngr.virtualWidth/2 - bonus_text.getWidth()/2.0f - 30.0f;
		
		// Offset that centers the shorter text vertically inside the effect band.
		half_diff = (fx.getHeight() - bonus_text.getHeight())/2.0f;
		
		// The tip sits 85 px from the left edge and 85 px above the visible bottom.
		tip = new Sprite(85.0f, resolutionMngr.visibleBottomRightY - 85.0f, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STORE_BLADE_TIP_ID).deepCopy());
		tip.setAlpha(0.0f);
		this.levelShapeHolder.attachChild(tip);
	}
	// withTip decides whether the tip is faded in after the bonus text animation
	public void PlayWithTipAnimation(boolean withTip){
		this.isWithTipAnim = withTip;
		Play();
	}
	
	// don't use this method from outside, better to use PlayWithTipAnimation
	@Override
	public void Play(){
		
		fx.setVisible(true);
		// The effect crosses from just off the left edge to the visible right edge in 0.4 s, waits
		// off-screen for 0.2 s, then crosses again: 1.0 s in total.
		fx.registerEntityModifier(new SequenceEntityModifier(
				new MoveModifier(0.4f, -fx.getWidth(), resolutionMngr.visibleBottomRightX,y,y), 
				new MoveModifier(0.2f, -fx.getWidth(), -fx.getWidth(),y,y),
				new MoveModifier(0.4f, -fx.getWidth(), resolutionMngr.visibleBottomRightX,y,y)
		));
		
		// The timer is attached to the invisible delayer so the text sequence begins 0.15 s after
		// the sweep.
		delayer.registerUpdateHandler(new TimerHandler(0.15f, new ITimerCallback() {
			
			@Override
			public void onTimePassed(
					TimerHandler pTimerHandler) {
				SoundDirector.soundWithName(SoundDirector.bonus_blade_anim_sound);
				
				// The move lasts 0.58 s, and its listener chains the fade-in and the fade-out onto
				// the same text sprite.
				bonus_text.registerEntityModifier(new MoveModifier(0.58f, bonusTextStart, bonusTextStart+60.0f, y+half_diff,y+half_diff, new IEntityModifier.IEntityModifierListener() {
					
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						
						// A quick 0.06 s fade-in runs alongside the start of the slide.
						bonus_text.registerEntityModifier(new AlphaModifier(0.06f, 0.0f, 1.0f));
						
					}
					
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						
						// After the slide ends, a 0.06 s fade-out runs; its finish triggers the
						// optional tip step.
						AlphaModifier anim = new AlphaModifier(0.06f, 1.0f, 0.0f, new IEntityModifier.IEntityModifierListener() {
							
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							}
							
							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								if(isWithTipAnim) {
									SoundDirector.soundWithName(SoundDirector.level_end_stamp_sound);
									
									// Animates the tip's alpha from 5.0 down to 0 over 8.33 s.
									tip.registerEntityModifier(new AlphaModifier(8.33f, 5.0f, 0.0f));
								}
							}
						});
						
						bonus_text.registerEntityModifier(anim);
					}} ));
				
			}}));
	}
}
