/*
 * Plays an ice effect over a star: an invisible holder copies the star sprite's position, size,
 * rotation and scale, and the animated sprite inside it is centred on the star. Calling play shows
 * the sprite and runs the animation once, waits 0.8 seconds on a separate timer entity, fades the
 * sprite out over one second, then removes all three entities, after which the instance has
 * nothing left attached.
 */
package com.fenraren.islash.gamePlayScreen;

import android.content.Context;

import com.fenraren.islash.iphoneEngine.Star.Star;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.SafeEntityRemover;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.util.modifier.IModifier;

public class IceAnimation {

    Rectangle levelShapeHolder;
    AnimatedSprite face1;
    AnimatedSprite.IAnimationListener alistener;
    Rectangle animHolder;
    Context context;

    /**
     * Passes the sprite, its holder and the timer entity to SafeEntityRemover; it is reached only
     * from the end of the fade started in play.
     */
    void release() {
        SafeEntityRemover.remove(context, face1);
        SafeEntityRemover.remove(context, animHolder);
        SafeEntityRemover.remove(context, delayer2);
    }

    public IceAnimation(Star star, ResolutionManager resolutionManager, Engine mEngine, Context pContext,
                        Rectangle levelShapeHolder) {
        this.context = pContext;
        this.levelShapeHolder = levelShapeHolder;

        animHolder = new Rectangle(star.starSprite.getX(), star.starSprite.getY(), star.starSprite.getWidth(),
                star.starSprite.getHeight());

        animHolder.setRotation(star.starSprite.getRotation());
        animHolder.setScale(star.starSprite.getScaleX());
        // Zero alpha keeps the holder rectangle itself from drawing while its child sprite shows.
        animHolder.setColor(0, 0, 0, 0);
        face1 = new AnimatedSprite(0, 0, AssetLoader.anim_iceAnim_TiledTextureRegion, 40);

        face1.setScale(star.iceSprite.getScaleX());
        face1.setRotation(star.iceSprite.getRotation());
        // Centres the sprite in the star's local frame, e.g. a 60-wide star and a 100-wide frame
        // give x = 30 - 50 = -20.
        face1.setPosition(star.starSprite.getWidth() / 2 - face1.getWidth() / 2, star.starSprite.getHeight() / 2
                - face1.getHeight() / 2);
        face1.setVisible(false);
        animHolder.attachChild(face1);

        // Standard alpha blending lets the AlphaModifier fade show as transparency.
        face1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        // An empty entity carries the timer, since its update handlers run once it is attached to
        // the level holder below.
        delayer2 = new Rectangle(0, 0, 0, 0);

        levelShapeHolder.attachChild(animHolder);
        levelShapeHolder.attachChild(delayer2);

    }

    private Rectangle delayer2;

    public void play() {
        face1.setVisible(true);
        face1.animate(40, false);

        delayer2.registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {

                face1.registerEntityModifier(new AlphaModifier(1, 1, 0, new IEntityModifier.IEntityModifierListener() {

                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

                        release();
                    }
                }));

            }
        }));

    }
}
