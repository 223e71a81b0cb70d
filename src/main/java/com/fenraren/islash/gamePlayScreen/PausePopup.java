/*
 * Builds the in-game pause dialog: a background panel with the current level label, sound and
 * music toggles, and level-select, restart and resume buttons grouped under mainContainer.
 * Subclasses decide what the three buttons do through the abstract handlers, and restart and
 * resume then hide the popup themselves. The toggles flip the static flags in SoundDirector, then
 * write them to preferences and commit. Show refreshes the level label and inventory counts before
 * the base popup displays. The constructor must call initMainContainer before registering touch
 * areas, because that method creates the rectangles and buttons being registered.
 */
package com.fenraren.islash.gamePlayScreen;

import android.content.Context;
import android.graphics.Color;

import com.fenraren.islash.abstracts.GlobilePopup;
import com.fenraren.islash.ads.AdManager;
import com.fenraren.islash.gamePlayScreen.iap.InventoryManager;
import com.fenraren.islash.iphoneEngine.GameState;
import com.fenraren.islash.openfeint.FeintHelper;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.AssetUnloader;
import com.fenraren.islash.utility.PackedTextures.Gameplay_2_Textures;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.SoundDirector;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public abstract class PausePopup extends GlobilePopup {

	/**
	 * Zero-size parent used only to group the buttons and toggles; its y of -93 shifts every child
	 * 93 units up inside pauseMenuBg, and its visibility decides whether the three buttons react
	 * to touches.
	 */
	Rectangle mainContainer = new Rectangle(0,-93, 0, 0);
	
	Sprite resumeButton, resumeButtonOver, replayButton, replayButtonOver, levelsButton, levelsButtonOver, pauseMenuBg;
	Sprite yesButton, noButton;
	Rectangle musicTouchRectangle, soundTouchRectangle;
	Sprite musicOnButton, soundOnButton, musicOffButton, soundOffButton;
	Sprite levelStarSkipSecond, levelStarSkipFirst;
	Font skipLevelFirstYouHaveFont, skipLevelFirstYouHaveNumberFont, skipLevelFirstpsNoteFont;
	private ChangeableText skipPointsText, skipPointsTextSecond, skipPointsNumberText, skipPointsNumberTextSecond, levelNoText;
	
	public PausePopup(ResolutionManager r, Engine e, Context c, Scene s) {
		super(r, e, c,s);

		//Font
		final BitmapTextureAtlas mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Each font gets its own 256x256 atlas, is loaded into the engine, and is added to
		// gameplayManagedRemovingTextures so it is released along with the other gameplay
		// textures.
		final Font levelNoFont = FontFactory.createStroke(mFontTexture, AssetLoader.typefaceBold, 32, true, Color.argb(255, 167, 86, 33), 2, Color.argb(34, 146, 78, 33));
		e.getTextureManager().loadTexture(mFontTexture);
		e.getFontManager().loadFont(levelNoFont);
		AssetUnloader.gameplayManagedRemovingTextures.add(mFontTexture);
		
		final BitmapTextureAtlas mFontTexture1 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		skipLevelFirstYouHaveFont = FontFactory.createStroke(mFontTexture1, AssetLoader.typeface, 28, true, Color.argb(255, 254,255,255), 2, Color.argb(255, 146, 78, 33));
		engine.getTextureManager().loadTexture(mFontTexture1);
		engine.getFontManager().loadFont(skipLevelFirstYouHaveFont);
		AssetUnloader.gameplayManagedRemovingTextures.add(mFontTexture1);
		
		final BitmapTextureAtlas mFontTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		skipLevelFirstYouHaveNumberFont = FontFactory.createStroke(mFontTexture2, AssetLoader.typeface, 28, true, Color.argb(255, 255,216,49), 2, Color.argb(255, 146, 78, 33));
		engine.getTextureManager().loadTexture(mFontTexture2);
		engine.getFontManager().loadFont(skipLevelFirstYouHaveNumberFont);
		AssetUnloader.gameplayManagedRemovingTextures.add(mFontTexture2);
		
		final BitmapTextureAtlas mFontTexture3 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		skipLevelFirstpsNoteFont = FontFactory.createStroke(mFontTexture3, AssetLoader.typeface, 18, true, Color.argb(255, 94,46,0), 2, Color.argb(255, 146, 78, 33));
		engine.getTextureManager().loadTexture(mFontTexture3);
		engine.getFontManager().loadFont(skipLevelFirstpsNoteFont);
		AssetUnloader.gameplayManagedRemovingTextures.add(mFontTexture3);
		
		// The skip-point labels that initSkipPoint fills: the words in white, the count in yellow.
		skipPointsText = new ChangeableText(0, 0, skipLevelFirstYouHaveFont, "skip points.");
		skipPointsTextSecond = new ChangeableText(0, 0, skipLevelFirstYouHaveFont, "skip points.");
		// The count labels reserve room for two characters, the length of "99".
		skipPointsNumberText = new ChangeableText(0, 0, skipLevelFirstYouHaveNumberFont, "3", "99".length());
		skipPointsNumberTextSecond = new ChangeableText(0, 0, skipLevelFirstYouHaveNumberFont, "3", "99".length());
		
		// The label is anchored at x 416 and holds up to four characters, the length of "1-37";
		// setLevelNoText right-aligns later texts against that x.
		levelNoText = new ChangeableText(416, 39, levelNoFont, "1-37", "1-37".length());
		float adVerticalOffset = 0;
		// While a banner ad is showing, the panel is raised by half the banner height from the
		// position modalcenterY returns.
		if(AdManager.getInstance().isAdVisible()){
			adVerticalOffset = r.halfOfBannerHeight;
		}
		float modalCenterY = r.modalcenterY(AssetLoader.gamePlay_2_library.get(Gameplay_2_Textures.PAUSE_MENU_BG_ID)) - adVerticalOffset;
		pauseMenuBg = new Sprite(6, modalCenterY, AssetLoader.gamePlay_2_library.get(Gameplay_2_Textures.PAUSE_MENU_BG_ID).deepCopy());
		

		initMainContainer();
		
		// Standard source-alpha blending, so the panel's translucent pixels mix with the gameplay
		// behind it.
		pauseMenuBg.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		pauseMenuBg.attachChild(levelNoText);

	    // Buttons ignore touches while mainContainer is hidden, so it is made visible before the
	    // panel is shown.
	    resetContainerState();
		pauseMenuBg.attachChild(mainContainer);
		
		popupScene.attachChild(pauseMenuBg);
		// With the background disabled, the scene does not clear the screen, so the game behind
		// stays visible.
		popupScene.setBackgroundEnabled(false);
		
		//Add Touch Area
		popupScene.registerTouchArea(soundTouchRectangle);
		popupScene.registerTouchArea(musicTouchRectangle);
		popupScene.registerTouchArea(resumeButton);
		popupScene.registerTouchArea(replayButton);
		popupScene.registerTouchArea(levelsButton);
	}
	
	/**
	 * Brings the button group back, re-enabling the level-select, restart and resume buttons.
	 */
	void resetContainerState() {
		mainContainer.setVisible(true);
	}
	void initMainContainer() {
		//Music-Sound
		soundOffButton = new Sprite(85, 161, AssetLoader.gamePlay_2_library.get(Gameplay_2_Textures.PAUSE_MENU_SOUND_OFF_ID).deepCopy());
		soundOnButton = new Sprite(85, 161, AssetLoader.gamePlay_2_library.get(Gameplay_2_Textures.PAUSE_MENU_SOUND_ON_ID).deepCopy());
		// Hit box for the sound toggle, covering the icon at (85,161); setOn and setOff keep the
		// two icons and SoundDirector.soundOn consistent.
		soundTouchRectangle = new Rectangle(75, 151, 50, 50) {
			
			public void setOn(){
				soundOffButton.setVisible(false);
				soundOnButton.setVisible(true);
				SoundDirector.soundOn = true;
			}
			
			public void setOff(){
				soundOffButton.setVisible(true);
				soundOnButton.setVisible(false);
				SoundDirector.soundOn = false;
			}
			
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch(pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_UP:
						// The current state is read from which icon is visible, so the icons must
						// match the flag, which the block after this class ensures.
						if(soundOffButton.isVisible()){
							setOn();
						} else {
							setOff();
						}
						// The new flag is stored under soundOnKey and committed at once, then
						// inventory counts are reloaded and the menu click is played.
						GameState.mPrefsEditor.putBoolean(SoundDirector.soundOnKey, SoundDirector.soundOn);
						GameState.NSDefaultCommit();
						InventoryManager.reloadCounts();
						SoundDirector.soundWithName(SoundDirector.button_menu_sound);
						break;
				}
				// Returns true for every action, so down and move events are consumed too even
				// though only the release toggles.
				return true;
			}
		};
		soundTouchRectangle.setVisible(false);
		mainContainer.attachChild(soundTouchRectangle);
		mainContainer.attachChild(soundOnButton);
		mainContainer.attachChild(soundOffButton);
		soundOnButton.setVisible(false);
		
		// The starting icon follows the stored flag, overriding the hide just above.
		if(!SoundDirector.soundOn) {
			soundOnButton.setVisible(false);
			soundOffButton.setVisible(true);
		} else {
			soundOnButton.setVisible(true);
			soundOffButton.setVisible(false);
		}
		
		musicOffButton = new Sprite(141, 162, AssetLoader.gamePlay_2_library.get(Gameplay_2_Textures.PAUSE_MENU_MUSIC_OFF_ID).deepCopy());
		musicOnButton = new Sprite(141, 162, AssetLoader.gamePlay_2_library.get(Gameplay_2_Textures.PAUSE_MENU_MUSIC_ON_ID).deepCopy());
		// Same pattern as the sound toggle, for music: the hit box covers the icon at (141,162)
		// and writes under musicOnKey.
		musicTouchRectangle = new Rectangle(131, 152, 50, 50) {
			
			public void setOn(){
				musicOffButton.setVisible(false);
				musicOnButton.setVisible(true);
				SoundDirector.musicOn = true;
			}
			
			public void setOff(){
				musicOffButton.setVisible(true);
				musicOnButton.setVisible(false);
				SoundDirector.musicOn = false;
			
			}
			
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch(pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_UP:
						if(musicOffButton.isVisible()){
							setOn();
						} else {
							setOff();
						}
						GameState.mPrefsEditor.putBoolean(SoundDirector.musicOnKey, SoundDirector.musicOn);
						GameState.NSDefaultCommit();
						InventoryManager.reloadCounts();
						SoundDirector.soundWithName(SoundDirector.button_menu_sound);
						break;
				}
					return true;
				}
			};
		musicTouchRectangle.setVisible(false);
		mainContainer.attachChild(musicTouchRectangle);
		mainContainer.attachChild(musicOnButton);
		mainContainer.attachChild(musicOffButton);
		musicOnButton.setVisible(false);
		
		if(!SoundDirector.musicOn) {
			musicOnButton.setVisible(false);
			musicOffButton.setVisible(true);
		} else {
			musicOnButton.setVisible(true);
			musicOffButton.setVisible(false);
		}
		
		// While mainContainer is hidden this returns false, so the touch is left for other touch
		// areas.
		levelsButton = new Sprite(84, 208, AssetLoader.gamePlay_2_library.get(Gameplay_2_Textures.PAUSE_MENU_BTN_SELECTLEVEL_ID).deepCopy()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(mainContainer.isVisible()){
					switch(pSceneTouchEvent.getAction()){
						// The pressed overlay uses the same library image (PAUSE_MENU_BTN_SELECTLEVEL_ID) as the
						// button, shown from DOWN until UP.
						case TouchEvent.ACTION_DOWN:{
							levelsButtonOver.setVisible(true);
							break;
						} case TouchEvent.ACTION_UP:{
							levelsButtonOver.setVisible(false);
							SoundDirector.soundWithName(SoundDirector.button_menu_sound);
							onLevelSelectionButtonTouched();
							break;
						}
					}
					return true;
				} else 
					return false;
			}
		};
		// Placed at (0,0) as a child, the overlay sits exactly over its button.
		levelsButtonOver = new Sprite(0, 0, AssetLoader.gamePlay_2_library.get(Gameplay_2_Textures.PAUSE_MENU_BTN_SELECTLEVEL_ID).deepCopy());
		levelsButtonOver.setVisible(false);
		levelsButton.attachChild(levelsButtonOver);
		
		replayButton = new Sprite(189, 208, AssetLoader.gamePlay_2_library.get(Gameplay_2_Textures.PAUSE_MENU_BTN_RESTART_ID).deepCopy()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(mainContainer.isVisible()){
					switch(pSceneTouchEvent.getAction()){
						case TouchEvent.ACTION_DOWN:{
							replayButtonOver.setVisible(true);
							break;
						} case TouchEvent.ACTION_UP:{
							replayButtonOver.setVisible(false);
							SoundDirector.soundWithName(SoundDirector.button_menu_sound);
							onReplayButtonTouched();
							// Restart and resume hide the popup themselves after their handler
							// runs, which the level-select button does not do.
							Hide();
							break;
						}
					}
					return true;
				} else
					return false;
			}
		};
		replayButtonOver = new Sprite(0, 0, AssetLoader.gamePlay_2_library.get(Gameplay_2_Textures.PAUSE_MENU_BTN_RESTART_ID).deepCopy());
		replayButtonOver.setVisible(false);
		replayButton.attachChild(replayButtonOver);
		
		resumeButton = new Sprite(292, 208, AssetLoader.gamePlay_2_library.get(Gameplay_2_Textures.PAUSE_MENU_BTN_RESUME_ID).deepCopy()) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(mainContainer.isVisible()){
					switch(pSceneTouchEvent.getAction()){
						case TouchEvent.ACTION_DOWN:{
							resumeButtonOver.setVisible(true);
							break;
						} case TouchEvent.ACTION_UP:{
							resumeButtonOver.setVisible(false);
							SoundDirector.soundWithName(SoundDirector.button_menu_sound);
							onResumeButtonTouched();
							Hide();
							break;
						}
					}
					return true;
				} else
					return false;
			}
		};
		resumeButtonOver = new Sprite(0, 0, AssetLoader.gamePlay_2_library.get(Gameplay_2_Textures.PAUSE_MENU_BTN_RESUME_ID).deepCopy());
		resumeButtonOver.setVisible(false);
		resumeButton.attachChild(resumeButtonOver);
		
		//Attach
		mainContainer.attachChild(levelsButton);
		mainContainer.attachChild(replayButton);
		mainContainer.attachChild(resumeButton);
	}
	
	/**
	 * Refreshes the skip-point labels, then hides mainContainer whatever the remaining count is,
	 * which stops the three buttons from answering touches.
	 */
	void activateSkipLevelContainer() {
		initSkipPoint();
		if(GameState.getRemainingSkipPoints() == 0){
			mainContainer.setVisible(false);
		} else {
			mainContainer.setVisible(false);
		}
		
	}
	
	/**
	 * Hooks for subclasses, called on touch release after the click sound.
	 */
	abstract void onResumeButtonTouched();
	abstract void onReplayButtonTouched();
	
	abstract void onLevelSelectionButtonTouched();
	abstract void onSkipLevelYesButtonTouched();
	
	/**
	 * Right-aligns the label on its initial x; for example, with an initial x of 416 and a text
	 * width of 60, the label is placed at x 356.
	 */
	public void setLevelNoText(String text) {
		levelNoText.setText(text);
		levelNoText.setPosition(levelNoText.getInitialX()-levelNoText.getWidth(), levelNoText.getY());
	}
	
	/**
	 * Uses the singular word only for exactly one point, so 0 gives "0 skip points." and 1 gives
	 * "1 skip point.".
	 */
	public void initSkipPoint() {
		int skipPoint = GameState.getRemainingSkipPoints();
		String text = "skip points.";
		if(skipPoint == 1) text = "skip point.";
		
		skipPointsText.setText(""+text);
		skipPointsNumberText.setText("" +skipPoint);
		// Counts of 10 or more move the word label 15 units below its initial y; 12, for example,
		// is drawn lower than 9.
		if(skipPoint >= 10)
			skipPointsText.setPosition(skipPointsText.getInitialX(), skipPointsText.getInitialY()+15);
		else
			skipPointsText.setPosition(skipPointsText.getInitialX(), skipPointsText.getInitialY());
		
		// The second pair gets the same text, and its position is computed from the first label's
		// initial coordinates.
		skipPointsTextSecond.setText(""+text);
		skipPointsNumberTextSecond.setText("" +skipPoint);
		if(skipPoint >= 10)
			skipPointsTextSecond.setPosition(skipPointsText.getInitialX(), skipPointsText.getInitialY()+15);
		else
			skipPointsTextSecond.setPosition(skipPointsText.getInitialX(), skipPointsText.getInitialY());
	}
	
	@Override
	public void Show(){
		AdManager.getInstance().setAdVisibility(true);
		setLevelNoText("" +GameState.levelSet+"-"+GameState.level);
		
		//update
		InventoryManager.saveCountsAndNSDefCommit();
		InventoryManager.reloadCounts();
		
		FeintHelper.unlockDeferredAchievements();
		super.Show();
	}
	
}
