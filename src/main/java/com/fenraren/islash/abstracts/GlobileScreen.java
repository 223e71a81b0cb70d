/*
 * Base for a screen that owns a list of elements and passes each lifecycle call on to them in list
 * order. onLoadScene builds the main scene, shifted down by the resolution manager's main scene
 * indent, and lets each element attach itself to it. onLoadComplete then notifies the elements and
 * attaches a hidden rectangle whose draw hook polls the texture manager. Once textures report
 * loaded, that rectangle waits 0.2 seconds and calls onFadeIn. onLoadScene must run before
 * onLoadComplete, because mainScene is null until it does.
 */
package com.fenraren.islash.abstracts;

import android.content.Context;

import com.fenraren.islash.utility.ResolutionManager;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;

public abstract class GlobileScreen {
	
	protected Scene mainScene;
	protected ArrayList <GlobileScreenElement> screenElementsList = new ArrayList <GlobileScreenElement> ();
	protected ResolutionManager resolutionMngr;
	protected Engine mEngine;
	protected Context context;
	
	/**
	 * Set on the first frame that sees textures loaded, so the fade-in timer is registered once;
	 * without it every later frame would add another timer.
	 */
	boolean loadCompleted;
	
	Rectangle loadCompleteHandler;
	
	public GlobileScreen (final ResolutionManager resolutionMngr ,final Engine mEngine,final Context c ) {
		this.resolutionMngr=resolutionMngr;
		this.mEngine=mEngine;
		context = c;
		
		// invisible helper that triggers the fade-in once all textures are loaded
		loadCompleteHandler = new Rectangle(-666,-666,0,0) {
			// The override replaces the default draw, so the rectangle renders nothing itself; the
			// timer it registers still runs through the entity's update pass once the rectangle is
			// attached.
			protected void onManagedDraw(GL10 pGL, Camera pCamera) {
				if (!loadCompleted && mEngine.getTextureManager().isTextureLoadComplete()) {
					loadCompleted = true;
					loadCompleteHandler.registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {						
						@Override
						public void onTimePassed(TimerHandler arg0) {
							onFadeIn();
						}
					}));
				}
			}
		};
	}
	
	// base handlers
	public Scene onLoadScene() {
		mainScene = new Scene();
		// Every element's content is drawn relative to this vertical offset.
		mainScene.setPosition(0, resolutionMngr.mainSceneIndent);
		for (GlobileScreenElement se: screenElementsList) {
			se.onLoadScene(mainScene);
		}
		return mainScene;
	}
	
	public void onLoadComplete() {
		for (GlobileScreenElement se: screenElementsList) {
			se.onLoadComplete();
		}
		// Attached only after every element has finished its own load work, so texture polling,
		// and with it the fade-in, starts no earlier.
		mainScene.attachChild(loadCompleteHandler);
	}

	public Engine getEngine() {
		return mEngine;
	}
	
	public Scene getScene() {
		return mainScene;
	}
	
	public void onFadeIn() {
		for (GlobileScreenElement se : screenElementsList) {
			se.onFadeIn();
		}
	}
	
	public void onFadeOut() {
		for (GlobileScreenElement se : screenElementsList) {
			se.onFadeOut();
		}
	}

	public void onFadeBack() {
		for (GlobileScreenElement se : screenElementsList) {
			se.onFadeBack();
		}
	}
	
	public void deallocateElements () {
		for (GlobileScreenElement se : screenElementsList) {
			se.deallocate();
		}
	}

	public void onWindowFocusChanged(boolean pHasWindowFocus) {
		for (GlobileScreenElement se : screenElementsList) {
			se.onWindowFocusChanged(pHasWindowFocus);
		}
	}
}
