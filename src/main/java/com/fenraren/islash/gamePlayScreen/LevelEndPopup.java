/*
 * Builds and runs the level-end results popup that sits over gameplay. The constructor creates
 * four stroked fonts, the text fields, the star, badge and button sprites, and nests them all
 * under one background sprite on the popup scene. Show copies the finished level's values from
 * GameState's static fields into that tree, sets the stars and the high-score badge, reports the
 * score and saves inventory counts. The next, replay and select-level buttons hide the popup and
 * then call an abstract hook that a subclass supplies. The leaderboard button runs a loading ring
 * until the window loses focus.
 */
package com.fenraren.islash.gamePlayScreen;

import android.content.Context;
import android.graphics.Color;

import com.openfeint.api.OpenFeint;
import com.fenraren.islash.abstracts.GlobilePopup;
import com.fenraren.islash.ads.AdManager;
import com.fenraren.islash.gamePlayScreen.iap.InventoryManager;
import com.fenraren.islash.iphoneEngine.GameState;
import com.fenraren.islash.openfeint.FeintHelper;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.AssetUnloader;
import com.fenraren.islash.utility.PackedTextures.Gameplay_2_Textures;
import com.fenraren.islash.utility.PackedTextures.Main_1_Textures;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.SoundDirector;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.ScaleAtModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.util.modifier.ease.EaseQuadOut;

public abstract class LevelEndPopup extends GlobilePopup{
	private Font scoreFont;
	private Font hiScoreFont;
	private Font levelNoFont;
	private Font defaultFont;
	
	/**
	 * Each text has a fixed character capacity that is set in the constructor, so Show's strings
	 * must fit those capacities.
	 */
	ChangeableText levelNoText, scoreText, hiScoreText, timeText, slashesText, areaText;
	Rectangle mainContainer;
	Sprite levelEndMenuBg,star1,
		   nextButton,
		   feintLoadingRing,feintLoading, skipLevelOff,hiScoreBadge;
	private Sprite nextButtonOver, replayButton, replayButtonOver, 
		   selectLevelButton, selectLevelButtonOver,
		   leaderBoardButton,leaderBoardText;
	
	private Sprite star3;
	private Sprite star2;

	/**
	 * Right-aligns the level label on its initial x. The width of the new text is subtracted from
	 * that x, so with an initial x of 416 and a text width of 60 the label starts at 356.
	 * Measuring from getInitialX rather than the current x stops repeated calls from drifting.
	 */
	public void setLevelNoText(String levelNoText) {
		this.levelNoText.setText(levelNoText);
		this.levelNoText.setPosition(this.levelNoText.getInitialX() - this.levelNoText.getWidth() ,this.levelNoText.getY());
	}

	public void setScoreText(String scoreText) {
		this.scoreText.setText(scoreText);
	}

	public void setHiScoreText(String hiScoreText) {
		this.hiScoreText.setText(hiScoreText);
	}

	public void setTimeText(String timeText) {
		this.timeText.setText(timeText);
	}

	public void setSlashesText(String slashesText) {
		this.slashesText.setText(slashesText);
	}

	public void setAreaText(String areaText) {
		this.areaText.setText(areaText);
	}
	
	/**
	 * Stamps the badge in over 0.2 s. It scales from 1.3 down to 1 around the badge's own center
	 * while fading alpha from 0 to 1, both with quadratic ease-out, and the stamp sound plays at
	 * the same moment.
	 */
	void showBadge(Sprite badge){
		ScaleAtModifier animScale = new ScaleAtModifier(.2f,1.3f,1f,badge.getWidthScaled()/2,badge.getHeightScaled()/2,EaseQuadOut.getInstance());
		AlphaModifier animOpa = new AlphaModifier(.2f,0f,1f,EaseQuadOut.getInstance());
		
		
		badge.registerEntityModifier(new ParallelEntityModifier(animScale,animOpa));	
    
		SoundDirector.soundWithName(SoundDirector.level_end_stamp_sound);

	}
	
