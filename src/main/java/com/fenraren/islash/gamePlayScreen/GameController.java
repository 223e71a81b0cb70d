/*
 * Runs one level of a shape-slicing game: single-finger strokes become cuts of the shape, stars
 * move inside what remains, and the level ends on a star hit, on reaching the target area, or on a
 * skip. Touch moves feed checkIntersectionsAtPoint, which pairs boundary crossings into chords for
 * createSlice; update, driven each frame from onFadeIn, moves stars and tests them against the
 * live stroke. Stroke state lives in lastTouch and lastIntersection, level data in static
 * GameData, progress and blades in static GameState. Bonus and equipment events arrive through the
 * notification callbacks; popups, the store and the skip animation lead to softReload or to
 * another screen.
 */
package com.fenraren.islash.gamePlayScreen;

import android.content.Context;
import android.util.Log;

import com.fenraren.islash.Splashes.GameLoadingSplashScreen;
import com.fenraren.islash.Splashes.LevelSelectionBackSplashScreen;
import com.fenraren.islash.Splashes.SetUnlockAnimSplashScreen;
import com.fenraren.islash.StoreScreen.StoreController;
import com.fenraren.islash.abstracts.GlobileScreenElement;
import com.fenraren.islash.abstracts.TouchableSliceableShape;
import com.fenraren.islash.abstracts.WhitenableSprite;
import com.fenraren.islash.gamePlayScreen.animations.ExtraBladeAnimation;
import com.fenraren.islash.gamePlayScreen.animations.LevelCompleteAnimation;
import com.fenraren.islash.gamePlayScreen.animations.iap.PowerBladeAnimation;
import com.fenraren.islash.gamePlayScreen.animations.iap.SkipAnimation;
import com.fenraren.islash.gamePlayScreen.iap.BonusControllerArranger;
import com.fenraren.islash.gamePlayScreen.iap.Button;
import com.fenraren.islash.gamePlayScreen.iap.Equipment;
import com.fenraren.islash.gamePlayScreen.iap.EquipmentMenu;
import com.fenraren.islash.gamePlayScreen.iap.EquipmentType;
import com.fenraren.islash.gamePlayScreen.iap.InventoryManager;
import com.fenraren.islash.iphoneEngine.Bonus.Bonus;
import com.fenraren.islash.iphoneEngine.CGPoint;
import com.fenraren.islash.iphoneEngine.CGRect;
import com.fenraren.islash.iphoneEngine.Common;
import com.fenraren.islash.iphoneEngine.GameData;
import com.fenraren.islash.iphoneEngine.GameState;
import com.fenraren.islash.iphoneEngine.Geometry;
import com.fenraren.islash.iphoneEngine.IntersectionPoint;
import com.fenraren.islash.iphoneEngine.Line.LineSegment;
import com.fenraren.islash.iphoneEngine.Line.SliceRayType;
import com.fenraren.islash.iphoneEngine.NSNotificationCenter;
import com.fenraren.islash.iphoneEngine.Shape.BoundaryShape;
import com.fenraren.islash.iphoneEngine.Shape.BoundaryShapePoint;
import com.fenraren.islash.iphoneEngine.Shape.RemovedShape;
import com.fenraren.islash.iphoneEngine.Star.Star;
import com.fenraren.islash.iphoneEngine.Star.StarStatus;
import com.fenraren.islash.iphoneEngine.Star.StarType;
import com.fenraren.islash.iphoneEngine.Vector;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.AssetUnloader;
import com.fenraren.islash.utility.PackedTextures.Gameplay_1_Textures;
import com.fenraren.islash.utility.PackedTextures.Gameplay_2_Textures;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.SafeEntityRemover;
import com.fenraren.islash.utility.ScreenLoader;
import com.fenraren.islash.utility.SoundDirector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseQuadIn;

/**
 * Besides driving gameplay, this class is the notification listener for bonus, equipment, store
 * and skip-animation events; each GAME_KEY callback with a body forwards to one handler below, and
 * the empty ones are ignored. The constructor must run before onLoadScene, which builds the
 * popups, and onFadeIn, which creates the delayer that every timed transition registers on.
 */
public class GameController extends GlobileScreenElement implements NSNotificationCenter {

	private static final boolean SHOW_FPS_ON_GAMESCREEN = false;
	final int kGameConcurrentMaxSlice = 5;
	/**
	 * Used in checkIntersectionsAtPoint: the dashed guide line is redrawn only when one move step
	 * is shorter than this distance.
	 */
	final float kGameMinDistanceToDrawDashLine = 10.0f;
	/**
	 * Added between the action times of consecutive death stars in setDeathStarActionTime, so
	 * their explosions are spaced by at least this much.
	 */
	final float kDeathStarAlarmTime = 7.5f;
	
	private final int concurrentSlice = 0;
	/**
	 * Gates the shape's touch handler, both buttons and the star-versus-stroke test in update;
	 * enableInput and disableInput also mirror it into bonus.enable.
	 */
	boolean inputEnable = true;
	/**
	 * Previous point of the current stroke, in the shape's local coordinates; an empty point means
	 * no stroke is in progress, so moves are ignored.
	 */
	CGPoint lastTouch = new CGPoint();
	/**
	 * Boundary crossing where the stroke last entered the shape; empty while the stroke is outside
	 * the shape or after a blocked or collided cut. Together with lastTouch it forms the segment
	 * that stars must not touch.
	 */
	IntersectionPoint lastIntersection = new IntersectionPoint();
	/**
	 * Stars of the current level; update removes at most one discarded star per frame, and death
	 * stars and softReload add or replace entries.
	 */
	public ArrayList<Star> stars = new ArrayList<Star>();
	/**
	 * When false, update returns at once; pauseGameForStore clears it and resumeGameFromStore sets
	 * it again.
	 */
	private boolean loopRunning=true;
	/**
	 * Frame counter state for showFPS: frames and seconds are accumulated until a quarter-second
	 * window closes.
	 */
	float _frameRate,_accumDelta;
	ChangeableText _FPSLabel;
	public int deathsOnThisLevel;
	int currentLevel,_frames;
	public  TouchableSliceableShape ss;
	Rectangle delayer,toplayer,equipmentLayer,storeHolder;
	public Rectangle levelShapeHolder;
	private Rectangle starLayer;
	PausePopup pausePopup;
	LevelEndPopup levelEndPopup;
	TutorialPopup tutorialPopup;
	LineSegment line;
	HitAnimation hitAnimation;
	ExpAnimation expAnimation;
	Bonus bonus;
	BitmapTextureAtlas shapeBitmapTextureAtlas;
	TextureRegion pBitmapImmutable;	
	LevelCompleteAnimation levelCompleteAnimation;
	ExtraBladeAnimation extraBladeAnimation;
	public PowerBladeAnimation powerBladeAnimation;
	boolean isStoreOpen;
	public ProgressBamboo percentage;
	/**
	 * True once onLoadScene has built the pause popup and false while the store is open; focus
	 * loss and hardware BACK open the pause popup only while it is true.
	 */
	public static boolean canIShowPausePopupOnResume = false;
	public static PausePopup pausePopupForOnResume;
	public Equipment equipment;
	public EquipmentMenu equipmentMenu;
	public BonusControllerArranger bonusControllerArranger;
	public Button equipmentMenuButton;
	Sprite pauseButton,bigBrother,levelComplete;
	private Rectangle equipmentMenuHolder;
	private StoreController storeController;
	public Rectangle skipAnimationLayer;
	SkipAnimation skipAnimation;
	
