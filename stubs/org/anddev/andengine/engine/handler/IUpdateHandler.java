package org.anddev.andengine.engine.handler;

/**
 * Stand-in for AndEngine GLES1's IUpdateHandler, written for this project's callers; something
 * that is stepped once per engine frame.
 */
public interface IUpdateHandler {

	void onUpdate(float pSecondsElapsed);

	void reset();
}
