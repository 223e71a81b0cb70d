/*
 * Maps the physical screen onto a virtual layout that is always 480 units wide, with a height that
 * keeps the screen's aspect ratio, and derives scene offsets, visible-corner coordinates and ad
 * and screen scale factors from it. The constructor runs calculate once, and the public fields
 * then hold the results for the rest of the game; calling calculate again overwrites them all. The
 * centering helpers read only virtualWidth, virtualHeight and the visible top-left corner.
 */
package com.fenraren.islash.utility;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;

import com.fenraren.islash.abstracts.GlobileGameActivity;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ResolutionManager {
	/**
	 * Ratio of virtual height to the 854-unit design height, used by getMultiScreenFriendlyY to
	 * squeeze design-space y values into the visible area.
	 */
	float multiScreenFriendlinessFactor = 1;
	public int realWidth = 480;
	public int realHeight = 854;
	public int virtualWidth = 480;
	public int virtualHeight = 854;
	public int mainSceneIndent = 0;
	public int levelSceneIndent = 27;
	public float visibleTopLeftX = 0;
	public float visibleTopLeftY = 0;
	public float visibleTopRightX = 0;
	public float visibleTopRightY = 0;
	public float visibleBottomLeftX = 0;
	public float visibleBottomLeftY = 0;
	public float visibleBottomRightX = 0;
	public float visibleBottomRightY = 0;
	public float setSelectionScreenScaleFactor = 0.85f;
	public float adMobVerticalPositionFactor = 0.90f;
	public float adMobScaleFactor = 0.9f;
	public float halfOfBannerHeight = 25f; 
	public float adMobLevelHexScaleFactor = 0.9f;
	public static final String SHARED_PREFERENCES_HEIGHT_KEY = "SHARED_PREFERENCES_HEIGHT_KEY";
	public static final String SHARED_PREFERENCES_WIDTH_KEY = "SHARED_PREFERENCES_WIDTH_KEY";
	
	public ResolutionManager(GlobileGameActivity gameActivity) {
		calculate(gameActivity);
	}
	
	/**
	 * Shifts y by the visible top edge and scales it by the height ratio, so a value of 854 lands
	 * on the visible bottom edge.
	 */
	public float getMultiScreenFriendlyY(float y) {
		return visibleTopLeftY + multiScreenFriendlinessFactor * y;
	}
	
	public boolean isScreenEqualsQVGA() {
		return realHeight == 320;
	}
	
	/**
	 * Sizes stored in the default SharedPreferences under the two keys replace the reported
	 * display size when present. With a 480x800 screen the ratio is 1 and virtualHeight is 800, so
	 * mainSceneIndent is -27, levelSceneIndent is 0, and the visible area spans y 27 to 827.
	 */
	public void calculate(GlobileGameActivity gameActivity) {
		
		Display display = gameActivity.getWindowManager().getDefaultDisplay();
		realWidth = display.getWidth();
		realHeight = display.getHeight();
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(gameActivity);
		realHeight = pref.getInt(SHARED_PREFERENCES_HEIGHT_KEY, realHeight);
		realWidth = pref.getInt(SHARED_PREFERENCES_WIDTH_KEY, realWidth);
		
		// Scales the screen so its width maps to 480; a 320x480 screen gives a ratio of 1.5 and a
		// virtualHeight of 720.
		float virtualToRealRatio = 480f / realWidth;
		virtualHeight = (int)(virtualToRealRatio * realHeight);
		Log.d("banner", "virtualHeight: " + virtualHeight);
		virtualWidth = 480;
		float sceneHeight = 854f;
		float levelSceneHeight = 800f;
			
		// Negative half of the height difference, which centres the 854-unit scene on the visible
		// band; a virtual height taller than 854 makes it positive.
		mainSceneIndent = (int)((sceneHeight - virtualHeight) / 2) * -1;
		levelSceneIndent = (int)((levelSceneHeight - virtualHeight) / 2) * -1;
		visibleTopLeftX = 0;
		visibleBottomLeftX = visibleTopLeftX;
		visibleTopRightX =  (visibleTopLeftX + virtualWidth);
		visibleBottomRightX = visibleTopRightX;
		// The visible top edge is the indent with its sign flipped, so the top and bottom of the
		// visible area sit symmetrically inside the scene.
		visibleTopRightY = -(mainSceneIndent);
		visibleTopLeftY = visibleTopRightY;
		visibleBottomLeftY = (visibleTopLeftY + (virtualHeight));
		visibleBottomRightY = visibleBottomLeftY;
		setSelectionScreenScaleFactor = (realHeight - 45f) / realHeight;
		multiScreenFriendlinessFactor = virtualHeight / sceneHeight;//scenes are laid out for a height of 854
		// Banner half-height in scene units grows as the screen gets shorter; at a factor of 0.937
		// it is about 26.7.
		halfOfBannerHeight = 25f * (1f / multiScreenFriendlinessFactor);
		
		adMobVerticalPositionFactor = (virtualHeight + 6480f) / 8000f;
		adMobScaleFactor = (virtualHeight + 1826f) / 2680f;
		adMobLevelHexScaleFactor = (virtualHeight + 1000f) / 1854f;
		
		// Screens under 480 pixels high get extra shrinking on top of the linear factors.
		if(realHeight < 480) {
			setSelectionScreenScaleFactor *= 0.93f;
			adMobScaleFactor *= .95f;
			adMobLevelHexScaleFactor *= .93f;
		}
			
	}
	
	public float centerY(TextureRegion tr) {
		return visibleTopLeftY + (virtualHeight - tr.getHeight()) / 2;
	}
	
	/**
	 * Unlike centerY, the visible-area offset is left out, so the result is relative to the
	 * virtual area's own origin.
	 */
	public float modalcenterY(TextureRegion tr) {
		return (virtualHeight - tr.getHeight()) / 2;
	}
	
	public float centerX(TextureRegion tr) {
		return visibleTopLeftX + (virtualWidth - tr.getWidth()) / 2;
	}
	
	public float modalcenterX(TextureRegion tr) {
		return (virtualWidth - tr.getWidth()) / 2;
	}
}
