/*
 * Builds a screen from the shared menu background and a SetUnlockElements element, appended in
 * that order to the inherited screenElementsList. It overrides nothing, so loading and fading come
 * from GlobileScreen.
 */
package com.fenraren.islash.screens;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.gamePlayScreen.animations.SetUnlockElements;
import com.fenraren.islash.menuScreen.PureMenuBackground;
import com.fenraren.islash.utility.ResolutionManager;

import org.anddev.andengine.engine.Engine;

public class SetUnlockAnimScreen extends GlobileScreen {

    public SetUnlockAnimScreen(ResolutionManager resolutionMngr, Engine mEngine, Context context) {
        super(resolutionMngr, mEngine, context);

        screenElementsList.add(new PureMenuBackground(mEngine, context));
        screenElementsList.add(new SetUnlockElements(resolutionMngr, mEngine, context));

    }

}
