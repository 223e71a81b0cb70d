/*
 * Defines the set 3 button, built with isComingSoon true. It is drawn unlocked with a coming-soon
 * badge and gets no touch area, so it can be shown and hidden but not tapped. It appears last, 0.6
 * s after onFadeIn, and hides first, 0.3 s after fading out, finishing at 0.5 s.
 */
package com.fenraren.islash.setSelectionScreen;

import android.content.Context;

import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.utility.ResolutionManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

public class Set3Button extends SetButtonBase {

    public Set3Button(ResolutionManager rm, Engine mEngine, Context pContext, GlobileScreen screen) {
        super(rm, mEngine, pContext, screen, 61, (int) rm.getMultiScreenFriendlyY(606), 3, true);
    }

    /**
     * This is left empty. A coming-soon button never has its touch area registered, so the base
     * touch handler does not reach this method.
     */
    @Override
    public void onTouchActionUp() {

    }

    @Override
    public void onFadeOut() {
        onFadeBack();
    }

    @Override
    public void onFadeIn() {

        bg.registerUpdateHandler(new TimerHandler(0.6f, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {

                showSetButton(bg);
            }
        }));
    }

    @Override
    public void onFadeBack() {

        bg.registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {

                hideSetButton(bg);
            }
        }));

    }

}