	/**
	 * Resets the badge to invisible on every call, so a badge from an earlier showing does not
	 * linger. The stamp is delayed 0.4 s, or 0.7 s when a new skip point was also earned, and is
	 * scheduled only when GameState reports a new high score.
	 */
	void setBadges(){
		float badgeTime = 0.4f;
		hiScoreBadge.setAlpha(0f);
		if(GameState.isNewSkipPoint){
			badgeTime += 0.3;
		}
		if(GameState.isNewHighScore)
			hiScoreBadge.registerUpdateHandler(new TimerHandler(badgeTime,new ITimerCallback(){
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					showBadge(hiScoreBadge);
				}
			}));
	}

	public LevelEndPopup(ResolutionManager resolutionMngr, Engine mEngine,
			Context pContext, Scene mainScene) {
		super(resolutionMngr, mEngine, pContext,mainScene);
		
		// Each font gets its own 256x256 atlas. The atlas is loaded with the engine and queued in
		// gameplayManagedRemovingTextures, so it is released together with the gameplay textures.
		BitmapTextureAtlas scoreFontTexture = new BitmapTextureAtlas(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		scoreFont = FontFactory.createStroke(scoreFontTexture, AssetLoader.typeface,34, true, Color.argb(255, 255, 255, 255),2,Color.argb(255, 146, 78, 33));
		mEngine.getTextureManager().loadTexture(scoreFontTexture);
		mEngine.getFontManager().loadFont(scoreFont);
		AssetUnloader.gameplayManagedRemovingTextures.add(scoreFontTexture);
		
		BitmapTextureAtlas hiScoreFontTexture = new BitmapTextureAtlas(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		hiScoreFont = FontFactory.createStroke(hiScoreFontTexture, AssetLoader.typeface,24, true, Color.argb(255, 255, 255, 255),2,Color.argb(255, 146, 78, 33));
		mEngine.getTextureManager().loadTexture(hiScoreFontTexture);
		mEngine.getFontManager().loadFont(hiScoreFont);
		AssetUnloader.gameplayManagedRemovingTextures.add(hiScoreFontTexture);
		
		BitmapTextureAtlas levelNoFontTexture = new BitmapTextureAtlas(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		levelNoFont = FontFactory.createStroke(levelNoFontTexture, AssetLoader.typefaceBold,32, true, Color.argb(255, 167, 86, 33),2,Color.argb(34 , 146, 78, 33));
		mEngine.getTextureManager().loadTexture(levelNoFontTexture);
		mEngine.getFontManager().loadFont(levelNoFont);
		AssetUnloader.gameplayManagedRemovingTextures.add(levelNoFontTexture);
		
		BitmapTextureAtlas defaultFontTexture = new BitmapTextureAtlas(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		defaultFont = FontFactory.createStroke(defaultFontTexture, AssetLoader.typeface,24, true, Color.argb(255, 255, 255, 97),2,Color.argb(255, 146, 78, 33));
		// Pre-renders the glyphs used by the time, slash-count and area strings.
		defaultFont.prepareLetters("0123456789:slahe%".toCharArray());
		mEngine.getTextureManager().loadTexture(defaultFontTexture);
		mEngine.getFontManager().loadFont(defaultFont);
		AssetUnloader.gameplayManagedRemovingTextures.add(defaultFontTexture);
		
		// The last argument is the text's capacity, taken from the length of a sample string: 4
		// characters for the level, 5 for score and high score, 7 for time, 11 for slashes and 3
		// for area.
		levelNoText = new ChangeableText(416, 18,levelNoFont,"1-37","1-37".length());
		scoreText = new ChangeableText(132,187,scoreFont,"5786","12345".length());
		hiScoreText = new ChangeableText(140,250,hiScoreFont,"3560","12345".length());		
		timeText = new ChangeableText(273,127,defaultFont,"0:45 s","00:45 s".length());
		slashesText = new ChangeableText(273,195,defaultFont,"3 slashes","999 slashes".length());
		areaText = new ChangeableText(273,260,defaultFont,"%%%","%%%".length());
		
		mainContainer = new Rectangle(0,0,0,0);
		
		// When an ad banner is showing, the background is raised by half the banner height from
		// the modal center.
		float positionIndent = 0;
		if(AdManager.getInstance().isAdVisible())
			positionIndent = resolutionMngr.halfOfBannerHeight;
		float y = resolutionMngr.modalcenterY(AssetLoader.gamePlay_2_library.get(Gameplay_2_Textures.LEVEL_END_MENU_BG_ID)) - positionIndent;
		levelEndMenuBg = new Sprite(6,y,AssetLoader.gamePlay_2_library.get(Gameplay_2_Textures.LEVEL_END_MENU_BG_ID).deepCopy());
        
		star1 = new Sprite(114,110,AssetLoader.gamePlay_2_library.get(Gameplay_2_Textures.SCORE_STAR_ID).deepCopy());
		star2 = new Sprite(151,110,AssetLoader.gamePlay_2_library.get(Gameplay_2_Textures.SCORE_STAR_ID).deepCopy());
		star3 = new Sprite(187,110,AssetLoader.gamePlay_2_library.get(Gameplay_2_Textures.SCORE_STAR_ID).deepCopy());
        
		//***************************Tap detector for Next Button**************************
        nextButton = new Sprite(291,410,AssetLoader.gamePlay_2_library.get(Gameplay_2_Textures.LEVEL_END_BTN_NEXT_ID).deepCopy()){
        	@Override
    		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){ 
    			switch(pSceneTouchEvent.getAction()){
    			case TouchEvent.ACTION_DOWN:
    				nextButtonOver.setVisible(true);
    				break;
    			case TouchEvent.ACTION_UP:
    				nextButtonOver.setVisible(false);
    				SoundDirector.soundWithName(SoundDirector.button_menu_sound);
    				Hide();
    				onNextButtonTouched();
    				break;
    			}
    			return true;
    		};
    	};  
    	// The overlay sits at (0,0) inside the button and uses the same texture region, so it
    	// covers the button exactly.
    	nextButtonOver = new Sprite(0,0,AssetLoader.gamePlay_2_library.get(Gameplay_2_Textures.LEVEL_END_BTN_NEXT_ID).deepCopy());
        nextButtonOver.setVisible(false);
        nextButton.attachChild(nextButtonOver);
        //***********************************************************************
        
      //***************************Tap detector for Replay Button**************************
        replayButton = new Sprite(188,410,AssetLoader.gamePlay_2_library.get(Gameplay_2_Textures.LEVEL_END_BTN_RESTART_ID).deepCopy()){
        	@Override
    		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){ 
    			switch(pSceneTouchEvent.getAction()){
    			case TouchEvent.ACTION_DOWN:
    				replayButtonOver.setVisible(true);
    				break;
    			case TouchEvent.ACTION_UP:
    				replayButtonOver.setVisible(false);
    				SoundDirector.soundWithName(SoundDirector.button_menu_sound);
    				Hide();
    				onReplayButtonTouched();
    	    		break;
    			}
    			return true;
    		};
    	};  
        replayButtonOver = new Sprite(0,0,AssetLoader.gamePlay_2_library.get(Gameplay_2_Textures.LEVEL_END_BTN_RESTART_ID).deepCopy());
        replayButtonOver.setVisible(false);
        replayButton.attachChild(replayButtonOver);
        //***********************************************************************
        
      //***************************Tap detector for selectLevel Button**************************
        selectLevelButton = new Sprite(85,410,AssetLoader.gamePlay_2_library.get(Gameplay_2_Textures.LEVEL_END_BTN_SELECTLEVEL_ID).deepCopy()){
        	@Override
    		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){ 
    			switch(pSceneTouchEvent.getAction()){
    			case TouchEvent.ACTION_DOWN:
    				selectLevelButtonOver.setVisible(true);
    				break;
    			case TouchEvent.ACTION_UP:
    				selectLevelButtonOver.setVisible(false);
    				SoundDirector.soundWithName(SoundDirector.button_menu_sound);
    				Hide();
    				onSelectLevelButtonTouched();
    	    		break;
    			}
    			return true;
    		};
    	};  
        selectLevelButtonOver = new Sprite(0,0,AssetLoader.gamePlay_2_library.get(Gameplay_2_Textures.LEVEL_END_BTN_SELECTLEVEL_ID).deepCopy());
        selectLevelButtonOver.setVisible(false);
        selectLevelButton.attachChild(selectLevelButtonOver);
		//***********************************************************************
        
      //***************************Tap detector for leaderboard**************************
        leaderBoardButton = new Sprite(86,325,AssetLoader.gamePlay_2_library.get(Gameplay_2_Textures.LEVEL_END_BTN_LEADERBOARD_ID).deepCopy()){
        	@Override
    		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){ 
    			switch(pSceneTouchEvent.getAction()){
    			case TouchEvent.ACTION_UP:
    				SoundDirector.soundWithName(SoundDirector.button_menu_sound);
    				if(OpenFeint.isNetworkConnected()){
    					startFeintLoadingAnimation();
    					FeintHelper.showLeaderboard(GameState.getCalcLevel());
					}
    	    		break;
    			}
    			return true;
    		};
    	};  
    	
    	feintLoadingRing = new Sprite(71,13,AssetLoader.main_1_library.get(Main_1_Textures.LOADING_RING_ID).deepCopy());
    	feintLoading = new Sprite(115,17,AssetLoader.main_1_library.get(Main_1_Textures.LOADING_ID).deepCopy());
    	// Scaling from the top-left corner keeps the loading label anchored at (115,17) while it
    	// shrinks to 70%.
    	feintLoading.setScaleCenter(0, 0);
    	feintLoading.setScale(.7f);
    	
    	feintLoading.setVisible(false);
    	feintLoadingRing.setVisible(false);
    	
    	leaderBoardText = new Sprite(42,15,AssetLoader.gamePlay_2_library.get(Gameplay_2_Textures.LEVEL_END_BTN_LEADERBOARD_TXT_ID).deepCopy());
    	leaderBoardButton.attachChild(leaderBoardText);
    	leaderBoardButton.attachChild(feintLoading);
    	leaderBoardButton.attachChild(feintLoadingRing);
      //***********************************************************************
        
        hiScoreBadge = new Sprite(49,160,AssetLoader.gamePlay_2_library.get(Gameplay_2_Textures.LEVEL_END_BADGE_HIGHSCORE_ID).deepCopy());
        hiScoreBadge.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        hiScoreBadge.setAlpha(0f);

        // The zero-sized rectangle only groups the children, which keep their own offsets from the
        // background's origin.
        mainContainer.attachChild(levelNoText);
        mainContainer.attachChild(scoreText);
        mainContainer.attachChild(hiScoreText);
        mainContainer.attachChild(timeText);
        mainContainer.attachChild(slashesText);
        mainContainer.attachChild(areaText);
        
        mainContainer.attachChild(star1);
        mainContainer.attachChild(star2);
        mainContainer.attachChild(star3);
        mainContainer.attachChild(hiScoreBadge);

        mainContainer.attachChild(nextButton);
        mainContainer.attachChild(replayButton);
        mainContainer.attachChild(leaderBoardButton);
        mainContainer.attachChild(selectLevelButton);
        
        levelEndMenuBg.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        levelEndMenuBg.attachChild(mainContainer);
        
        // On QVGA screens the whole popup shrinks to 85% around the background's center and shifts
        // 5 units right. Because every element is a descendant of the background, they all scale
        // with it.
        if(resolutionMngr.isScreenEqualsQVGA()){
    		levelEndMenuBg.setScaleCenter(levelEndMenuBg.getWidthScaled()/2,levelEndMenuBg.getHeightScaled()/2);
    		levelEndMenuBg.setScale(0.85f);
    		levelEndMenuBg.setPosition(levelEndMenuBg.getX()+5, levelEndMenuBg.getY());
    	}
        
        // Touch areas must be registered separately, because attaching a sprite to the scene does
        // not make it receive touches.
        popupScene.attachChild(levelEndMenuBg);
        
        popupScene.setBackgroundEnabled(false);
        
        popupScene.registerTouchArea(leaderBoardButton);
        popupScene.registerTouchArea(nextButton);
        popupScene.registerTouchArea(replayButton);
        popupScene.registerTouchArea(selectLevelButton);
	}
	
	@Override
	public void Show(){
		GameState.chronometerLocked = true;
		AdManager.getInstance().setAdVisibility(true);
		setLevelNoText(GameState.levelSet + "-"+GameState.level);

		// levelFinishTime is in milliseconds. For example, 65000 gives 65 s, which is m=1 and s=5,
		// and the zero pad turns that into "1:05 s".
		int m = (int) (GameState.levelFinishTime/1000)/60;
		int s = (int) (GameState.levelFinishTime/1000)%60;
		String zero;
		if(s<10)
			zero="0";
		else
			zero="";
		setTimeText(m+":"+zero+s+" s");
		// Casting to int truncates the shape percentage, so 87.9 is shown as "87%".
		int percentage =(int) GameState.currentShapePercentage;
		setAreaText(percentage+"%");
		setScoreText(GameState.score+"");
		String slash;
		// The singular form is used for counts below 2, so 0 is also written "0 slash".
		if(GameState.sliceCount<2)
			slash = " slash";
		else
			slash = " slashes";
		setSlashesText(GameState.sliceCount+slash);
		
		setBadges();
		setHiScoreText(GameState.getHighscore()+"");
		// The stars light up left to right as a prefix. Any count other than 1, 2 or 3 hides all
		// three stars.
		int starCount = GameState.getScoreStar(GameState.score);
		if(starCount==3){
			star1.setVisible(true);
			star2.setVisible(true);
			star3.setVisible(true);
		}
		else if(starCount==2){
			star1.setVisible(true);
			star2.setVisible(true);
			star3.setVisible(false);
		}
		else if(starCount==1){
			star1.setVisible(true);
			star2.setVisible(false);
			star3.setVisible(false);
		}
		else{
			star1.setVisible(false);
			star2.setVisible(false);
			star3.setVisible(false);
		}
			
		// The score is submitted and inventory counts are saved and reloaded on every Show,
		// whether or not a new high score was set.
		FeintHelper.submitScore(GameState.score,GameState.getCalcLevel());
		FeintHelper.unlockDeferredAchievements();
		InventoryManager.saveCountsAndNSDefCommit();
		InventoryManager.reloadCounts();
		super.Show();
	};
	
	/**
	 * Swaps the leaderboard label for the loading sprites and spins the ring one full turn per
	 * second in an endless loop.
	 */
	public void startFeintLoadingAnimation(){
    	leaderBoardText.setVisible(false);
    	feintLoading.setVisible(true);
    	feintLoadingRing.setVisible(true);
    	
    	feintLoadingRing.registerEntityModifier(new LoopEntityModifier(new RotationModifier(1,0,360)));
    }
    /**
     * Clearing the entity modifiers stops the endless spin started by startFeintLoadingAnimation.
     */
    public void stopFeintLoadingAnimation(){
    	
    	leaderBoardText.setVisible(true);
    	feintLoading.setVisible(false);
    	feintLoadingRing.setVisible(false);
    	
    	feintLoadingRing.clearEntityModifiers();
    }
    
    @Override
    public void onWindowFocusChanged(boolean pHasWindowFocus) {
    	if(!pHasWindowFocus)
    		stopFeintLoadingAnimation();
    }
	
	/**
	 * Each hook runs after the popup has already been hidden.
	 */
	abstract void onNextButtonTouched();
	abstract void onReplayButtonTouched();
	abstract void onSelectLevelButtonTouched();
}
