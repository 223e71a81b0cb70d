/*
 * Keeps a pool of five hit-effect sprites in the level holder and plays them round-robin, so up to
 * five hits can animate at once without a new hit restarting an effect still running.
 */
package com.fenraren.islash.gamePlayScreen;

import android.content.Context;

import com.fenraren.islash.iphoneEngine.CGPoint;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.ResolutionManager;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;

public class HitAnimation {

    Rectangle levelShapeHolder;
    ArrayList<AnimatedSprite> faces = new ArrayList<AnimatedSprite>(5);
    int currentFaceIndex = 0;

    public HitAnimation(ResolutionManager resolutionManager, Engine mEngine, Context pContext, Rectangle levelShapeHolder) {
        this.levelShapeHolder = levelShapeHolder;

        for (int i = 0; i < 5; i++) {
            // Each sprite gets its own copy of the texture region so the frames they show stay
            // independent of one another.
            AnimatedSprite face = new AnimatedSprite(0, 0, AssetLoader.anim_hitAnim_TiledTextureRegion.deepCopy(), 40);
            face.setVisible(false);
            levelShapeHolder.attachChild(face);
            faces.add(face);
        }

    }

    public void playAtPoint(CGPoint point) {
        AnimatedSprite face = faces.get(currentFaceIndex);
        face.setPosition(point.x - 94, point.y - 73);
        face.setVisible(true);
        face.animate(40, false);
        // Advances the pool slot and wraps, e.g. index 4 becomes 5 % 5 = 0; a sixth rapid hit
        // reuses the first sprite.
        currentFaceIndex = (++currentFaceIndex) % 5;

    }

    public void playAtPoint(float x, float y) {
        AnimatedSprite face = faces.get(currentFaceIndex);
        face.setPosition(x - 94, y - 73);
        face.setVisible(true);
        face.animate(40, false);
        currentFaceIndex = (++currentFaceIndex) % 5;

    }
}
