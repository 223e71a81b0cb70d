/*
 * A slide-out column of five equipment buttons (skip, bomb, time, power blade, shop) is attached
 * to a frame. A close image and a pulsing highlight sit on the controller's menu button. showMenu
 * and hideMenu flip isEnabled and schedule staggered timers that set each button's target, and
 * each update call eases the buttons toward that target and fades the highlight overlays.
 * Availability comes from SmartNSChecker progress flags, active equipment, the boundary shape,
 * live stars and InventoryManager counts. It is stored as the alpha of each button's unavailable
 * overlay, which onTouchedAButton reads back. The GameController must already have its menu
 * button, equipment, shape and star list, because the constructor reads them.
 */
package com.fenraren.islash.gamePlayScreen.iap;

import android.content.Context;
import android.graphics.Color;

import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.abstracts.GlobileScreenElement;
import com.fenraren.islash.gamePlayScreen.GameController;
import com.fenraren.islash.gamePlayScreen.ShapePointType;
import com.fenraren.islash.gamePlayScreen.SmartNSChecker;
import com.fenraren.islash.iphoneEngine.GameState;
import com.fenraren.islash.iphoneEngine.Shape.BoundaryShapePoint;
import com.fenraren.islash.iphoneEngine.Star.Star;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.AssetUnloader;
import com.fenraren.islash.utility.PackedTextures.Gameplay_1_Textures;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.SoundDirector;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class EquipmentMenu extends GlobileScreenElement {
	/**
	 * The five buttons in creation order; a button's index here sets both its buttonsIndex and its
	 * stagger delay in showMenu and hideMenu.
	 */
	ArrayList<Button> buttons;
	
	/**
	 * True while the menu is open; pending show and hide timers re-check it when they fire, so the
	 * latest call wins.
	 */
	public boolean isEnabled;
	Rectangle frame;
	
	/**
	 * X positions within the frame: 0 when shown, 105 when slid out of view; every button starts
	 * at the hidden position.
	 */
	float buttonShownX, buttonHiddenX;
	/**
	 * Easing rate per second: each update moves a button by the remaining distance times delta
	 * times 10, so at delta 0.016 a button at 105 heading for 0 moves about 16.8, to 88.2.
	 */
	final float buttonAnimSpeed = 10f;
	/**
	 * Seconds between buttons when opening or closing, so the fifth button (index 4) starts moving
	 * 0.4 s after the first.
	 */
	final float buttonAnimDelay = 0.1f;
	GameController gameController;
	Sprite closeButton;
	
	/**
	 * Death count recorded at the last pause; the highlight starts once deathsOnThisLevel exceeds
	 * it by 7 or more while the menu is closed, e.g. paused at 3 deaths, it starts at 10.
	 */
	int lastPausedDeathCount;
	final int deathsNecessaryForHighlight = 7;
	
	Sprite highlight;
	Sprite storeButtonHighlight;
	boolean isHighlighting;
	int highlightCount;
	final int highlightRepeatCount = 5;
	/**
	 * Per-update alpha step for the pulse, +0.03 while brightening and -0.03 while dimming; it is
	 * not scaled by delta, so one rise from 0 to 1 takes about 34 updates.
	 */
	float highlightOpacitySpeed;
	final float highlightOpacityMagnitude = 0.03f;
	
    private Font equipmentFont;
    
	public EquipmentMenu(Rectangle aFrame, GameController gc,
			ResolutionManager resolutionMngr, Engine engine, Context context,
			GlobileScreen screen) {
		super(resolutionMngr, engine, context, screen);

		gameController = gc;
	    BitmapTextureAtlas mFontTexture;
		// A private stroked font (white fill, brown outline, size 13) is built for the count
		// labels on the equipment buttons.
		mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		equipmentFont = FontFactory.createStroke(mFontTexture, AssetLoader.typeface, 13, true, Color.argb(255, 255, 255, 255), 2, Color.argb(255, 146, 78, 33));

		engine.getTextureManager().loadTexture(mFontTexture);
		engine.getFontManager().loadFont(equipmentFont);
		
		// The font atlas joins the gameplay unload list so it is released with the other gameplay
		// textures.
		AssetUnloader.gameplayManagedRemovingTextures.add(mFontTexture);
		
		frame = aFrame;
		buttonShownX = 0;
		buttonHiddenX = 105;
		isEnabled = false;
		
		// initStage must run before updateEquipmentCounts, which walks the buttons list and then
		// reads the controller's equipment, shape and stars.
		initStage();
		updateEquipmentCounts();
	}

	void initButtonOfName(EquipmentType buttonName, float bY) {
		// Picks the normal image and, for all but the shop, an off overlay; the shop gets none, so
		// makeAvailable and makeUnavailable leave it alone.
		TextureRegion imageName = null;
		if (buttonName.equals(EquipmentType.SKIP))	
			imageName = AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STORE_BTN_SKIP_ON_ID);
		else if (buttonName.equals(EquipmentType.BOMB))
		    imageName = AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STORE_BTN_BOMB_ON_ID);
		else if (buttonName.equals(EquipmentType.TIME))
			imageName = AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STORE_BTN_TIME_ON_ID);
		else if (buttonName.equals(EquipmentType.POWERBLADE))
			imageName = AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STORE_BTN_BLADE_ON_ID);
		else if (buttonName.equals(EquipmentType.SHOP))
			imageName = AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STORE_BTN_STORE_ID);
		
		TextureRegion unavailableImageName = null;
		if (buttonName.equals(EquipmentType.SKIP)) 
			unavailableImageName = AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STORE_BTN_SKIP_OFF_ID);
			
		else if (buttonName.equals(EquipmentType.BOMB))
		    unavailableImageName = AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STORE_BTN_BOMB_OFF_ID);
		
		else if (buttonName.equals(EquipmentType.TIME))
			unavailableImageName = AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STORE_BTN_TIME_OFF_ID);
		
		else if (buttonName.equals(EquipmentType.POWERBLADE))
			unavailableImageName = AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STORE_BTN_BLADE_OFF_ID);
		
		Button tButton;
		// The shop button gets no count font, plus a store-over overlay at alpha 0 that
		// highlightStoreButton flashes.
		if (buttonName.equals(EquipmentType.SHOP)) {
			tButton = new Button(buttonHiddenX, bY, imageName) {
				// Acts only on ACTION_DOWN and only while the controller accepts input, but always
				// returns true so the touch is consumed even when ignored.
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
				        final float pTouchAreaLocalX,
				        final float pTouchAreaLocalY) {
					if (gameController.isInputEnabled()) {
						switch(pSceneTouchEvent.getAction()) {
						case TouchEvent.ACTION_DOWN:
							onTouchedAButton(this);
							break;
						}
					}
					return true;
				}
			};
			storeButtonHighlight = new Sprite(0, 0, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STORE_BTN_STORE_OVER_ID));
			storeButtonHighlight.setAlpha(0);
			tButton.attachChild(storeButtonHighlight);
		} else {
			tButton = new Button(buttonHiddenX, bY, imageName, equipmentFont) {
				// Same touch rule as the shop button, for the four equipment buttons that carry a
				// count label.
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
				        final float pTouchAreaLocalX,
				        final float pTouchAreaLocalY) {
					if (gameController.isInputEnabled()) {
						switch(pSceneTouchEvent.getAction()) {
						case TouchEvent.ACTION_DOWN:
							onTouchedAButton(this);
							break;
						}
					}
					return true;
				}
			};
		}
		tButton.buttonName = buttonName;
		
		if (unavailableImageName != null) {
			Sprite tImage = new Sprite(0, 0, unavailableImageName);
			tButton.attachChild(tImage);
			tButton.unavailableImage = tImage;
			
			// Attaching the count label after the overlay places it later among the children, so
			// it draws above the overlay and stays readable when the button is unavailable.
			if (tButton.countText != null)
				tButton.attachChild(tButton.countText);
		}
		
		// New buttons start hidden; update slides them only after showMenu retargets them.
		tButton.target = "hidden";
		tButton.buttonsIndex = buttons.size();
		
		buttons.add(tButton);	
		
		frame.attachChild(tButton);
	}
	
	void initStage() {
		// Buttons are stacked 82 units apart from y 0 to 328, and the order of these calls fixes
		// their indexes and stagger order.
		buttons = new ArrayList<Button>(5);

		initButtonOfName(EquipmentType.SKIP, 0);
		initButtonOfName(EquipmentType.BOMB, 82);
		initButtonOfName(EquipmentType.TIME, 164);
		initButtonOfName(EquipmentType.POWERBLADE, 246);
		initButtonOfName(EquipmentType.SHOP, 328);
		
	    
	    highlight = new Sprite(0, 0, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STORE_BTN_ON_ID));
	    highlight.setAlpha(0);
		
		closeButton = new Sprite(0, 0, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STORE_BTN_ON_ID));
		// The close button shares STORE_BTN_ON_ID with the highlight and is opaque only while the menu
		// is enabled.
		updateCloseButtonOpacity();
		
		// The close image is attached before the highlight, so the highlight draws over it on the
		// controller's menu button.
		gameController.equipmentMenuButton.attachChild(closeButton);
		gameController.equipmentMenuButton.attachChild(highlight);
	}
	
	void highlightStoreButton() {
		// Shown at full alpha; update fades it by 0.02 per call, so it vanishes after 50 updates.
		storeButtonHighlight.setAlpha(1);
		SoundDirector.soundWithName(SoundDirector.store_ding_sound);
	}

	public void update(float delta) {
		float targetX = 0;
		
		for (int i=0; i<buttons.size(); ++i) {
			Button tButton = buttons.get(i);
			
			if (tButton.target.equals("shown"))
				targetX = buttonShownX;
			else if (tButton.target.equals("hidden"))
				targetX = buttonHiddenX;
			
			if (tButton.getX() != targetX) {
				// Within one unit the button snaps; otherwise the proportional easing would only
				// approach the target and the inequality check would never settle.
				if (Math.abs(tButton.getX() - targetX) < 1) {
					// Snap it to the target
					tButton.setPosition(targetX, tButton.getY());
				} else { 
					// Ease toward the target
					tButton.setPosition(
					tButton.getX() + (targetX - tButton.getX()) * delta * buttonAnimSpeed,
					tButton.getY());
				}
			}
		}
		
		if (storeButtonHighlight.getAlpha() > 0)
			storeButtonHighlight.setAlpha(storeButtonHighlight.getAlpha() - 0.02f);
		
		// While highlighting, alpha rises and falls by highlightOpacitySpeed; once paused it only
		// fades by 0.015 per call until it drops below 0.
		if (isHighlighting) {
			highlight.setAlpha(highlight.getAlpha() + highlightOpacitySpeed);
		} else if (highlight.getAlpha() >= 0)
			highlight.setAlpha(highlight.getAlpha() - 0.015f);
		
		// At the bottom the step turns upward; at the top it turns downward and counts one pulse,
		// and the fifth peak (count 5 > 4) pauses highlighting, leaving the fade branch to finish.
		if (highlight.getAlpha() <= 0) {
			highlightOpacitySpeed = highlightOpacityMagnitude;
		} else if (highlight.getAlpha() >= 1) {
			highlightOpacitySpeed = -1f * highlightOpacityMagnitude;
			highlightCount++;
			if (highlightCount > highlightRepeatCount - 1)
				pauseHighlighting();
		}
		
	}
	
	public void updateEquipmentCounts() {
		for (int i=0; i<buttons.size(); ++i) {
			Button tButton = buttons.get(i);
			
			if (!tButton.buttonName.equals(EquipmentType.SHOP)) {
				int num = InventoryManager.getEquipmentCount(tButton.buttonName);
				// Counts above 99 are capped in the label, e.g. 150 shows 99+ and 7 shows 7.
				if (num > 99)
					tButton.setCountText("99+");
				else
					tButton.setCountText(Integer.toString(num));
			}
		}
		// Availability depends on the new counts, so it is recomputed after the labels.
		updateButtonAvailabilities();
	}
	
	void updateCloseButtonOpacity() {
		closeButton.setAlpha(isEnabled ? 1 : 0);
	}
	
	public void updateButtonAvailabilities() {
		
		boolean isCurrentLevelUnlocked = SmartNSChecker.isCurrentLevelUnlocked;
		boolean isAtLastLevelOfCurrentSet = SmartNSChecker.isAtLastLevelOfCurrentSet;
		boolean isAtLastSet = SmartNSChecker.isAtLastSet;
		
			// See if skip button should be available.
			makeAvailable(buttonWithName(EquipmentType.SKIP));
			// Skip starts available and is withdrawn at the last level of the last set, or when
			// the current level or the one that follows (the next level, or the first level of the
			// next set) is flagged unlocked.
			if (isAtLastLevelOfCurrentSet) {
				if (isAtLastSet) {
					makeUnavailable(buttonWithName(EquipmentType.SKIP));
				} else {
					if (isCurrentLevelUnlocked || SmartNSChecker.isNextSetFirstLevelUnlocked)
						makeUnavailable(buttonWithName(EquipmentType.SKIP));
				}
			} else {
				if (isCurrentLevelUnlocked || SmartNSChecker.isNextLevelUnlocked)
					makeUnavailable(buttonWithName(EquipmentType.SKIP));
			}


		
			// See if power blade button should be available.
		if (gameController.equipment.isEquipmentActive(EquipmentType.POWERBLADE)) {
			makeUnavailable(buttonWithName(EquipmentType.POWERBLADE));
		} else 
			makeAvailable(buttonWithName(EquipmentType.POWERBLADE));
		
			// Power blade also needs at least one boundary point of type kFixShapePoint; this
			// check runs after the active check, so it can override that check's makeAvailable.
			boolean isMetalEdgesPresent = false;
			for (int i=0; i<gameController.ss.boundaryShape.shapePoints.length; ++i) {
				BoundaryShapePoint tBsp = gameController.ss.boundaryShape.shapePoints[i];
				if (tBsp.type == ShapePointType.kFixShapePoint)
					isMetalEdgesPresent = true;
			}

			if (!isMetalEdgesPresent)
				makeUnavailable(buttonWithName(EquipmentType.POWERBLADE));
		
		
			// See if time button should be available.
		if (gameController.equipment.isEquipmentActive(EquipmentType.TIME)) {
			makeUnavailable(buttonWithName(EquipmentType.TIME));
		} else 
			makeAvailable(buttonWithName(EquipmentType.TIME));
		
			// See if bomb button should be available.
			boolean isStarsPresent = false;
			// Bomb is offered only while at least one star is not flagged shouldBeDiscarded; with
			// an empty star list it is unavailable.
			for (int i=0; i<gameController.stars.size(); ++i) {
				Star tStar = gameController.stars.get(i);
				if (!tStar.shouldBeDiscarded)
					isStarsPresent = true;
			}
				
			if (isStarsPresent)
				makeAvailable(buttonWithName(EquipmentType.BOMB));
			else
				makeUnavailable(buttonWithName(EquipmentType.BOMB));
		
		
			// Equipment with nothing left in the inventory is unavailable.
			for (int i=0; i<buttons.size(); ++i) {
				// This inventory check runs last so that a count of 0 overrides every rule above;
				// the shop is skipped since it has no count.
				Button tButton = buttons.get(i);

				if (!tButton.buttonName.equals(EquipmentType.SHOP)) {
					int num = InventoryManager.getEquipmentCount(tButton.buttonName);
					if (num == 0)
						makeUnavailable(buttons.get(i));
				}
			}
	}
	
	void enableAllButtons() {
		for (int i=0; i<buttons.size(); ++i)
			buttons.get(i).enable = true;
	}
	
	void disableAllButtons() {
		for (int i=0; i<buttons.size(); ++i)
			buttons.get(i).enable = false;
	}
	
	public void showMenu() {
		// Unlike hideMenu there is no early return, so calling it while open refreshes
		// availability and reschedules the timers.
		isEnabled = true;
		
		updateButtonAvailabilities();
		updateCloseButtonOpacity();
		// Pausing records the current death count, so the highlight restarts its 7-death countdown
		// from here.
		pauseHighlighting();
		
		for (int i=0; i<buttons.size(); ++i) {
			final int final_i = i;
			// Each timer is registered on its own button and unregisters itself when it fires, so
			// it runs once, after 0.1 s times the index.
			buttons.get(i).registerUpdateHandler(new TimerHandler(buttonAnimDelay * i, new ITimerCallback() {
				public void onTimePassed(final TimerHandler pTimerHandler) {
					buttons.get(final_i).unregisterUpdateHandler(pTimerHandler);
				    showButtonAtIndex(final_i);
				}
			}));
		}
	}
	
	public void hideMenu() {
		// Already closed: returning early keeps timers from being scheduled again.
		if (!isEnabled)
			return;
		
		isEnabled = false;
		updateCloseButtonOpacity();
		pauseHighlighting();
		
		for (int i=0; i<buttons.size(); ++i) {
			final int final_i = i;
			buttons.get(i).registerUpdateHandler(new TimerHandler(buttonAnimDelay * i, new ITimerCallback() {
				public void onTimePassed(final TimerHandler pTimerHandler) {
					buttons.get(final_i).unregisterUpdateHandler(pTimerHandler);
					hideButtonAtIndex(final_i);
				}
			}));
		}
	}
	
	void showButtonAtIndex(int bIndex) {
		
		// Pending timers re-check isEnabled when they fire; since it does not change in between,
		// this method and hideButtonAtIndex redirect to each other at most once.
		if (!isEnabled) {
			// The menu was closed in the meantime.
			hideButtonAtIndex(bIndex);
		} else
			buttons.get(bIndex).target = "shown";
	}
	
	void hideButtonAtIndex(int bIndex) {
		
		if (isEnabled) {
			// The menu was reopened in the meantime.
			showButtonAtIndex(bIndex);
		} else
			buttons.get(bIndex).target = "hidden";
	}
	
	void onTouchedAButton(Button touchedButton) {
		disableAllButtons();
		
		// The shop is tested first because it has no unavailable overlay to read in the next
		// branch.
		if (touchedButton.buttonName.equals(EquipmentType.SHOP)) {
			SoundDirector.soundWithName(SoundDirector.button_menu_sound);
			gameController.openStore();
		} else if (touchedButton.unavailableImage.getAlpha() <= 0) {
			// Overlay alpha 0 marks an available button; counts are refreshed whether or not the
			// use succeeds, and the result only decides whether the power blade animation plays.
			boolean useEquipmentSuccess = gameController.equipment.useEquipment(touchedButton.buttonName);
			updateEquipmentCounts();
			
			// Every item except the bomb closes the menu after use.
			if (!touchedButton.buttonName.equals(EquipmentType.BOMB))
				hideMenu();
			if (useEquipmentSuccess && touchedButton.buttonName.equals(EquipmentType.POWERBLADE)) {
				// The first successful power blade use plays the tip version and saves
				// powerBladeUsedBefore in preferences, so later uses play without the tip.
				if (SmartNSChecker.powerBladeUsedBefore) {
					gameController.powerBladeAnimation.PlayWithTipAnimation(false);
				} else {
					gameController.powerBladeAnimation.PlayWithTipAnimation(true);
					SmartNSChecker.powerBladeUsedBefore = true;
					GameState.mPrefsEditor.putBoolean("powerBladeUsedBefore", true);
					GameState.NSDefaultCommit();
				}
			}
		} else if (InventoryManager.getEquipmentCount(touchedButton.buttonName) == 0) {
			// highlight buy button
			highlightStoreButton();
		}
	}
	
	//////////
	// Help //
	//////////
	Button buttonWithName(EquipmentType buttonName) {
		// Linear search over the buttons; returns null when no button has that name, which does
		// not occur for the five types built in initStage.
		Button tButton = null;
		for (int i=0; i<buttons.size(); ++i) {
			tButton = buttons.get(i);
			if (tButton.buttonName.equals(buttonName)) 
				return tButton;
		}
		return null;
	}
	
	void makeAvailable(Button button) {
		// The overlay's alpha is the availability state that onTouchedAButton reads; buttons
		// without an overlay (the shop) are left unchanged.
		Sprite tImage = button.unavailableImage;
		if (tImage != null) {
			tImage.setAlpha(0);
			button.setAlphaForParentOnly(1);
		}
	}
	
	void makeUnavailable(Button button) {
		Sprite tImage = button.unavailableImage;
		if (tImage != null) {
			// Overlay shown and the button's own image hidden, the reverse of makeAvailable.
			tImage.setAlpha(1);
			button.setAlphaForParentOnly(0);
		}
	}

	////////////////
	// Highlights //
	////////////////
	public void checkHighlighting() {
		// Starts a pulse cycle only while the menu is closed, no pulse is running, and at least 7
		// deaths have passed since the last pause.
		if (!isEnabled && !isHighlighting && gameController.deathsOnThisLevel-lastPausedDeathCount >= deathsNecessaryForHighlight) {
			isHighlighting = true;
			highlightCount = 0;
			highlightOpacitySpeed = highlightOpacityMagnitude;
		}
	}
	
	void pauseHighlighting() {
		highlightCount = 0;
		isHighlighting = false;
		lastPausedDeathCount = gameController.deathsOnThisLevel;
	}
	
	public void resetHighlighting() {
		pauseHighlighting();
		// Zeroing the baseline after the pause makes the next highlight wait for 7 total deaths on
		// the level rather than 7 from now.
		lastPausedDeathCount = 0;
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	public void onLoadScene(Scene scene) {
		// Only the five buttons become touch areas; the close and highlight images are not
		// registered here.
		for (Button b : buttons) {
	    	scene.registerTouchArea(b);
	    }
	}
}
