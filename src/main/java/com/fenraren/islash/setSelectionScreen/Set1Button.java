/*
 * Defines the set 1 button. Its onFadeIn shows it first, after 0.4 s. Its hide starts 0.5 s after
 * fading out and is the only hide in these buttons that passes last=true, so this button is the
 * one that loads the prepared screen. Tapping it stores the set, queues a level selection splash
 * and asks the owning screen to fade out.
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

public class Set1Button extends SetButtonBase {

    public Set1Button(ResolutionManager rm, Engine mEngine, Context pContext, GlobileScreen screen) {
        super(rm, mEngine, pContext, screen, 61, (int) rm.getMultiScreenFriendlyY(169), 1, false);
    }

    @Override
    public void onTouchActionUp() {
        // Prepares the splash but does not show it. The splash appears only once
        // ScreenLoader.loadPreparedScreen runs at the end of this button's hide, so preparing must
        // happen before that point.
        GameState.levelSet = 1;
        ScreenLoader.prepareScreen(new LevelSelectionSplashScreen(resolutionMngr, engine, context));
        screen.onFadeOut();

    }

    @Override
    public void onFadeOut() {
        onFadeBack();
    }

    @Override
    public void onFadeIn() {

        bg.registerUpdateHandler(new TimerHandler(0.4f, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {

                showSetButton(bg);
            }
        }));
    }

    @Override
    public void onFadeBack() {

        bg.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {

                hideSetButton(bg, true);
            }
        }));

    }

}
