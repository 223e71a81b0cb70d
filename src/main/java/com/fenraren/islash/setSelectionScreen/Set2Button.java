/*
 * Defines the set 2 button. A tap stores 2 in GameState.levelSet, queues the level selection
 * splash and asks the screen to fade out. The button appears 0.5 s after onFadeIn, which places it
 * between sets 1 and 3, and it hides 0.4 s after fading out without loading any screen.
 */
package com.fenraren.islash.setSelectionScreen;

import android.content.Context;

import com.fenraren.islash.Splashes.LevelSelectionSplashScreen;
import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.iphoneEngine.GameState;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.ScreenLoader;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

public class Set2Button extends SetButtonBase {

    public Set2Button(ResolutionManager rm, Engine mEngine, Context pContext, GlobileScreen screen) {
        super(rm, mEngine, pContext, screen, 61, (int) rm.getMultiScreenFriendlyY(389), 2, false);
    }

    @Override
    public void onTouchActionUp() {
        GameState.levelSet = 2;
        ScreenLoader.prepareScreen(new LevelSelectionSplashScreen(resolutionMngr, engine, context));
        screen.onFadeOut();

    }

    @Override
    public void onFadeOut() {
        onFadeBack();
    }

    @Override
    public void onFadeIn() {

        bg.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {

                showSetButton(bg);
            }
        }));
    }

    @Override
    public void onFadeBack() {

        // If the fade-outs start together, this hide ends at 0.4 + 0.2 = 0.6 s, before
        // Set1Button's hide ends at 0.5 + 0.2 = 0.7 s. The prepared screen therefore loads only
        // after this button has gone.
        bg.registerUpdateHandler(new TimerHandler(0.4f, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {

                hideSetButton(bg);
            }
        }));

    }

}
