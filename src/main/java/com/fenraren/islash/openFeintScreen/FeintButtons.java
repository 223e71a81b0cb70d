/*
 * Builds one touchable button from three main_1 textures: a base, its label and a press highlight.
 * The label and highlight are children of the base, so they move and draw with it. A press shows
 * the highlight. A release hides it, plays the menu click and opens the dashboard, but only when
 * the network is connected; offline, the release gives no other feedback. Only the base is
 * registered as a touch area.
 */
package com.fenraren.islash.openFeintScreen;

import android.content.Context;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.ui.Dashboard;
import com.fenraren.islash.abstracts.GlobileScreenElement;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.PackedTextures.Main_1_Textures;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.SoundDirector;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * The OpenFeint screen's one button: the menu's OpenFeint button (same main_1 textures and place),
 * which opens the OpenFeint dashboard on release when the network is connected.
 */
public class FeintButtons extends GlobileScreenElement {

	Sprite feint;
	Sprite feintTxt;
	Sprite feintOver;

	public FeintButtons(ResolutionManager resolutionMngr, Engine mEngine, Context context) {
		super(resolutionMngr, mEngine, context);

		// Each texture region is deep-copied, so this screen's sprites do not share a region
		// object with other screens. Only y goes through the resolution manager; x stays 30 on
		// every screen.
		feint = new Sprite(30, resolutionMngr.getMultiScreenFriendlyY(30), AssetLoader.main_1_library.get(Main_1_Textures.MAIN_MENU_BTN_OPENFEINT_ID).deepCopy()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					// feintOver is assigned further down in this constructor, before onLoadScene
					// can register a touch area, so it is set when the first touch arrives.
					feintOver.setVisible(true);
					break;
				case TouchEvent.ACTION_UP:
					feintOver.setVisible(false);
					SoundDirector.soundWithName(SoundDirector.button_menu_sound);
					if (OpenFeint.isNetworkConnected())
						Dashboard.open();
					break;
				}
				// Returns true for every action, moves included, so no touch area beneath the
				// button receives the touch.
				return true;
			}
		};
		// Child positions are relative to the button's corner: the label at 26,33 and the
		// highlight at 72,34.
		feintTxt = new Sprite(26, 33, AssetLoader.main_1_library.get(Main_1_Textures.MAIN_MENU_BTN_OPENFEINT_TXT_ID).deepCopy());
		feintOver = new Sprite(72, 34, AssetLoader.main_1_library.get(Main_1_Textures.MAIN_MENU_BTN_OPENFEINT_OVER_ID).deepCopy());
		feintOver.setVisible(false);
		feint.attachChild(feintTxt);
		feint.attachChild(feintOver);
	}

	@Override
	public void onLoadScene(Scene scene) {
		scene.attachChild(feint);
		scene.registerTouchArea(feint);
	}

	@Override
	public void onLoadComplete() {
	}
}
