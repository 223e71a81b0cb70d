/*
 * Modal tutorial popup over gameplay that pages through one to three images chosen by the current
 * level, with back, next and play buttons. The constructor loads the shared tutorial assets and
 * builds the background and button sprites. SetToShow arms a one-shot flag, and Show calls
 * isReadyToShow, which loads the level's pages into texturesToShow, then attaches the first page
 * and the buttons it needs. Back and next swap the page on the update thread and set each button's
 * visibility and touch registration from tutIndex. Play hides the popup, starts level music and
 * calls the subclass's onResumeGame.
 */
package com.fenraren.islash.gamePlayScreen;

import android.content.Context;
import android.opengl.GLES10;

import com.fenraren.islash.abstracts.GlobilePopup;
import com.fenraren.islash.iphoneEngine.GameState;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.AssetUnloader;
import com.fenraren.islash.utility.PackedTextures.TutorialTextures;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.SoundDirector;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public abstract class TutorialPopup extends GlobilePopup {

	/**
	 * Holds the pages for the current level, filled by isReadyToShow. tutIndex indexes into this
	 * list, and the list's size decides which buttons appear.
	 */
	private List<TextureRegion> texturesToShow;
	
	/**
	 * Index of the page on screen. Show reads it to pick the first page drawn, and back and next
	 * move it by one.
	 */
	private int tutIndex = 0;
	
	/**
	 * Zero-size rectangle that serves only as the parent of the buttons and of the pages swapped
	 * in by back and next. Show attaches it under tutorialBg.
	 */
	private Rectangle mainContainer;
	
	/**
	 * Sprite of the page on screen. Each back or next tap detaches it and replaces it with a new
	 * sprite.
	 */
	private Sprite curTutImage;
	
	/**
	 * Each Over sprite is a child of its button at 0,0. It is shown on ACTION_DOWN and hidden on
	 * ACTION_UP as the pressed look.
	 */
	private Sprite backButtonOver;
	private Sprite backButton;
	
	private Sprite nextButtonOver;
	private Sprite nextButton;
	
	private Sprite playButtonOver;
	private Sprite playButton;
	
	private Sprite tutorialBg;
	
	/**
	 * Shifts every page image 20 pixels left of the modal centre x.
	 */
	final int indent = -20;
	final int indentY = -15;
	
	/**
	 * One-shot flag. SetToShow sets it and a successful Show clears it, so one arming yields at
	 * most one display.
	 */
	private boolean showOnce;
	
	public TutorialPopup(final ResolutionManager resolutionMngr,final Engine mEngine,final Context pContext,final Scene mainScene) {
		
		super(resolutionMngr,mEngine,pContext,mainScene);
		
		//first load all tutorial assets
		AssetLoader.loadTutorials(mEngine, pContext);
		
		TextureRegion bgTr =  AssetLoader.tutorialsLibrary.get(TutorialTextures.TUTORIAL_BG_ID);
		// Centres the background vertically in the modal area. Its x is fixed at 6.
		float y = resolutionMngr.modalcenterY(bgTr);
		tutorialBg = new Sprite(6, y, bgTr.deepCopy());
		
		texturesToShow = new ArrayList<TextureRegion>();
		
		mainContainer = new Rectangle(0, 0, 0, 0);
		
		
		backButtonOver = new Sprite(0,0, AssetLoader.tutorialsLibrary.get(TutorialTextures.TUTORIAL_BTN_PREV_OVER_ID).deepCopy());
		backButtonOver.setVisible(false);
		backButton = new Sprite(84,490,AssetLoader.tutorialsLibrary.get(TutorialTextures.TUTORIAL_BTN_PREV_ID).deepCopy()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
		   		// A hidden button ignores taps but still returns true, so the touch is consumed
		   		// either way.
		   		if(backButton.isVisible()){
		   			if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
		   				// back
		   				mEngine.runOnUpdateThread(new Runnable(){
	           				@Override
	           				public void run() {
	           					// Keeps the old page's y so the new page sits at the same height.
	           					float yy = curTutImage.getY();
	           					curTutImage.detachSelf();
	           					tutIndex--;
	           					// Clamp so taps queued before back is hidden cannot run before the
	           					// first page.
	           					if(tutIndex < 0) tutIndex = 0;
	           					
		           				TextureRegion tr = texturesToShow.get(tutIndex);
		           				curTutImage = new Sprite(resolutionMngr.modalcenterX(tr)+indent, yy, tr);
		           				mainContainer.attachChild(curTutImage);
	           			
		           				// A step back always leaves the last page, so play is hidden and
		           				// unregistered.
		           				playButton.setVisible(false);
	                   			popupScene.unregisterTouchArea(playButton);
	           					
		           				// Next reappears only when stepping back from the last page.
		           				// Example: with 3 pages, back from index 2 lands on 1, which
		           				// equals 3-2.
		           				if(tutIndex == texturesToShow.size()-2){
		           					nextButton.setVisible(true);
		           					popupScene.registerTouchArea(nextButton);
		           				}
	           					
		           				// The first page has nothing before it, so back is hidden and
		           				// stops receiving touches.
		           				if(tutIndex == 0){
		           					backButton.setVisible(false);
		           					popupScene.unregisterTouchArea(backButton);
		           				}
	           				
	           				}
	           			});
	                   	// Runs at once, while the page swap itself is still queued.
	                   	backButtonOver.setVisible(false);
	                	SoundDirector.soundWithName(SoundDirector.button_menu_sound);
		   			}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
		   				backButtonOver.setVisible(true);
		   			}
		   		}
		   		return true;
			}
		};
		backButton.attachChild(backButtonOver);
		
		nextButtonOver = new Sprite(0,0, AssetLoader.tutorialsLibrary.get(TutorialTextures.TUTORIAL_BTN_NEXT_OVER_ID).deepCopy());
		nextButtonOver.setVisible(false);
		nextButton = new Sprite(290,490,AssetLoader.tutorialsLibrary.get(TutorialTextures.TUTORIAL_BTN_NEXT_ID).deepCopy()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
		   		if(nextButton.isVisible()){
		   			if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
		   				// next
		   				mEngine.runOnUpdateThread(new Runnable(){
	           				@Override
	           				public void run() {
	           					float yy = curTutImage.getY();
	           					curTutImage.detachSelf();
	           					
	           					tutIndex++;
	           					// An index past the end is clamped to the last page. The size
	           					// check keeps it from becoming -1 when the list is empty.
	           					if(tutIndex >= texturesToShow.size() && texturesToShow.size() != 0) tutIndex = texturesToShow.size()-1;
	           				
	           					TextureRegion tr = texturesToShow.get(tutIndex);
	           					curTutImage = new Sprite(resolutionMngr.modalcenterX(tr)+indent, yy, tr);
	           					mainContainer.attachChild(curTutImage);
	           			
	           					// Any forward step leaves a page behind, so back is shown and
	           					// registered.
	           					backButton.setVisible(true);
	           					popupScene.registerTouchArea(backButton);
	           					
	           					// On the last page, next gives way to play. Example: with 2 pages,
	           					// next from 0 gives 1, which equals 2-1.
	           					if(tutIndex == texturesToShow.size()-1){
	           						nextButton.setVisible(false);
	           						popupScene.unregisterTouchArea(nextButton);
	           						
	           						playButton.setVisible(true);
	                       			popupScene.registerTouchArea(playButton);
	           					}
	           				}
	           			});
	                   	nextButtonOver.setVisible(false);
	                	SoundDirector.soundWithName(SoundDirector.button_menu_sound);
		   			}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
		   				nextButtonOver.setVisible(true);
		   			}
		   		}
		   		return true;
			}
		};
		nextButton.attachChild(nextButtonOver);
		
		playButtonOver = new Sprite(0,0, AssetLoader.tutorialsLibrary.get(TutorialTextures.TUTORIAL_BTN_PLAY_OVER_ID).deepCopy());
		playButtonOver.setVisible(false);
		playButton = new Sprite(289,490,AssetLoader.tutorialsLibrary.get(TutorialTextures.TUTORIAL_BTN_PLAY_ID).deepCopy()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
		   		if(playButton.isVisible()){
		   			if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
		   				// play
		   				TutorialPopup.this.Hide();
	                	playButtonOver.setVisible(false);
	                	SoundDirector.soundWithName(SoundDirector.button_menu_sound);
	                	SoundDirector.loadAndplayLevelMusic(engine,context);
	            		onResumeGame();
		   			}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
		   				playButtonOver.setVisible(true);
		   			}
		   		}
		   		return true;
			}
		};
		playButton.attachChild(playButtonOver);
				
		// On a QVGA screen the background is scaled to 85% about its centre and moved 5 pixels
		// right.
		if(resolutionMngr.isScreenEqualsQVGA()){
			tutorialBg.setScaleCenter(tutorialBg.getWidthScaled()/2, tutorialBg.getHeightScaled()/2);
			tutorialBg.setScale(0.85f);
			tutorialBg.setPosition(tutorialBg.getX()+5, tutorialBg.getY());
		}
	}
	
	/**
	 * Play calls this after hiding the popup, so subclasses resume gameplay here.
	 */
	abstract void onResumeGame();
	
	public void SetToShow(){
		showOnce = true;
	}
	
	public boolean isSetToShow(){
		return showOnce;
	}
	
	/**
	 * Returns true only when the popup is armed and the current level has at least one page. Each
	 * armed call clears texturesToShow and loads the pages again into new atlases.
	 */
	boolean isReadyToShow(){
		boolean ready = false;
		if(showOnce){
			// Flattens set and level into one number at 50 levels per set. Example: set 2, level 1
			// gives (2-1)*50+1 = 51. Only 1, 11, 21, 25, 31, 41, 51, 71 and 81 have pages.
			int currentLevel = (GameState.levelSet-1)*50+GameState.level;
			texturesToShow.clear();
			
			switch(currentLevel){
			case 1: {
				// Each page gets its own 512x512 bilinear atlas, loaded into the texture manager
				// now. The page is cut at 0,0 from its asset, and the atlas is added to
				// AssetUnloader.gameplayManagedRemovingTextures.
				BitmapTextureAtlas bgBitmapTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
	            engine.getTextureManager().loadTexture(bgBitmapTextureAtlas);
	            texturesToShow.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgBitmapTextureAtlas, context, "images/tutorials/tutorial_1_1.png", 0, 0));
	            AssetUnloader.gameplayManagedRemovingTextures.add(bgBitmapTextureAtlas);
	            
	            BitmapTextureAtlas bg2BitmapTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
	            engine.getTextureManager().loadTexture(bg2BitmapTextureAtlas);
	            texturesToShow.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(bg2BitmapTextureAtlas, context, "images/tutorials/tutorial_1_2.png", 0, 0));
	            AssetUnloader.gameplayManagedRemovingTextures.add(bg2BitmapTextureAtlas);
	            
	            BitmapTextureAtlas bg3BitmapTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
	            engine.getTextureManager().loadTexture(bg3BitmapTextureAtlas);
	            texturesToShow.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(bg3BitmapTextureAtlas, context, "images/tutorials/tutorial_1_3.png", 0, 0));
	            AssetUnloader.gameplayManagedRemovingTextures.add(bg3BitmapTextureAtlas);
			break;
			}case 11: {
				BitmapTextureAtlas bgBitmapTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
	            engine.getTextureManager().loadTexture(bgBitmapTextureAtlas);
	            texturesToShow.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgBitmapTextureAtlas, context, "images/tutorials/tutorial_2_1.png", 0, 0));
	            AssetUnloader.gameplayManagedRemovingTextures.add(bgBitmapTextureAtlas);
   		  	break;
			}case 21: {
				BitmapTextureAtlas bgBitmapTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
	            engine.getTextureManager().loadTexture(bgBitmapTextureAtlas);
	            texturesToShow.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgBitmapTextureAtlas, context, "images/tutorials/tutorial_3_1.png", 0, 0));
	            AssetUnloader.gameplayManagedRemovingTextures.add(bgBitmapTextureAtlas);
	            
	            BitmapTextureAtlas bg2BitmapTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
	            engine.getTextureManager().loadTexture(bg2BitmapTextureAtlas);
	            texturesToShow.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(bg2BitmapTextureAtlas, context, "images/tutorials/tutorial_3_2.png", 0, 0));
	            AssetUnloader.gameplayManagedRemovingTextures.add(bg2BitmapTextureAtlas);
			break;
			}case 25: {
				BitmapTextureAtlas bgBitmapTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
	            engine.getTextureManager().loadTexture(bgBitmapTextureAtlas);
	            texturesToShow.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgBitmapTextureAtlas, context, "images/tutorials/tutorial_4_1.png", 0, 0));
	            AssetUnloader.gameplayManagedRemovingTextures.add(bgBitmapTextureAtlas);
			break;
			}case 31: {
				BitmapTextureAtlas bgBitmapTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
	            engine.getTextureManager().loadTexture(bgBitmapTextureAtlas);
	            texturesToShow.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgBitmapTextureAtlas, context, "images/tutorials/tutorial_5_1.png", 0, 0));
	            AssetUnloader.gameplayManagedRemovingTextures.add(bgBitmapTextureAtlas);
			break;
			}case 41: {
				BitmapTextureAtlas bgBitmapTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
	            engine.getTextureManager().loadTexture(bgBitmapTextureAtlas);
	            texturesToShow.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgBitmapTextureAtlas, context, "images/tutorials/tutorial_6_1.png", 0, 0));
	            AssetUnloader.gameplayManagedRemovingTextures.add(bgBitmapTextureAtlas);
			break;
			}case 51: {
				BitmapTextureAtlas bgBitmapTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
	            engine.getTextureManager().loadTexture(bgBitmapTextureAtlas);
	            texturesToShow.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgBitmapTextureAtlas, context, "images/tutorials/tutorial_7_1.png", 0, 0));
	            AssetUnloader.gameplayManagedRemovingTextures.add(bgBitmapTextureAtlas);
			break;
			}case 71: {
				BitmapTextureAtlas bgBitmapTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
	            engine.getTextureManager().loadTexture(bgBitmapTextureAtlas);
	            texturesToShow.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgBitmapTextureAtlas, context, "images/tutorials/tutorial_8_1.png", 0, 0));
	            AssetUnloader.gameplayManagedRemovingTextures.add(bgBitmapTextureAtlas);
			break;
			}case 81: {
				BitmapTextureAtlas bgBitmapTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
	            engine.getTextureManager().loadTexture(bgBitmapTextureAtlas);
	            texturesToShow.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgBitmapTextureAtlas, context, "images/tutorials/tutorial_9_1.png", 0, 0));
	            AssetUnloader.gameplayManagedRemovingTextures.add(bgBitmapTextureAtlas);
	            
	            BitmapTextureAtlas bg2BitmapTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
	            engine.getTextureManager().loadTexture(bg2BitmapTextureAtlas);
	            texturesToShow.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(bg2BitmapTextureAtlas, context, "images/tutorials/tutorial_9_2.png", 0, 0));
	            AssetUnloader.gameplayManagedRemovingTextures.add(bg2BitmapTextureAtlas);
			break;
			}
			}
			
	       // A level with no case leaves the list empty. Show then does nothing and showOnce stays
	       // set.
	       if(!texturesToShow.isEmpty()) ready = true;
		}
		
		return ready;
	}
	
	@Override
	public void Show(){
		// isReadyToShow both checks and loads the pages, so it must run before any page or button
		// is used here.
		if(isReadyToShow()){
			GameState.chronometerLocked = true;
			// All three buttons start hidden. A single page needs only play, moved to x 190, while
			// more pages start with next.
			backButton.setVisible(false);
			nextButton.setVisible(false);
			playButton.setVisible(false);
			mainContainer.attachChild(backButton);
			mainContainer.attachChild(nextButton);
			mainContainer.attachChild(playButton);
			if(texturesToShow.size() == 1){
				playButton.setPosition(190, 490);
				playButton.setVisible(true);
				popupScene.registerTouchArea(playButton);
			}else{
				nextButton.setVisible(true);
				popupScene.registerTouchArea(nextButton);
			}
			
			// tutIndex picks the first page, which is drawn from a deepCopy of its region.
			TextureRegion tr = texturesToShow.get(tutIndex);
			curTutImage = new Sprite(resolutionMngr.modalcenterX(tr)+indent, 65, tr.deepCopy());
			// Standard alpha blending, so the background's transparent areas let what lies behind
			// show through.
			tutorialBg.setBlendFunction(GLES10.GL_SRC_ALPHA , GLES10.GL_ONE_MINUS_SRC_ALPHA);
			tutorialBg.attachChild(curTutImage);
			tutorialBg.attachChild(mainContainer);
			popupScene.attachChild(tutorialBg);
			
			// Turns off the popup scene's own background so that only its sprites are drawn.
			popupScene.setBackgroundEnabled(false);
			// Disarms the flag before super.Show displays the popup, so a later Show needs a new
			// SetToShow.
			showOnce = false;
			super.Show();
		}
	}
}
