package org.anddev.andengine.engine.handler.timer;

/**
 * Stand-in for AndEngine GLES1's ITimerCallback, written for this project's callers.
 */
public interface ITimerCallback {

	void onTimePassed(TimerHandler pTimerHandler);
}