	public GameController(ResolutionManager resolutionManager, Engine engine,
			Context context,Rectangle _levelShapeHolder,Rectangle _toplayer,Rectangle _equipmentLayer) {
		super(resolutionManager, engine, context);
		toplayer = _toplayer;
		equipmentLayer = _equipmentLayer;
		storeHolder = new Rectangle(0, 0, 0, 0);
		storeHolder.setVisible(false);
		storeHolder.setIgnoreUpdate(true);
		equipmentLayer.attachChild(storeHolder);
		SmartNSChecker.reCheckAll();
		// Flattens set and level into one index at 50 per set, e.g. set 2, level 3 gives
		// (2-1)*50+3 = 53.
		int absoluteLevel = (GameState.levelSet-1)*50+GameState.level;

		levelShapeHolder = _levelShapeHolder;
		bonus = new Bonus(resolutionManager, engine, context,_levelShapeHolder,equipmentLayer,this);
		// Fills GameData for this level; everything below reads shapePercent, shapeImagePath,
		// shapePoints, stars and bonuses from it, so this call must come first.
		loadLevelParameters(absoluteLevel);

	    percentage = new ProgressBamboo(resolutionManager, engine, context);
	    percentage.setTargetPercent(GameData.shapePercent);
		
	    // Atlas holding the level's shape image at its origin; the same region is deep-copied for
	    // each cut-off piece and both are released in callSafeEntityRemover.
	    shapeBitmapTextureAtlas = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR);
		engine.getTextureManager().loadTexture(shapeBitmapTextureAtlas);
		pBitmapImmutable = BitmapTextureAtlasTextureRegionFactory.createFromAsset(shapeBitmapTextureAtlas, context, GameData.shapeImagePath, 0, 0);
		
