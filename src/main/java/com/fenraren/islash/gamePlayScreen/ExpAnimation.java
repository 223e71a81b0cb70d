/*
 * Plays a one-shot sprite animation centred on a given point inside the level holder, reusing one
 * sprite that stays attached and hidden between plays.
 */
package com.fenraren.islash.gamePlayScreen;

import android.content.Context;

import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.ResolutionManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;

public class ExpAnimation {

    Rectangle levelShapeHolder;
    AnimatedSprite face1;
    AnimatedSprite.IAnimationListener alistener;

    public ExpAnimation(ResolutionManager resolutionManager, Engine mEngine, Context pContext, Rectangle levelShapeHolder) {
        this.levelShapeHolder = levelShapeHolder;
        face1 = new AnimatedSprite(0, 0, AssetLoader.anim_expAnim_TiledTextureRegion, 40);
        face1.setVisible(false);
        // Scaling from the top-left corner means getWidthScaled reports 1.44 times the frame
        // width, which the centring in playAtPoint relies on.
        face1.setScaleCenter(0, 0);
        face1.setScale(1.44f);
        levelShapeHolder.attachChild(face1);
    }

    public void playAtPoint(float aX, float aY) {
        // Centres the scaled sprite on the point, e.g. a 100-wide frame scales to 144, so x = aX -
        // 72.
        face1.setPosition(aX - face1.getWidthScaled() / 2, aY - face1.getHeightScaled() / 2);
        face1.setVisible(true);
        face1.animate(40, false, new AnimatedSprite.IAnimationListener() {

            @Override
            public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
                face1.setVisible(false);
            }
        });

    }
}
