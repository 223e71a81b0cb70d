/*
 * Builds the gameplay area as three empty rectangles at the same vertical offset and hands them to
 * a GameController, then forwards each lifecycle callback it overrides to that controller. The
 * holder itself only decides the order in which the layers are attached to the scene.
 */
package com.fenraren.islash.gamePlayScreen;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreenElement;
import com.fenraren.islash.utility.ResolutionManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;

public class GameHolder extends GlobileScreenElement {

    Rectangle levelShapeHolder;
    GameController levelShape;
    Rectangle toplayer;

    public GameHolder(ResolutionManager resolutionManager, Engine mEngine, Context pContext) {
        super(resolutionManager, mEngine, pContext);

        // The offset is the difference of the two scene indents, e.g. 120 - 40 places the layer at
        // y = 80; the zero size means the rectangle only serves as a parent for child entities.
        levelShapeHolder = new Rectangle(0, resolutionManager.levelSceneIndent - resolutionManager.mainSceneIndent, 0, 0);
        toplayer = new Rectangle(0, resolutionManager.levelSceneIndent - resolutionManager.mainSceneIndent, 0, 0);

        equipmentLayer = new Rectangle(0, resolutionManager.levelSceneIndent - resolutionManager.mainSceneIndent, 0, 0);
        levelShape = new GameController(resolutionManager, mEngine, pContext, levelShapeHolder, toplayer, equipmentLayer);

    }

    @Override
    public void onLoadScene(Scene levelScene) {
        // Attaching the holder first, letting the controller add its own entities, then adding the
        // top and equipment layers sets the draw order before sortChildren reapplies z-indexes.
        levelScene.attachChild(levelShapeHolder);
        levelShape.onLoadScene(levelScene);
        levelScene.attachChild(toplayer);
        levelScene.attachChild(equipmentLayer);

        levelScene.sortChildren();
    }

    @Override
    public void onLoadComplete() {
        levelShape.onLoadComplete();
    }

    @Override
    public void onFadeIn() {
        levelShape.onFadeIn();
    }

    @Override
    public void onFadeBack() {
        levelShape.onFadeBack();
    }

    @Override
    public void onWindowFocusChanged(boolean pHasWindowFocus) {
        levelShape.onWindowFocusChanged(pHasWindowFocus);
        super.onWindowFocusChanged(pHasWindowFocus);
    }

    private Rectangle equipmentLayer;
}