		// The shape sprite whose touch handler turns a stroke into calls on the controller; it
		// returns true for every event, so touches on it are always consumed.
		ss = new TouchableSliceableShape(resolutionManager,engine,context,pBitmapImmutable,_levelShapeHolder, new BoundaryShape(GameData.shapePoints),0) {
			@Override
			public boolean onSpriteAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(!isInputEnabled())return true;
				// Only the first pointer slices; touches from other fingers are swallowed without
				// effect.
				if(pSceneTouchEvent.getPointerID() != 0)return true;
				switch(pSceneTouchEvent.getAction()){
					case TouchEvent.ACTION_DOWN:
						// A new stroke starts here with no entry point, so the first crossing
						// found by a later move becomes the entry.
						lastTouch = new CGPoint(pTouchAreaLocalX,pTouchAreaLocalY);
						lastIntersection.setEmpty();
						break;
					case TouchEvent.ACTION_UP:
						// On lift the final step is still processed; if the stroke then remains
						// inside the shape after entering it, the unfinished cut is drawn back to
						// the entry point with the miss sound.
						if(!lastTouch.isEmpty())checkIntersectionsAtPoint(new CGPoint(pTouchAreaLocalX,pTouchAreaLocalY));
						if(!lastIntersection.isEmpty()){
							line.backLine(new CGPoint(lastIntersection.x,lastIntersection.y),lastTouch);
							lastIntersection.setEmpty();
							SoundDirector.soundWithName(SoundDirector.slice_miss_sound);
						}
						// The stroke ends here, so a later one begun off the shape does not go on from it.
						lastTouch = new CGPoint();
						untouchAllStars();
						GameState.touchEnded();
						break;
					case TouchEvent.ACTION_CANCEL:
						untouchAllStars();
						break;
					case TouchEvent.ACTION_MOVE:
						// Moves count only while a stroke is in progress, so a move with no prior
						// DOWN on the shape cuts nothing.
						if(lastTouch != null && !lastTouch.isEmpty()){
							checkTouchedStars(new CGPoint(pTouchAreaLocalX,pTouchAreaLocalY));
							checkIntersectionsAtPoint(new CGPoint(pTouchAreaLocalX,pTouchAreaLocalY));
						}
						// Any stroke movement closes the equipment menu so it does not cover the
						// play area.
						equipmentMenu.hideMenu();
						break;
				}
				return true;
			}
		};
		starLayer = new Rectangle(0, 0, 0, 0);
		_levelShapeHolder.attachChild(starLayer);
		loadStars();
		loadBonus();
		line = new LineSegment(equipmentLayer, context);

		if(GameData.isHitRequired)hitAnimation = new HitAnimation(resolutionMngr, engine, context, _levelShapeHolder);
		if(GameData.isExpRequired)expAnimation = new ExpAnimation(resolutionMngr, engine, context, _levelShapeHolder);

		// Pause button; pauseEnabled requires the DOWN and the UP of one press to both land on it
		// before pauseGameAndShowPopup runs.
		pauseButton = new Sprite(+20f, resolutionManager.virtualHeight- resolutionManager.mainSceneIndent-70,AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.BUTTON_PAUSE_ID).deepCopy()) {
		    boolean pauseEnabled = false;
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		        if(!GameController.this.isInputEnabled())return true;
				switch(pSceneTouchEvent.getAction()){
			    	case TouchEvent.ACTION_DOWN:
			                pauseEnabled = true;
				   			break;
			    	case TouchEvent.ACTION_UP:
		                if(GameController.this.isInputEnabled() && pauseEnabled){
		                    pauseGameAndShowPopup();
		                    pauseEnabled = false;
			            }
		                break;
		    	    }
			        return true;
				}
		};

		// Hidden sprite swept across the screen by startScreenChangerAnim after a game over; it is
		// scaled from its top-left corner and rotates about the centre of its scaled size.
		bigBrother = new Sprite(500, 900,AssetLoader.gamePlay_2_library.get(Gameplay_2_Textures.BIG_BROTHER_ID).deepCopy());
		bigBrother.setScaleCenter(0, 0);
		bigBrother.setScale(1.98f);
		bigBrother.setRotationCenter(bigBrother.getWidthScaled() / 2, bigBrother.getHeightScaled() / 2);
		bigBrother.setVisible(false);
		
		// At animation end, setForSkipLevel selects between moving straight to the next level
		// through skipLevel and playing the score music with the level-end popup.
		levelCompleteAnimation = new LevelCompleteAnimation(resolutionMngr, engine, context,this.toplayer) {
			boolean skipLevel = false;
			
			public void setForSkipLevel(){
				this.skipLevel = true;
			}
			
			public void onAnimationFinished() {
	            if (this.skipLevel) {
	            	SoundDirector.stopCurrentMusic();
	                GameController.this.skipLevel();
	            }
	            else{
	            	SoundDirector.stopCurrentMusic();
	            	SoundDirector.loadAndPlayMusicWithName("musicScore", engine, context);
	            	levelEndPopup.Show();
	            }
			}
		};

		extraBladeAnimation = new ExtraBladeAnimation(resolutionMngr, engine, context, _levelShapeHolder) {
			public void onAnimationFinished(){
            	
			}
		};
		powerBladeAnimation = new PowerBladeAnimation(resolutionMngr, engine, context, _levelShapeHolder) {
			public void onAnimationFinished(){
            	
			}
		};
		
		// Input stays off until onFadeIn enables it, so no stroke can start while the screen is
		// still fading in.
		disableInput();
		// On QVGA screens the whole level is shrunk to 85% about the centre of the 480x800 virtual
		// screen.
		if(resolutionMngr.isScreenEqualsQVGA()){
			_levelShapeHolder.setScaleCenter(480/2, 800/2);
			_levelShapeHolder.setScale(0.85f);
		}
		isStoreOpen = false;
		// Hidden and not updated until skipByEquipment shows it and plays the skip animation.
		skipAnimationLayer = new Rectangle(0,0,0,0);
		skipAnimationLayer.setVisible(false);
		skipAnimationLayer.setIgnoreUpdate(true);
		toplayer.attachChild(skipAnimationLayer);
		skipAnimation = new SkipAnimation(this, line, resolutionManager, engine, context, skipAnimationLayer) {
			public void onAnimationFinished(){
            	
			}
		};
		equipment = new Equipment(this.equipmentLayer,this,resolutionMngr,engine,context);
		// Store button toggles the equipment menu open or closed, using the same
		// press-inside-then-release rule as the pause button.
		equipmentMenuButton = new Button(413f, resolutionManager.virtualHeight - resolutionManager.mainSceneIndent-70,AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STORE_BTN_OFF_ID)){
			boolean equipmentMenuButtonEnabled = false;
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(!isInputEnabled())return true;
				switch(pSceneTouchEvent.getAction()){
			    	case TouchEvent.ACTION_DOWN:
			    		equipmentMenuButtonEnabled = true;
			    		break;
			    	case TouchEvent.ACTION_UP:
			            if(isInputEnabled() && equipmentMenuButtonEnabled){
			    			if(!equipmentMenu.isEnabled){
			    				if(equipmentMenuButtonEnabled){
				    				equipmentMenu.showMenu();
				    				SoundDirector.soundWithName(SoundDirector.button_menu_sound);
			    				}
			    			}
			    			else{
			    				equipmentMenu.hideMenu();
			    			}
			    			equipmentMenuButtonEnabled = false;
				    	}
				    	break;
			   }
				return true;
			}
		};
		// Inventory counts are reloaded before the equipment menu and store are built, since both
		// read them.
		InventoryManager.reloadCounts();
		// The menu hangs off the equipment button, so its position is set relative to that button.
		equipmentMenuHolder = new Rectangle(-37f, -420f, 0, 0);
		equipmentMenu = new EquipmentMenu(equipmentMenuHolder, this, resolutionMngr, engine, context,screen);
		equipmentMenuButton.attachChild(equipmentMenuHolder);
		// The store shares the same equipment menu so purchases can update it.
		storeController = new StoreController(true,this,storeHolder, resolutionMngr,engine,context,screen,this.equipmentMenu);
		bonusControllerArranger = new BonusControllerArranger(resolutionMngr);
	}


	/**
	 * Replay path from both popups: restarts the level in place and refreshes which equipment
	 * buttons can be used.
	 */
	void softReload(){
		softReload(false);
		equipmentMenu.updateButtonAvailabilities();
	}
	
	/**
	 * isBigBrother is true on the game-over path from startScreenChangerAnim; there it updates
	 * menu highlighting and leaves the music alone instead of restarting it. Star sprites,
	 * including a comet's two children, are removed, the outline is rebuilt from
	 * GameData.shapePoints to restore the full shape, and progress, bonuses, removed pieces, the
	 * line and GameState are reset.
	 */
	void softReload(boolean isBigBrother){
		if(isBigBrother)equipmentMenu.checkHighlighting();
		for (Star s : stars) {
            if(s.child!=null){
                SafeEntityRemover.remove(context, s.child.starSprite);
                if(s.child.child!=null)SafeEntityRemover.remove(context, s.child.child.starSprite);
            }
			SafeEntityRemover.remove(context, s.starSprite);
		}
		stars.clear();
		ss.boundaryShape = new BoundaryShape(GameData.shapePoints);
		loadStars();
		// Freshly built stars move at normal speed, so an active TIME item has to be applied to
		// them again.
		if (equipment.isEquipmentActive(EquipmentType.TIME)) {
			slowDownAllStar();
        }
		ss.refreshTexture();
		percentage.reset();
		percentage.setTargetPercent(GameData.shapePercent);
		bonus.reset();
		loadBonus();
		RemovedShape.removeAll(context);
		line.removeAll();
		GameState.startLevel();
        if(!isBigBrother)SoundDirector.loadAndplayLevelMusic(engine, context);
	}

	public boolean isInputEnabled()
	{
		return inputEnable;
	}
	
	/**
	 * Game-over transition: picks one of three paths for the sprite, moves and fully rotates it
	 * over 1.5 s, resets the level at 0.8 s while it crosses the screen, and re-enables input when
	 * the sweep finishes.
	 */
	void startScreenChangerAnim()
	{
		float width = bigBrother.getWidthScaled();
		float height = bigBrother.getHeightScaled();
		CGPoint fromPoint,toPoint;
		Random r = new Random();
		// rand is 0, 1 or 2: a diagonal sweep from the left, a vertical sweep up the middle, or a
		// diagonal sweep from the right.
		int rand = Math.abs(r.nextInt()) % 3;
		if (rand == 0){
			fromPoint = new CGPoint(resolutionMngr.visibleBottomLeftX-width,resolutionMngr.visibleBottomLeftY+200);
			toPoint = new CGPoint(resolutionMngr.visibleTopRightX, resolutionMngr.visibleTopRightY-height-200);
		} else if (rand == 1){
			fromPoint = new CGPoint(resolutionMngr.virtualWidth/2-width/2,resolutionMngr.visibleBottomLeftY+200);
			toPoint = new CGPoint(resolutionMngr.virtualWidth/2-width/2, resolutionMngr.visibleTopLeftY-height-200);
		} else {
			fromPoint = new CGPoint(resolutionMngr.visibleBottomRightX, resolutionMngr.visibleBottomRightY + 200);
			toPoint = new CGPoint(resolutionMngr.visibleTopLeftX-width, resolutionMngr.visibleTopLeftY-height-200);
		}
        SoundDirector.soundWithName(SoundDirector.big_brother_sound);
		ParallelEntityModifier entityModifier = new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {
			public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {
				bigBrother.setVisible(true);
			}
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
                GameController.this.enableInput();
				bigBrother.setVisible(false);
			}
		}, 
			new MoveModifier(1.5f, fromPoint.x, toPoint.x, fromPoint.y, toPoint.y),
			new RotationModifier(1.5f, 0, 360));
		bigBrother.registerEntityModifier(entityModifier);
		// The reset timer is attached to the sprite itself, so it runs alongside the modifier.
		bigBrother.registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				softReload(true);				
			}
		}));
		
		
	}
	
	
	float D_FPS_INTERVAL = 0.25f;
    /**
     * Averages frame rate over windows just longer than 0.25 s, e.g. 15 frames in 0.26 s shows
     * about 57.7, then restarts the count.
     */
    void showFPS(float _delta)
    {
        _frames++;
        _accumDelta+=_delta;

        if (_accumDelta > D_FPS_INTERVAL)
        {
            _frameRate = _frames / _accumDelta;
            _frames = 0;
            _accumDelta = 0;

            _FPSLabel.setText(Float.toString(_frameRate));
        }
    }
    
    
	/**
	 * Per-frame step called from the hidden update rectangle. Stars are handled first, then the
	 * stroke collision test, then the shape, removed pieces, bonus, equipment, menu, arranger,
	 * line, skip animation and progress bar, in that order.
	 */
	void update(float delta) {
		if(!loopRunning)return;
		for (int i = 0; i < stars.size(); i++) {
			Star star = stars.get(i);
			if (!star.shouldBeDiscarded) {
				// A death star whose time has come is marked for discard and spawns three small
				// stars at its centre; those are appended to the list, and since the loop re-reads
				// the size they are reached in this same frame.
				if (star.status == StarStatus.kStarStatusWillExplode) {
					star.shouldBeDiscarded = true;
					GameState.deadStarActivated();
						addStarsByDeathStarAtX(
								star.starSprite.getX()+ star.starSprite.getWidth() /2,
								star.starSprite.getY() + star.starSprite.getHeight() / 2);
				}
				else if (star.status == StarStatus.kStarStatusWillBreakIce) {
					// Stars flagged to break ice play the ice animation here instead of moving
					// this frame.
					breakStarIce(star);
				}
				else {
					star.update(delta, ss.boundaryShape, stars);
				}
			}
			else {
                // The sprite is moved far off-screen before removal, so it no longer overlaps
                // anything while removal is pending.
                star.stop();
                star.starSprite.setPosition(-666,-666);
                SafeEntityRemover.remove(context, star.starSprite);
                if(star.child != null){
                    if(star.child.child != null)SafeEntityRemover.remove(context, star.child.child.starSprite);
                    SafeEntityRemover.remove(context, star.child.starSprite);
                }
				// Removing by index shifts the list, so the loop stops here; the stars after it
				// are not updated this frame and at most one discarded star is removed per frame.
				stars.remove(i);
				break;
			}
		}
		// The stroke is only tested while input is on, so after a hit or level end stars can cross
		// old lines freely.
		if(inputEnable && starsCollidesLineSegment())onLineCollision();
		ss.update(delta);
		RemovedShape.updateStatic(delta,context);
		bonus.update(delta);
		equipment.update(delta);
		equipmentMenu.update(delta);
		bonusControllerArranger.update(delta);
		this.line.update(delta);
		skipAnimation.update(delta);
		percentage.update(delta);
	}

	/**
	 * A star touched the live stroke segment: the cut is broken off and the stroke state is
	 * cleared, so the finger must lift and start again. With no spare blade the level is lost and,
	 * half a second later, the game-over sequence starts; otherwise one blade is spent.
	 */
	void onLineCollision() {
		line.collision(new CGPoint(lastIntersection.x, lastIntersection.y),lastTouch);
		lastTouch = new CGPoint();
		lastIntersection.setEmpty();
        SoundDirector.soundWithName(SoundDirector.fail_sound);
		if (GameState.blade == 0) {
			disableInput();
			deathsOnThisLevel++;
			delayer.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
				public void onTimePassed(final TimerHandler pTimerHandler) {
                    GameController.this.startGameOverAnim();				
				}
			}));		
			GameState.gameOver();
		} else {
			removeBladeBonus();
		}
	}

	/**
	 * Freezes the stars and, one second later, starts the sweep that resets the level and
	 * re-enables input.
	 */
	protected void startGameOverAnim()
	{
		stopAllStar();
		disableInput();
		delayer.registerUpdateHandler(new TimerHandler(1, new ITimerCallback()
		{
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
                GameController.this.startScreenChangerAnim();
			}
		}));
	}
	
	/**
	 * Tests every star against the segment from the entry point to the last touch, i.e. the part
	 * of the stroke inside the shape. A star body's centre is its sprite's top-left plus its
	 * radius; falling or already-touched stars are skipped for the body, while a comet's two
	 * children are checked regardless of status. Returns false when no entry point is set.
	 */
	boolean starsCollidesLineSegment() {
		if (!this.lastIntersection.isEmpty()) {
			for (Star tStar : stars) {
				if (tStar.status != StarStatus.kStarStatusFalling
						&& tStar.touched == false) {
					if (Geometry.circleCollidesSegment(
							new CGPoint(
									tStar.starSprite.getX() + tStar.radius,
									tStar.starSprite.getY() + tStar.radius),
							tStar.radius,
							new CGPoint(lastIntersection.x, lastIntersection.y),
							lastTouch)) {
						return true;
					}
				}
				if (tStar.type == StarType.kStarComet) {
					if (Geometry.circleCollidesSegment(
							new CGPoint(tStar.child.getX(),tStar.child.getY()), 
							tStar.child.radius,
							new CGPoint(lastIntersection.x, lastIntersection.y),
							lastTouch)) {
						return true;
					}
					if (Geometry.circleCollidesSegment(
							new CGPoint(tStar.child.child.getX(),tStar.child.child.getY()), 
							tStar.child.child.radius,
							new CGPoint(lastIntersection.x, lastIntersection.y),
							lastTouch)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	@Override
	public void onLoadScene(Scene scene) {
        // The hardware back key stays locked while the level screen is in use.
        ScreenLoader.isBackButtonLocked = true;		
		// Front-to-back traversal lets buttons and popups above the shape receive touches first.
		scene.setOnAreaTouchTraversalFrontToBack();
		this.percentage.onLoadScene(scene);
		ss.onLoadScene(scene);
		bonus.onLoadScene(scene);
			// Pause popup actions: leave to level selection and free the shape textures, replay in
			// place, resume with music, or skip the level.
			this.pausePopup = new PausePopup(resolutionMngr, engine, context,
					scene) {
				void onLevelSelectionButtonTouched() {
					SoundDirector.loadAndPlayMusicWithName("music", engine,
							context);
					ScreenLoader
							.prepareScreen(new LevelSelectionBackSplashScreen(
									resolutionMngr, engine, context));
					ScreenLoader.loadPreparedScreen();
					GameController.this.callSafeEntityRemover();
				}

				void onReplayButtonTouched() {
					GameController.this.softReload();
					GameController.this.enableInput();
				}

				void onResumeButtonTouched() {
					SoundDirector.loadAndplayLevelMusic(engine, context);
					GameState.chronometerLocked = false;
					GameState.resumeGame();
				}

				@Override
				void onSkipLevelYesButtonTouched() {
					GameState.skipLevel();
					GameController.this.nextLevel();
					SoundDirector.stopCurrentMusic();
				}
			};
		// Published statically so focus-loss handling can find the popup, and enables pausing on
		// focus loss or BACK from now on.
		GameController.pausePopupForOnResume = pausePopup;
		GameController.canIShowPausePopupOnResume = true;
		this.levelEndPopup = new LevelEndPopup(resolutionMngr, engine, context, scene) {
			void onReplayButtonTouched() {
				SoundDirector.stopCurrentMusic();
				GameController.this.softReload();
				GameController.this.enableInput();
			}
			void onSelectLevelButtonTouched() {
				SoundDirector.stopCurrentMusic();
				SoundDirector.loadAndPlayMusicWithName("music", engine, context);
				GameController.this.levelEndLevelSelect();
				GameController.this.callSafeEntityRemover();
			}
			void onNextButtonTouched() {
				GameController.this.nextLevel();
				SoundDirector.stopCurrentMusic();
			}
		};
        // The tutorial popup exists only on tutorial levels; it is marked here and shown later by
        // onLoadComplete.
        if(this.isTutorialRequired()){
            this.tutorialPopup = new TutorialPopup(resolutionMngr, engine, context, scene) {
                @Override
                void onResumeGame() {
                AssetUnloader.unload_Tutorials(engine);
                GameState.chronometerLocked = false;
                GameState.resumeGame();
                }
            };
        }
        if(isTutorialRequired())tutorialPopup.SetToShow();
		// When arriving by a skip, both buttons start at the bottom edge; onFadeIn slides them
		// back to their initial height.
		if(GameState.isSkippedToThisLevel){
			pauseButton.setPosition(pauseButton.getInitialX(), resolutionMngr.visibleBottomLeftY + 2);
			equipmentMenuButton.setPosition(equipmentMenuButton.getInitialX(), resolutionMngr.visibleBottomLeftY + 2);
		}
		scene.attachChild(pauseButton);
		scene.attachChild(equipmentMenuButton);
		scene.registerTouchArea(pauseButton);
		scene.registerTouchArea(equipmentMenuButton);
		equipmentMenu.onLoadScene(scene);
		toplayer.attachChild(bigBrother);
		storeController.onLoadScene(scene);
	}

	void resetDeathsOnThisLevel(){
		deathsOnThisLevel = 0;
		equipmentMenu.resetHighlighting();
	}

	/**
	 * Returns true for set 1 levels 1, 11, 21, 25, 31 and 41 and set 2 levels 1, 21 and 31; every
	 * other level, and every other set, gives false.
	 */
	boolean isTutorialRequired(){
		boolean result = false;
		if(GameState.levelSet==1){
			if(result || GameState.level==1)result = true;
			if(result || GameState.level==11)result = true;
			if(result || GameState.level==21)result = true;
			if(result || GameState.level==25)result = true;
			if(result || GameState.level==31)result = true;
			if(result || GameState.level==41)result = true;
		}
		else if(GameState.levelSet==2){
			if(result || GameState.level==1)result = true;
			if(result || GameState.level==21)result = true;
			if(result || GameState.level==31)result = true;
		}
		return result;
	}
	@Override
	public void onLoadComplete() {
		// On a tutorial level the game starts paused with no music and the tutorial shown; its
		// resume callback starts the game. chronometerLocked is cleared before pauseGame here as
		// in every pause and resume path of this class.
		if(this.isTutorialRequired() && tutorialPopup.isReadyToShow()){
			SoundDirector.stopCurrentMusic();
			GameState.chronometerLocked = false;
			GameState.pauseGame();
			tutorialPopup.Show();
		}
        else SoundDirector.loadAndplayLevelMusic(engine, context);
	}

	/**
	 * Handles one stroke step from lastTouch to currentTouch. Crossings of the outline are
	 * collected in path order, with the earlier entry point first; consecutive pairs on different
	 * edges whose midpoint is inside form cut chords. Example: entry A on edge 3, then a step
	 * crossing edge 7 at B and ending outside gives the list [A, B], clears the entry, and A-B is
	 * passed to createSlice. The last crossing becomes the new entry while the touch is inside.
	 */
	protected void checkIntersectionsAtPoint(CGPoint currentTouch) {
		// Steps under one unit are dropped without updating lastTouch, so tiny moves add up until
		// they are long enough to test.
		if (Geometry.distanceBetweenTwoPoint(currentTouch, lastTouch) < 1)return;
		ArrayList<IntersectionPoint> intersections = ss.boundaryShape.getIntersectionsBetween(lastTouch,currentTouch);
		// With an entry already set, the path from the entry to the first new crossing (or the
		// touch) is re-checked for crossings missed by earlier steps; the first new crossing and
		// any on the entry's own edge are excluded, the rest are put in front of the new ones, and
		// the entry goes first of all.
		if(!lastIntersection.isEmpty()){
			CGPoint currentPoint;
			if(intersections.size() > 0){
				IntersectionPoint tPoint = intersections.get(0);
				currentPoint = new CGPoint(tPoint.x,tPoint.y);
			}else{
				currentPoint = currentTouch;
			}
			ArrayList<IntersectionPoint> addIntersections = ss.boundaryShape.getIntersectionsBetween(
					new CGPoint(lastIntersection.x,lastIntersection.y), currentPoint);
			if(addIntersections.size() > 0){
				if(intersections.size() > 0){
					IntersectionPoint tPoint = intersections.get(0);
					addIntersections.remove(tPoint);
				}
				for(IntersectionPoint tPoint : addIntersections){
					if(tPoint.number != lastIntersection.number){
						intersections.add(0,tPoint);
					}
				}
			}
			intersections.add(0,lastIntersection);
		}
		// Ending inside the shape makes the last crossing the new entry, unless it is a fixed
		// point and no power blade is active, in which case the cut is blocked and the entry is
		// cleared.
		if(intersections.size() > 0 && ss.boundaryShape.pointIsInside(currentTouch)){
			IntersectionPoint tPoint = intersections.get(intersections.size()-1);
			if(tPoint.type == ShapePointType.kFixShapePoint && !equipment.isEquipmentActive(EquipmentType.POWERBLADE) ){
				onSliceBlockedFrom(new CGPoint(lastIntersection.x,lastIntersection.y),new CGPoint(tPoint.x,tPoint.y));
				lastIntersection = new IntersectionPoint();
			}else{
				lastIntersection = tPoint;
				if(Geometry.distanceBetweenTwoPoint(lastTouch, currentTouch) < kGameMinDistanceToDrawDashLine)
					line.setPoints(new CGPoint(lastIntersection.x,lastIntersection.y), currentTouch);
			}
		}else{
			lastIntersection = new IntersectionPoint();
		}
		// For n crossings there are n-1 consecutive pairs to judge; an empty list gives -1 and the
		// loop does not run.
		int sliceCount = intersections.size()-1;
		for(int i=0;i<sliceCount;i++){
			IntersectionPoint t = intersections.get(i);
			IntersectionPoint j = intersections.get(i+1);
			CGPoint tCG = new CGPoint(t.x,t.y);
			CGPoint jCG = new CGPoint(j.x,j.y);
			if(t.number != j.number && 
				ss.boundaryShape.pointIsInside(new CGPoint((t.x+j.x)/2,(t.y+j.y)/2)))
			{
				// A chord touching a fixed point is blocked unless the power blade is on; with it,
				// sparks play at each fixed end and the cut still happens.
				if((t.type == ShapePointType.kFixShapePoint || j.type == ShapePointType.kFixShapePoint) && !equipment.isEquipmentActive(EquipmentType.POWERBLADE))
					onSliceBlockedFrom(tCG, jCG);
				else{
					if(t.type == ShapePointType.kFixShapePoint)onIronSlashedAt(tCG);
					if(j.type == ShapePointType.kFixShapePoint)onIronSlashedAt(jCG);
					createSlice(t,j);
				}

			}else{
				// Two distinct crossings on the same edge mean the stroke went out and back on one
				// side, so no cut is made and only the line is faded or cleared.
				if(t.number == j.number && !Common.IntersectionPointEqualToPoint(t,j)){
					if(Geometry.distanceBetweenTwoPoint(tCG, jCG) > 1){
						line.fadeLine(tCG,jCG);
					}
					else{
						line.clear();
					}
				}
			}
		}
		lastTouch = currentTouch;
	}

	/**
	 * Blocked cut: the line is cleared and the spark effect plays at the fixed point that stopped
	 * it.
	 */
	void onSliceBlockedFrom(CGPoint pStart,CGPoint pEnd) {
		line.clear();
		onGnistAt(pEnd);
	}
	
	/**
	 * Spark effect, GameState.sliceBlocked and the iron sound; hitAnimation is created only when
	 * GameData.isHitRequired is set.
	 */
	void onGnistAt(CGPoint pStart) {
		hitAnimation.playAtPoint(pStart);
		GameState.sliceBlocked();
        SoundDirector.sliceWithName(SoundDirector.slice_iron_sound);
	}

	/**
	 * Same spark and sound as a blocked cut, but without reporting a block, for power-blade cuts
	 * through fixed points.
	 */
	void onIronSlashedAt(CGPoint pStart) {
		hitAnimation.playAtPoint(pStart);
        SoundDirector.sliceWithName(SoundDirector.slice_iron_sound);
	}

	protected void checkTouchedStars(CGPoint currentTouch) {
	}

	/**
	 * Shown when a cut would leave stars on both sides.
	 */
	void onInvalidSliceFrom(CGPoint lastTouch,CGPoint currentTouch) {
		this.line.warningLine(lastTouch, currentTouch);
        SoundDirector.sliceWithName(SoundDirector.slice_miss_sound);
	}

	/**
	 * Motion for a cut-off piece: x comes from the normalized direction from the chord midpoint to
	 * the piece's centre, while y is replaced by a random value; Math.abs(...) % 30 is 0..29, so y
	 * falls in -200..-171.
	 */
	Vector getRemovedShapeVector(IntersectionPoint int1,IntersectionPoint int2,ArrayList<BoundaryShapePoint> p2) {
		CGPoint lineCenter = new CGPoint((int1.x+int2.x)/2,(int1.y+int2.y)/2);
		CGPoint p2Center = Geometry.getCenter(p2);
		Vector result = Geometry.vectorNormalize(new Vector(p2Center.x-lineCenter.x, p2Center.y-lineCenter.y),50);
		Random rand = new Random();
		result.y = Math.abs(rand.nextInt()) % 30 -200;
		return result;
	}

	/**
	 * Splits the outline along the chord int1-int2. The side holding every active star is kept;
	 * with no stars the larger area is kept; stars on both sides make the cut invalid. When every
	 * star is frozen or slashed, neither flag is set and the second piece is kept. The kept side
	 * is redrawn, the other becomes a falling RemovedShape, and area, bonus and progress are
	 * updated.
	 */
	void createSlice(IntersectionPoint int1,IntersectionPoint int2) {
		Object[] _list = ss.boundaryShape.getSlices(int1,int2);
		// getSlices gives null when the chord does not split the outline, and the line is just
		// cleared.
		if (_list != null){
			ArrayList<BoundaryShapePoint> _p1 = (ArrayList<BoundaryShapePoint>) _list[0];
			ArrayList<BoundaryShapePoint> _p2 = (ArrayList<BoundaryShapePoint>) _list[1];
			boolean isRemainingLeft=false,isRemainingRight=false;
			if(stars.size() >0){
				for(Star tStar:stars){
					// Frozen and slashed stars do not decide which side survives; frozen ones on
					// the cut side fall with the piece below.
					if(tStar.status == StarStatus.kStarStatusFreezed ||
					   tStar.status == StarStatus.kStarStatusSlashed)continue;
					if(Geometry.pointInPolygon(new CGPoint(tStar.starSprite.getX()+tStar.radius, tStar.starSprite.getY()+tStar.radius), 
										 _p1))isRemainingLeft = true;else isRemainingRight = true;
				}
			}else if(Geometry.shapeArea(_p1) > Geometry.shapeArea(_p2)){
				isRemainingLeft = true;
			}else{
				isRemainingRight = true;
			}
			if(isRemainingLeft && isRemainingRight)
				onInvalidSliceFrom(new CGPoint(int1.x,int1.y),new CGPoint(int2.x,int2.y));
			else{
				ArrayList<BoundaryShapePoint> _current, _removed;
				if(isRemainingLeft){
					_current = _p1;_removed = _p2;
				}else{
					_current = _p2;_removed = _p1;
				}
				CGRect _rect = Geometry.getBounds(_removed);			
				// A cut-off piece with zero width or height is ignored, leaving the shape
				// unchanged.
				if(_rect.getWidth() > 0 && _rect.getHeight() >0){
					Vector v = getRemovedShapeVector(int1,int2,_removed);
					SliceRayType sliceType = SliceRayType.kSliceRayTypeLocalPlayer;
					if(this.equipment.isEquipmentActive(EquipmentType.POWERBLADE))sliceType = SliceRayType.kSliceRayTypePowerBlade;
					ss.drawWithRemainingPoints(_current);
					float fadeSpeed = 1.25f;
					RemovedShape.addRemovedShape(
							resolutionMngr, engine, context, 
							_removed, this.pBitmapImmutable.deepCopy(),
							levelShapeHolder,fadeSpeed,v,this);
					line.sliceLine(new CGPoint(int1.x,int1.y), new CGPoint(int2.x,int2.y),
							sliceType);
					// pRatio is the share of the previous area removed by this cut, e.g. 80 before
					// and 60 after gives (1-60/80)*100 = 25; the old value must be read before
					// GameState.currentShapePercentage is overwritten below.
					float oPercent = GameState.currentShapePercentage;
					float nPercent = ss.boundaryShape.getRemainingAreaPercentage();
					float pRatio = (float) ((1-nPercent/oPercent)*100.0);
					GameState.sliceWithRemainingPoints(_current,nPercent);
					bonus.generateAtPoint(
							new CGPoint((int1.x+int2.x)/2, (int1.y+int2.y)/2), pRatio);
					GameState.currentShapePercentage = nPercent;
					percentage.setPercentage(nPercent);
					// Frozen stars whose centre lies in the removed piece are drawn on top and
					// fall with the same motion vector as the piece.
					for(Star tStar: stars){
						if(tStar.status == StarStatus.kStarStatusFreezed && 
								Geometry.pointInPolygon(new CGPoint(
									tStar.getX()+tStar.starSprite.getWidthScaled()/2, 
									tStar.getY()+tStar.starSprite.getHeightScaled()/2), _removed)
						){
								tStar.starSprite.setZIndex(1000);
								tStar.starSprite.getParent().sortChildren();
								tStar.fallWithVector(v);
							    Log.d("anim","fall");
						}
					}
					// Done after the new area is stored, since the end test compares
					// currentShapePercentage with the target.
					checkLevelIsEnded();
				}
			}
		}
		else{
			line.clear();
		}
		// The shape texture is refreshed whether or not a cut happened.
		ss.refreshTexture();
	}

	void loadLevelParameters(int tLevel){
		GameData.recalcute(tLevel);
	}


	/**
	 * The ice animation is built from the star before breakIce changes its state.
	 */
	void breakStarIce(Star star) {
		IceAnimation iceAnim = new IceAnimation(star,resolutionMngr, engine, context, levelShapeHolder);
		star.breakIce();
		iceAnim.play();
        SoundDirector.soundWithName(SoundDirector.bonus_ice_break_sound);
	}

	/**
	 * bonusRaw holds pairs of type and percent, e.g. {bomb, 30, ice, 60} adds two bonuses; a null
	 * array adds none, an odd trailing value is ignored, and an unknown type is added with an
	 * empty name.
	 */
	void loadBonus() {
		if(GameData.bonusRaw == null)return;
		for(int i=0;i<GameData.bonusRaw.length/2;i++){
			int bonusType = 	GameData.bonusRaw[i*2];
			int percent = 	GameData.bonusRaw[i*2+1];
			String aName = "";
			switch (bonusType){
				case GameData.bomb: aName = "bomb";break;
				case GameData.time: aName = "time";break;
				case GameData.ice: aName = "ice";break;
				case GameData.blade: aName = "blade";break;
			}
			bonus.addBonusWithName(aName, percent);
		}

	}

	/**
	 * starsRaw holds triples of x, y and StarType ordinal; leftover values that do not make a full
	 * triple are ignored. Death star timings are assigned once all stars exist.
	 */
	void loadStars(){
		for(int i=0;i<GameData.starsRaw.length/3;i++){
			int x = 	GameData.starsRaw[i*3];
			int y = 	GameData.starsRaw[i*3+1];
			int typ = 	GameData.starsRaw[i*3+2];
			stars.add(new Star(StarType.values()[typ],x,y,ss.boundaryShape,starLayer,resolutionMngr,context));
		}		
		setDeathStarActionTime();
	}

	/**
	 * Slashed and falling stars keep their touched flag; all others are reset at the end of each
	 * stroke.
	 */
	void untouchAllStars(){
		for(Star tStar : stars){
			if(tStar.status != StarStatus.kStarStatusSlashed 
			&& tStar.status != StarStatus.kStarStatusFalling )
				tStar.touched = false;
		}
	}

	private Rectangle updateHandlerRect;
	/**
	 * Creates the invisible rectangle whose managed update calls update each frame and the delayer
	 * used by the level's timers; both sit under levelShapeHolder, so ignoring updates on it, as
	 * openStore does, freezes gameplay and pending timers alike.
	 */
	@Override
	public void onFadeIn() {
		Log.d("delta","loopStarted");
        updateHandlerRect = new Rectangle(0.0f, 0.0f, 0.0f, 0.0f) {
            @Override
            protected void onManagedUpdate(final float pSecondsElapsed) {
            	GameController.this.update(pSecondsElapsed);
            }
        };
        updateHandlerRect.setVisible(false);
		delayer = new Rectangle(0,0,0,0);
		levelShapeHolder.attachChild(delayer);
		levelShapeHolder.attachChild(updateHandlerRect);
		enableInput();
        GameState.startLevel();
		if(GameState.isSkippedToThisLevel){
			buttonAnimWhenSkippedToThisLevel(equipmentMenuButton);
			buttonAnimWhenSkippedToThisLevel(pauseButton);
			GameState.isSkippedToThisLevel = false;
		}
	}
	
	/**
	 * Slides the button vertically from its current height back to its initial one over 0.3 s.
	 */
	void buttonAnimWhenSkippedToThisLevel(Sprite button){
		button.registerEntityModifier(new MoveModifier(0.3f, button.getX(), button.getX(),button.getY(),button.getInitialY(), EaseQuadIn.getInstance()));
	}

	@Override
	public void onFadeOut() {
		ss.onFadeOut();
	}

	/**
	 * A level's back (hardware BACK) is what the pause button does.
	 */
	@Override
	public void onFadeBack() {
		ss.onFadeBack();
		// BACK does nothing while input is off or the store is open.
		if(isInputEnabled() && GameController.canIShowPausePopupOnResume){
			pauseGameAndShowPopup();
		}
	}
	
	/**
	 * Gives death stars increasing action times: the first gets 20..34, and each later one the
	 * previous time plus 7.5 plus 0..3, e.g. 27, then 27+7.5+2 = 36.5. Other star types are left
	 * untouched.
	 */
	void setDeathStarActionTime(){
		float oActionTime = 0;
		Random rand = new Random();
		for(Star tStar: stars){
			if(tStar.type == StarType.kStarDead){
				if(oActionTime == 0){
					tStar.actionTime = Math.abs(rand.nextInt()) % 15 +20f;
				}
				else{
					tStar.actionTime = oActionTime + kDeathStarAlarmTime + Math.abs(rand.nextInt()) % 4;
				}
				oActionTime = tStar.actionTime;
			}
		}
	}
	
	/**
	 * Three small stars are placed within 0..4 units of the exploding star's centre; when a time
	 * bonus or time item is active, slowDownAllStar runs again so the new stars are slowed too.
	 */
	void addStarsByDeathStarAtX(float aX,float aY) {
		Random rand = new Random();
		for(int j=0;j<3;j++){
			addStarWithType(StarType.kStarSmall,
					(Math.abs(rand.nextInt()) % 5+aX),
					(Math.abs(rand.nextInt()) % 5+aY));
		}
		if(bonus.currentBonus == "time" || equipment.isEquipmentActive(EquipmentType.TIME))slowDownAllStar();
		expAnimation.playAtPoint(aX,aY);
		ss.shake();
        SoundDirector.soundWithName(SoundDirector.explosion_sound);
	}
	
	void addStarWithType(StarType aType,float aX,float aY){
		stars.add(new Star(aType,aX,aY,ss.boundaryShape,starLayer,resolutionMngr,context));
	}

	/**
	 * onLevelComplete turns input off, so this fires at most once until softReload and enableInput
	 * run again.
	 */
	void checkLevelIsEnded(){
		if(inputEnable && GameState.currentShapePercentage <= GameState.targetShapePercentage){
			onLevelComplete();
		}
	}
	
	/**
	 * Freezes play, clears the death counter and, 0.3 s later, starts the level-complete
	 * animation, whose end shows the level-end popup.
	 */
	void onLevelComplete(){
		disableInput();
		stopAllStar();
		bonus.enable = false;
		resetDeathsOnThisLevel();
		GameState.levelComplete();
		delayer.registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback(){
			public void onTimePassed(TimerHandler pTimerHandler) {
				showLevelCompleteAnimation();
			}
		}));		
	}

	public void showLevelCompleteAnimation(){
		SoundDirector.stopCurrentMusic();
        SoundDirector.soundWithName(SoundDirector.level_complete_sound);
		levelCompleteAnimation.Play();
	}
	
	/**
	 * bonus.enable mirrors the input flag in both methods so bonuses cannot be collected while
	 * input is off.
	 */
	void disableInput() {
		inputEnable = false;
		bonus.enable = false;
	}

	void enableInput() {
		inputEnable = true;
		bonus.enable = true;
	}
	
	void stopAllStar() {
		for (Star tStar : stars) {
			if(tStar != null)tStar.stop();
		}
	}

	void resumeAllStar() {
		for (Star tStar : stars) {
			if(tStar != null)tStar.resume();
		}
	}
	
	void slowDownAllStar() {
		for (Star tStar : stars) {
			if(tStar != null)tStar.slowDown();
		}
	}

	/**
	 * Bomb bonus: picks a random star that is neither falling nor slashed, marks it for discard so
	 * the next update removes it, reports it to GameState and plays the explosion. With no such
	 * star nothing happens.
	 */
	void bombByBonus(){
		if(stars.size() > 0){
			ArrayList<Star> tList = new ArrayList<Star>(stars.size());
			for(Star tstar:stars){
				if(tstar.status != StarStatus.kStarStatusFalling &&
				   tstar.status != StarStatus.kStarStatusSlashed)tList.add(tstar);
			}
			if(tList.size() >0){
				Random rand = new Random();
				Star star=tList.get((Math.abs(rand.nextInt()) % tList.size()));
				star.shouldBeDiscarded=true;
                GameState.destoryedByBonus(star.type, star.status);
				expAnimation.playAtPoint(star.starSprite.getX()+star.starSprite.getWidthScaled()/2, star.starSprite.getY()+star.starSprite.getHeightScaled()/2);
				ss.shake();
	            SoundDirector.soundWithName(SoundDirector.explosion_sound);
			}
		}
	}
	
	/**
	 * Bomb item: same as the bomb bonus, except it also skips stars already marked for discard and
	 * does not report the kill to GameState.
	 */
	void bombByEquipment() {
		if(stars.size()>0){
			ArrayList<Star> tList = new ArrayList<Star>(stars.size());
			for(int i=0; i < stars.size(); i++){
			Star tstar = stars.get(i);
			if(tstar.status != StarStatus.kStarStatusFalling && tstar.status != StarStatus.kStarStatusSlashed && !tstar.shouldBeDiscarded){
				tList.add(tstar);
			}}
			if(tList.size() > 0){
				Random rand = new Random();
				Star star = tList.get(rand.nextInt(tList.size()));
				star.shouldBeDiscarded = true;
				expAnimation.playAtPoint(star.starSprite.getX()+star.starSprite.getWidthScaled()/2, star.starSprite.getY()+star.starSprite.getHeightScaled()/2);
				ss.shake();
				SoundDirector.soundWithName(SoundDirector.explosion_sound);
			}
		}
	}
	
	void timeBonusStart(){
		slowDownAllStar();
		SoundDirector.stopCurrentMusic();
        SoundDirector.soundWithName(SoundDirector.bonus_time_sound);
	}
	
	/**
	 * Stars resume only if the time item is not also active, so an overlapping item keeps them
	 * slow.
	 */
	void timeBonusDidFinish(){
        SoundDirector.loadAndplayLevelMusic(engine, context);
		if(!equipment.isEquipmentActive(EquipmentType.TIME))resumeAllStar();
	}

	void timeEquipmentStart(){
		slowDownAllStar();
		SoundDirector.stopCurrentMusic();
		SoundDirector.soundWithName(SoundDirector.equipment_start_sound);
	}

	/**
	 * Unlike the bonus, the item's end resumes all stars unconditionally.
	 */
	void timeEquipmentDidFinish(){
		SoundDirector.loadAndplayLevelMusic(engine, context);
		resumeAllStar();
	}

	void bladeBonus(){
		GameState.blade++;
        SoundDirector.soundWithName(SoundDirector.bonus_blade_sound);
	}
	
	/**
	 * Spends one blade, hides its indicator and plays the extra-blade animation; with zero blades
	 * it does nothing.
	 */
	void removeBladeBonus(){
		if(GameState.blade > 0){
			GameState.blade--;
			bonus.removeBladeIndicator();
			extraBladeAnimation.Play();
		}
	}
	
	/**
	 * Freezes half of the candidate stars, rounded down, or the single candidate when only one
	 * exists; e.g. 5 candidates freeze 2, 3 freeze 1. Candidates exclude frozen, falling, slashed
	 * and comet stars, and each chosen star is removed from the list so none is picked twice.
	 */
	void iceBonus(){
		int freezeCount=1;
		if (stars.size() > 0) {
			ArrayList<Star> tList = new ArrayList<Star>(stars.size());
			for(Star tstar:stars){
				if(tstar.status != StarStatus.kStarStatusFreezed &&
				   tstar.status != StarStatus.kStarStatusFalling &&
				   tstar.status != StarStatus.kStarStatusSlashed &&
				   tstar.type != StarType.kStarComet)tList.add(tstar);
			}
			if (tList.size() > 0) {
				if(tList.size() != 1)freezeCount = tList.size()/2;
				Random rand = new Random();
				for (int i = 0; i < freezeCount; i++) {
					Star star = tList.get((Math.abs(rand.nextInt()) % tList.size()));
					pushStarToLowestDepth(star,tList);
					star.freeze();
					tList.remove(star);
                    GameState.freezedByBonus(star.type);
				}
				SoundDirector.soundWithName(SoundDirector.bonus_ice_freeze_sound);
			}
		}
	}
		
	 
	/**
	 * Gives star the lowest z-index among the list and renumbers the others consecutively above
	 * it, e.g. indexes 4, 7 and 9 with the 7 chosen become 4 for it and 5 and 6 for the rest, then
	 * re-sorts the parent.
	 */
	void pushStarToLowestDepth(Star star,ArrayList<Star> stars) {
		int lowestStarDepth = getLowestStarDepth(stars);
		star.starSprite.setZIndex(lowestStarDepth);
		for(Star s:stars){
			if(s!=star)s.starSprite.setZIndex(++lowestStarDepth);
		}
		star.starSprite.getParent().sortChildren();
		}
	/**
	 * Returns Integer.MAX_VALUE for an empty list.
	 */
	int getLowestStarDepth(ArrayList<Star> stars){
		int lowestDepth = Integer.MAX_VALUE;
		for(Star s:stars){
			if(s.starSprite.getZIndex()<lowestDepth)lowestDepth=s.starSprite.getZIndex();
		}
		return lowestDepth;
	}
	@Override
	public void MENU_KEY_RESUME_GAME() {
	}

	@Override
	public void MENU_KEY_RESET_LEVEL() {
	}

	@Override
	public void MENU_KEY_LOAD_NEXT_LEVEL() {
	}

	@Override
	public void GAME_KEY_LEVEL_COMPLETE_ANIM_END() {
	}

	@Override
	public void GAME_KEY_BONUS_BOMB() {
		bombByBonus();
	}

	@Override
	public void GAME_KEY_BONUS_TIME_START() {
		timeBonusStart();
		
	}

	@Override
	public void GAME_KEY_BONUS_TIME_END() {
		timeBonusDidFinish();
		
	}
		
	@Override
	public void GAME_KEY_BONUS_BLADE() {
		bladeBonus();
		
	}
	
	@Override
	public void GAME_KEY_BONUS_ICE() {
		iceBonus();
		
	}

	@Override
	public void GAME_KEY_BONUS_POWERSLASH() {
		
	}

	@Override
	public void GAME_KEY_STAR_BORN() {
		
	}

	@Override
	public void MENU_KEY_TUTORIAL_OK() {
		
	}

	@Override
	public void GAME_KEY_SET_UNLOCK_ANIM_END() {
	}	
	
	@Override
	public void MENU_KEY_SKIP_LEVEL() {
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean pHasWindowFocus) {
		// Losing focus opens the pause popup unless the store is open or the popup has not been
		// created yet.
		if(!pHasWindowFocus && GameController.canIShowPausePopupOnResume && GameController.pausePopupForOnResume != null){
			pauseGameAndShowPopup();
        }
		this.levelEndPopup.onWindowFocusChanged(pHasWindowFocus);
		super.onWindowFocusChanged(pHasWindowFocus);
	}

	/**
	 * The pause button's sequence; focus loss and hardware BACK run it too, so the paused span is
	 * left out of the level's time on every path.
	 */
	void pauseGameAndShowPopup() {
		// The chronometer lock is cleared so pauseGame takes the current time, then set so the
		// paused span is held until a resume path clears it.
		GameState.chronometerLocked = false;
		GameState.pauseGame();
		GameState.chronometerLocked = true;
		SoundDirector.stopCurrentMusic();
		pausePopup.Show();
	}

    @Override
    public void GAME_KEY_WILL_ENTER_BACKGROUND() {
    }

    @Override
    public void GAME_KEY_WILL_ENTER_FOREGROUND() {
    }
    /**
     * Counterpart of pauseGameForStore: pausing on focus loss is allowed again, input and the loop
     * restart, and the chronometer resumes.
     */
    void resumeGameFromStore() {
   		GameController.canIShowPausePopupOnResume = true;
    	enableInput();
    	this.startGameLoop();
        GameState.chronometerLocked = false;
    	GameState.resumeGame();
	}

	/**
	 * Saves inventory counts before the store opens, halts input and the game loop, and pauses the
	 * chronometer; the flag is cleared so focus loss or BACK do not open the pause popup over the
	 * store.
	 */
	void pauseGameForStore() {
		GameController.canIShowPausePopupOnResume = false;
		InventoryManager.saveCountsAndNSDefCommit();
		disableInput();
		stopGameLoop();
        GameState.chronometerLocked = false;
        GameState.pauseGame();
	   	GameState.chronometerLocked = true;
	}

	/**
	 * Advances GameState to the following level and goes to level selection, or to the set-unlock
	 * animation when one is pending. At the last level of a set the next set starts at level 1,
	 * e.g. level 50 of set 1 becomes set 2 level 1 if that set has 50 levels; at the last level of
	 * the last set nothing advances.
	 */
	void levelEndLevelSelect(){
		boolean levelSetDidEndedOn=false;
		if(GameState.level >= GameData.getTotalLevelForSet(GameState.levelSet))levelSetDidEndedOn = true;
		if(levelSetDidEndedOn && GameState.levelSet >= GameData.getTotalSet()){
			ScreenLoader.prepareScreen(new LevelSelectionBackSplashScreen(
					resolutionMngr, engine, context));
			ScreenLoader.loadPreparedScreen();
			GameController.this.callSafeEntityRemover();
		}
		else{
			if(levelSetDidEndedOn){
				GameState.levelSet++;
				GameState.level=1;
			}
			else GameState.level++;
			if(GameState.isSetUnlockAnimWillShow){
				GameState.isSetUnlockAnimWillShow=false;
				ScreenLoader.prepareScreen(new SetUnlockAnimSplashScreen(resolutionMngr, engine, context));
				ScreenLoader.loadPreparedScreen();
				GameController.this.callSafeEntityRemover();
			}
			else{
				ScreenLoader.prepareScreen(new LevelSelectionBackSplashScreen(resolutionMngr, engine, context));
				ScreenLoader.loadPreparedScreen();
				GameController.this.callSafeEntityRemover();
			}
		}
	}
	
	
	/**
	 * Same advancement rules as levelEndLevelSelect, but loads the next level through the game
	 * loading splash instead of level selection. Each path frees the shape textures.
	 */
	void nextLevel() {
		boolean levelSetDidEndedOn=false;
		if(GameState.level >= GameData.getTotalLevelForSet(GameState.levelSet))levelSetDidEndedOn = true;
		if(levelSetDidEndedOn && GameState.levelSet >= GameData.getTotalSet()){
			ScreenLoader.prepareScreen(new LevelSelectionBackSplashScreen(
					resolutionMngr, engine, context));
			ScreenLoader.loadPreparedScreen();
			GameController.this.callSafeEntityRemover();
		}
		else{
			if(levelSetDidEndedOn){
				GameState.levelSet++;
				GameState.level=1;
			}
			else GameState.level++;
			if(GameState.isSetUnlockAnimWillShow){
				GameState.isSetUnlockAnimWillShow=false;
				ScreenLoader.prepareScreen(new SetUnlockAnimSplashScreen(resolutionMngr, engine, context));
				ScreenLoader.loadPreparedScreen();
				GameController.this.callSafeEntityRemover();
			}
			else{
				ScreenLoader.prepareScreen(new GameLoadingSplashScreen(resolutionMngr, engine, context));
				ScreenLoader.loadPreparedScreen();
				GameController.this.callSafeEntityRemover();
			}
		}
	}
	/**
	 * The flag makes the next level slide its buttons in; inventory counts are saved before
	 * leaving.
	 */
	void skipLevel(){
		GameState.isSkippedToThisLevel = true;
		InventoryManager.saveCountsAndNSDefCommit();
		GameState.skipLevel();
		nextLevel();
	}
	
	/**
	 * Releases this level's shape region and atlas; called on every path that leaves this screen.
	 */
	public void callSafeEntityRemover(){
		SafeEntityRemover.removeTextureRegion(this.context,this.pBitmapImmutable,engine);
		SafeEntityRemover.removeTexture(this.context,this.shapeBitmapTextureAtlas,engine);
		}
	
	@Override
	public void GAME_KEY_EQUIPMENT_SKIP() {
		skipByEquipment();
	}

	/**
	 * Skip item: hides the shape, stars and both buttons and plays the skip animation; its
	 * will-end event starts the level-complete animation in skip mode, whose end calls skipLevel.
	 */
	private void skipByEquipment() {
		SoundDirector.stopCurrentMusic();
		disableInput();
		ss.getSprite().setVisible(false);
		starLayer.setVisible(false);
		equipmentMenuButton.setVisible(false);
		skipAnimationLayer.setVisible(true);
		skipAnimationLayer.setIgnoreUpdate(false);
		skipAnimation.Play();
		pauseButton.setVisible(false);
	}

	@Override
	public void GAME_KEY_EQUIPMENT_BOMB() {
		bombByEquipment();
	}

	@Override
	public void GAME_KEY_EQUIPMENT_TIME_START() {
		timeEquipmentStart();
	}

	@Override
	public void GAME_KEY_EQUIPMENT_TIME_END() {
		timeEquipmentDidFinish();
	}

	@Override
	public void GAME_KEY_REMOVED_SHAPE_ANIM_END() {
		
	}

	/**
	 * Freezing levelShapeHolder stops the per-frame update and the delayer's timers while the
	 * store is shown; GAME_KEY_SHOP_DID_CLOSE undoes this through onStoreClose.
	 */
	public void openStore() {
		levelShapeHolder.setIgnoreUpdate(true);
		pauseGameForStore();
		storeHolder.setVisible(true);
		storeHolder.setIgnoreUpdate(false);
		storeController.updateStashCounts();
		isStoreOpen = true;
		storeController.openStoreFromGame();
	}

	@Override
	public void GAME_KEY_SHOP_DID_CLOSE() {
		onStoreClose();
	}

	private void onStoreClose() {
		levelShapeHolder.setIgnoreUpdate(false);
		storeHolder.setVisible(false);
		storeHolder.setIgnoreUpdate(true);
		resumeGameFromStore();
	}
	
	void startGameLoop(){	
		if(!loopRunning){
			loopRunning = true;
		}
	}

	void stopGameLoop(){
		if(loopRunning){
			loopRunning = false;
		}
	}

	@Override
	public void GAME_KEY_SKIP_ANIMATION_ANIM_WILL_END() {
		onSkipAnimationWillEnd();
	}
	
	void onSkipAnimationWillEnd(){
		showLevelCompleteAnimForSkipAnimation();
	}
	
	@Override
	public void GAME_KEY_SKIP_ANIMATION_ANIM_END() {
	}

	/**
	 * setForSkipLevel must come before Play so the animation's end goes to skipLevel instead of
	 * the level-end popup.
	 */
	void showLevelCompleteAnimForSkipAnimation(){
		SoundDirector.stopCurrentMusic();
        SoundDirector.soundWithName(SoundDirector.level_complete_sound);
		levelCompleteAnimation.setForSkipLevel();
		levelCompleteAnimation.Play();
	}
}
