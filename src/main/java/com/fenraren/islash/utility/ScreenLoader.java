/*
 * Switches the engine to a new screen, either at once (LoadScreenAsSplash) or in two phases:
 * prepareScreen stores the target, and a modifier listener loads it when a transition animation
 * finishes. Both paths call onLoadScene, set the returned scene, run onLoadComplete and then show
 * or hide the ad. The static flags are shared input state that other screens read and write.
 */
package com.fenraren.islash.utility;

import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.ads.AdManager;
import com.fenraren.islash.screens.GamePlayScreen;
import com.fenraren.islash.screens.StoreScreen;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.util.modifier.IModifier;

public class ScreenLoader {
	/**
	 * Holds at most one pending screen; a second prepareScreen before loading replaces the first.
	 */
	static GlobileScreen screenToBeLoaded;
	
	public static boolean isButtonsEnabled = false;
	public static boolean isBackButtonLocked = false;
	public static boolean isSetToExitWhenPressedBack = false;
	
	public static IEntityModifier.IEntityModifierListener getListenerToLoadPreparedScreen() {
		return new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				// Loading happens only when the transition modifier finishes, so the old scene
				// stays visible through the animation.
				ScreenLoader.loadPreparedScreen();	
			}
		};
	}
	
	public static void prepareScreen(GlobileScreen screen) {
		isBackButtonLocked = false;
		screenToBeLoaded = screen;
	}
	
	public static void loadPreparedScreen() {
		// Nothing happens unless prepareScreen was called, and the pending screen is cleared after
		// loading so repeated calls do not reload it.
		if(screenToBeLoaded != null) {
			screenToBeLoaded.getEngine().setScene(screenToBeLoaded.onLoadScene());
			screenToBeLoaded.onLoadComplete();
			decideAdVisibility(screenToBeLoaded);
			screenToBeLoaded = null;
		}
	}
	
	public static void LoadScreenAsSplash(GlobileScreen screen) {
		isBackButtonLocked = false;
		screen.getEngine().setScene(screen.onLoadScene());
		screen.onLoadComplete();
		decideAdVisibility(screen);
		// Only this path records the screen as Deallocater.lastScreen; loadPreparedScreen does
		// not.
		Deallocater.lastScreen = screen;
	}
	
	private static void decideAdVisibility(GlobileScreen screen){
		// The ad is hidden only on the gameplay and store screens and shown on every other screen.
		if(screen instanceof GamePlayScreen || screen instanceof StoreScreen)
			AdManager.getInstance().setAdVisibility(false);
		else
			AdManager.getInstance().setAdVisibility(true);
	
	}
}
