package org.anddev.andengine.entity;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;

/**
 * Stand-in for AndEngine GLES1's IEntity, written for this project's callers; the members used
 * through IEntity references by the project, the modifiers and the entity tree.
 */
public interface IEntity extends IUpdateHandler {

	void onDraw(GL10 pGL, Camera pCamera);

	float getX();

	float getY();

	void setPosition(float pX, float pY);

	void setRotation(float pRotation);

	void setRotationCenter(float pRotationCenterX, float pRotationCenterY);

	void setScale(float pScale);

	void setScaleCenter(float pScaleCenterX, float pScaleCenterY);

	float getAlpha();

	void setAlpha(float pAlpha);

	int getZIndex();

	IEntity getParent();

	void setParent(IEntity pEntity);

	boolean detachSelf();

	boolean detachChild(IEntity pEntity);

	void sortChildren();

	void clearEntityModifiers();

	float[] convertLocalToSceneCoordinates(float pX, float pY);

	float[] convertSceneToLocalCoordinates(float pX, float pY);
}
