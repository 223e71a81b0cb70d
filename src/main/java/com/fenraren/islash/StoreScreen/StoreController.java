/*
 * Builds and runs the in-app store screen: a content layer with six item rows and price buttons, a
 * stash panel of current equipment counts, and a back button, all attached to the caller's
 * rootLayer. Opened from the menu, onFadeIn fades the content in after a half-second delay. Opened
 * in game, openStoreFromGame drops a roll sprite down the screen, and update() moves it each frame
 * through a zero-size rectangle attached to the scene. Buy buttons pass product ids to the
 * IapHandler, whose completion hook refreshes the stash counts and the layout. Opening and closing
 * transitions disable all buttons before they start, and only the opening paths turn them back on
 * when they finish.
 */
package com.fenraren.islash.StoreScreen;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.fenraren.islash.ReleaseConfig;
import com.fenraren.islash.abstracts.BoundaryRectangleSprite;
import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.abstracts.GlobileScreenElement;
import com.fenraren.islash.gamePlayScreen.iap.EquipmentMenu;
import com.fenraren.islash.gamePlayScreen.iap.EquipmentType;
import com.fenraren.islash.gamePlayScreen.iap.InventoryManager;
import com.fenraren.islash.iap_android.IapProductID;
import com.fenraren.islash.iphoneEngine.GameState;
import com.fenraren.islash.iphoneEngine.NSNotificationCenter;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.AssetUnloader;
import com.fenraren.islash.utility.PackedTextures.Gameplay_1_Textures;
import com.fenraren.islash.utility.PackedTextures.Main_1_Textures;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.ScreenLoader;
import com.fenraren.islash.utility.SoundDirector;

import java.util.HashMap;
import java.util.Iterator;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Screen element that owns the store UI; the inGame flag chosen at construction decides between
 * the menu fade path and the in-game roll path for both opening and closing.
 */
public class StoreController extends GlobileScreenElement {
	/**
	 * Gates update(). openStoreFromGame sets it and close() clears it, so the roll logic runs only
	 * between those two calls.
	 */
	boolean									isUpdateHandlerActive	= false;

	/**
	 * Set only by the second constructor; when it is present and inGame is true, a finished
	 * purchase also refreshes its counts.
	 */
	EquipmentMenu							equipmentMenu;

	//Properties
	StoreBackButton							backButton;
	/**
	 * Zero-size rectangle created only in game; once onLoadScene attaches it to the scene, its
	 * onManagedUpdate calls update() every frame.
	 */
	Rectangle								updateHandler;
	Rectangle								rootLayer;
	private Rectangle						backButtonHolder;
	private Rectangle						topContentLayer;
	private Rectangle						middleContentLayer;
	/**
	 * Parent of the top and middle layers and the disclaimer; the open and close fades animate its
	 * alpha.
	 */
	Rectangle								contentLayer;
	/**
	 * May be null; onRollUpComplete checks it before posting the shop-closed notice.
	 */
	NSNotificationCenter						notificationCenter;

	//Background
	Sprite									background;
	Rectangle								shadeLayer;
	final float								shadeLayerTimeoutTime	= 35;
	final float								showPopupTime			= 2;

	//Text
	private Font							kTextType_ShopItemTitle;
	private Font							kTextType_ShopItemDescription;
	private Font							kTextType_ShopPrice;
	private Font							kTextType_ShopStash;
	private Font							kTextType_Disclamer;
	private ChangeableText					disclaimerText;

	//Iap
	final String							kButtonMode_normal		= "button_mode_normal";
	final String							kButtonMode_over		= "button_mode_over";
	final String							kButtonMode_loading		= "button_mode_loading";
	final String							kButtonMode_notAvailable= "button_mode_notAvailable";
	final String							kButtonMode_offline		= "button_mode_offline";
	/**
	 * One purchase handler shared by all six buy buttons. Its completion hook rereads equipment
	 * counts, repositions the layers in case the purchase turned ads off, and updates the in-game
	 * equipment menu if one was supplied.
	 */
	IapHandler mIapHandler=new GooglePlayIapHandler(resolutionMngr,engine,context){
		@Override
		public void onItemPurchaseProcessCompleted() {
			updateStashCounts();
			repositionLayers();
			if(inGame && equipmentMenu!=null)
				equipmentMenu.updateEquipmentCounts();
		}
	};	
	
	/**
	 * Static so the static start/stopButtonAnimation can reach it. It holds the button whose
	 * loading ring is spinning and is cleared on stop, on fade back and when the in-game close
	 * finishes.
	 */
	private static Button					clickedButton;			//currently clicked button
	
	/**
	 * Keyed by product id. The enable/disable loops and touch-area registration walk this map, so
	 * a buy button not put here would never be registered for touch or toggled during transitions.
	 */
	HashMap<String, Button>					shopButtons;

	//Stash Counts
	private ChangeableText					stashSkip_tText;
	private ChangeableText					stashTime_tText;
	private ChangeableText					stashPowerblade_tText;
	private ChangeableText					stashBomb_tText;

	//Transitions
	boolean									shouldShowContentLayer;
	boolean									inGame;
	/**
	 * True from construction until the menu fade-in or the roll-down completes.
	 */
	boolean									isOpening;
	boolean									isClosing;

	//Roll Animation
	Rectangle								rollContentLayer;
	Rectangle								content1;
	boolean									isRolling;
	Sprite									rollLayer;
	private BoundaryRectangleSprite			rollBg;
	RollDirection							rollDirection;
	/**
	 * Y the roll sprite eases toward. Each frame, update() moves it one twentieth of the remaining
	 * distance, and the completion checks fire before this target is reached.
	 */
	float									rollTargetY;

	/**
	 * The order is required: initStage creates topContentLayer before initStashText attaches the
	 * counters to it, and the counters must exist before updateStashCounts writes them. The back
	 * button is built last, just before disableAllButtons, which touches it.
	 */
	public StoreController(boolean inGame,NSNotificationCenter center,Rectangle rootLayer,ResolutionManager resolutionMngr, Engine engine,Context context, GlobileScreen scene){
		super(resolutionMngr,engine,context,scene);
		
		
		this.notificationCenter = center;
		isOpening=true;
		shopButtons=new HashMap<String, Button>();
		this.inGame = inGame;
		this.rootLayer=rootLayer;
		
		initStage();
		initStashText();
		updateStashCounts();
		// Content starts invisible; the menu path fades it in from 0, and the roll-down path sets
		// it straight to 1.
		contentLayer.setAlpha(0); //hide content
		if (inGame){
			// In game, the backdrop is revealed only when the roll finishes, so the game view
			// stays visible behind the rolling sprite.
			background.setAlpha(0); //hide bg
			// Once onLoadScene attaches this entity, it hooks update() into the engine's frame
			// loop.
			updateHandler = new Rectangle(0,0,0,0){
							@Override
							protected void onManagedUpdate(float pSecondsElapsed){
								update();
							}
			};
		}

		//back button
		backButtonHolder = new Rectangle(0, -resolutionMngr.levelSceneIndent+resolutionMngr.mainSceneIndent, 0, 0);
		rootLayer.attachChild(backButtonHolder);
		// Only the in-game "finished" hook does anything: it starts the fade-out that leads to the
		// roll up.
		backButton=new StoreBackButton(inGame,backButtonHolder,resolutionMngr, engine,context) {

			@Override
			public void onBackClickedInGameAnimStarted() {
				
			}

			@Override
			public void onBackClickedInGameAnimFinished() {
				backButtonAnimationDidFinish();
			}
		};
		// Buttons stay off until onLoadComplete or an opening animation turns them on.
		disableAllButtons();
	}
	
	/**
	 * Same as the main constructor but also keeps an equipment menu. It is assigned after the
	 * chained constructor returns, so nothing inside construction sees it.
	 */
	public StoreController(boolean inGame,NSNotificationCenter center,Rectangle rootLayer,ResolutionManager resolutionMngr, Engine engine,Context context, GlobileScreen scene,EquipmentMenu equipmentMenu){
		this(inGame,center,rootLayer,resolutionMngr,engine,context,scene);
		this.equipmentMenu=equipmentMenu;
	}


	/**
	 * Starts the in-game opening: shows the roll sprite, begins the downward roll and turns on the
	 * per-frame update gate. rollLayer exists only when inGame was true at construction.
	 */
	public void openStoreFromGame(){
		rollLayer.setAlpha(1);
		if (inGame)
			roll(RollDirection.rdDOWN);
		isUpdateHandlerActive=true;
	}

	//Initizalizer
	void initStage(){
		// Each font gets its own 256x256 atlas, loaded into the engine and added to
		// AssetUnloader's gameplay list for later release. The same pattern repeats for every font
		// below.
		BitmapTextureAtlas mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		kTextType_ShopItemTitle = FontFactory.create(mFontTexture, AssetLoader.typeface, 30, true, Color.argb(255,99,49, 0));
		engine.getTextureManager().loadTexture(mFontTexture);
		engine.getFontManager().loadFont(kTextType_ShopItemTitle);
		AssetUnloader.gameplayManagedRemovingTextures.add(mFontTexture);
		
		mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Price font: white glyphs with a stroke of width 2 in a dark colour.
		kTextType_ShopPrice = FontFactory.createStroke(mFontTexture, AssetLoader.typeface, 30, true, Color.argb(255,255,255,255),2.0f, Color.argb(255, 129,40, 11));
		engine.getTextureManager().loadTexture(mFontTexture);
		engine.getFontManager().loadFont(kTextType_ShopPrice);
		AssetUnloader.gameplayManagedRemovingTextures.add(mFontTexture);

		mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		kTextType_ShopItemDescription = FontFactory.create(mFontTexture, AssetLoader.typeface, 18, true, Color.argb(255,153,100, 30));
		engine.getTextureManager().loadTexture(mFontTexture);
		engine.getFontManager().loadFont(kTextType_ShopItemDescription);
		AssetUnloader.gameplayManagedRemovingTextures.add(mFontTexture);
		
		
		mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		kTextType_Disclamer = FontFactory.create(mFontTexture, AssetLoader.typeface, 24, true, Color.argb(238,102,51, 0));
		engine.getTextureManager().loadTexture(mFontTexture);
		engine.getFontManager().loadFont(kTextType_Disclamer);
		AssetUnloader.gameplayManagedRemovingTextures.add(mFontTexture);
		

		// Backdrop, shifted by the difference between the level and main scene indents.
		background  = new Sprite(0, -resolutionMngr.levelSceneIndent+resolutionMngr.mainSceneIndent, AssetLoader.menu_BACKGROUND);
		rootLayer.attachChild(background);

		contentLayer = new Rectangle(0, -resolutionMngr.levelSceneIndent, 0,0);
		rootLayer.attachChild(contentLayer);
		//Contet Layers
		if(InventoryManager.isAdsDisabled(context)){
			middleContentLayer = new Rectangle(3,-50+resolutionMngr.getMultiScreenFriendlyY(105)-resolutionMngr.visibleTopLeftY, 0,0);
			topContentLayer = new Rectangle(0, 30, 0, 0);
		}
		else{
			middleContentLayer = new Rectangle(3,-50+resolutionMngr.getMultiScreenFriendlyY(70)-resolutionMngr.visibleTopLeftY, 0,0);
			topContentLayer = new Rectangle(0, 0, 0, 0);
		}
		contentLayer.attachChild(topContentLayer);
		contentLayer.attachChild(middleContentLayer);
		// Keeps the point x=238.5 on the top edge fixed while the list scales by adMobScaleFactor.
		middleContentLayer.setScaleCenter(238.5f, 0);
		middleContentLayer.setScale(resolutionMngr.adMobScaleFactor);
		// Roll Animation
		initRollAnimation();

		//top content layer
		Sprite tImage;

		tImage =  new Sprite(252, 49, AssetLoader.main_1_library.get(Main_1_Textures.STORE_STASH_ID));
		topContentLayer.attachChild(tImage);

		ChangeableText tText;

		// Rows start at y=157 and are spaced about 88 units apart. Titles, descriptions,
		// separators, icons and buy buttons use matching y values, so moving a row means editing
		// each of them.
		tText = new ChangeableText(97,157, kTextType_ShopItemTitle, "5 Skip Masters");
		middleContentLayer.attachChild(tText);
		tText = new ChangeableText(97,244, kTextType_ShopItemTitle, "10 Star Killers");
		middleContentLayer.attachChild(tText);
		tText = new ChangeableText(97,333, kTextType_ShopItemTitle, "10 Time Benders");
		middleContentLayer.attachChild(tText);
		tText = new ChangeableText(97,420, kTextType_ShopItemTitle, "10 Power Blades");
		middleContentLayer.attachChild(tText);
		tText = new ChangeableText(97,508, kTextType_ShopItemTitle, "30 Star Killers");
		middleContentLayer.attachChild(tText);
		tText = new ChangeableText(97,597, kTextType_ShopItemTitle, "Combo Pack");
		middleContentLayer.attachChild(tText);

		tText = new ChangeableText(102,192, kTextType_ShopItemDescription, "Skip a level easily");
		middleContentLayer.attachChild(tText);
		tText = new ChangeableText(102,279, kTextType_ShopItemDescription, "Kill a star during gameplay");
		middleContentLayer.attachChild(tText);
		tText = new ChangeableText(102,367, kTextType_ShopItemDescription, "Slow down time for 1 minute");
		middleContentLayer.attachChild(tText);
		tText = new ChangeableText(102,454, kTextType_ShopItemDescription, "Slash metal for 1 minute");
		middleContentLayer.attachChild(tText);
		tText = new ChangeableText(102,546, kTextType_ShopItemDescription, "Kill a star during gameplay");
		middleContentLayer.attachChild(tText);

		tImage =  new Sprite(130, 631, AssetLoader.main_1_library.get(Main_1_Textures.STORE_ICON_ALL_ID));
		middleContentLayer.attachChild(tImage);

		// Four count labels about 50 units apart on the combo row, drawn over the combo icon strip
		// placed just above.
		tText = new ChangeableText(102,634, kTextType_ShopItemDescription, "25");
		middleContentLayer.attachChild(tText);
		tText = new ChangeableText(153,634, kTextType_ShopItemDescription, "25");
		middleContentLayer.attachChild(tText);
		tText = new ChangeableText(202,634, kTextType_ShopItemDescription, "25");
		middleContentLayer.attachChild(tText);
		tText = new ChangeableText(253,634, kTextType_ShopItemDescription, "25");
		middleContentLayer.attachChild(tText);

		//check marks
		tImage =  new Sprite(30, 228, AssetLoader.main_1_library.get(Main_1_Textures.STORE_SEPERATOR_ID));
		middleContentLayer.attachChild(tImage);
		tImage =  new Sprite(30, 316, AssetLoader.main_1_library.get(Main_1_Textures.STORE_SEPERATOR_ID));
		middleContentLayer.attachChild(tImage);
		tImage =  new Sprite(30, 405, AssetLoader.main_1_library.get(Main_1_Textures.STORE_SEPERATOR_ID));
		middleContentLayer.attachChild(tImage);
		tImage =  new Sprite(30, 493, AssetLoader.main_1_library.get(Main_1_Textures.STORE_SEPERATOR_ID));
		middleContentLayer.attachChild(tImage);
		tImage =  new Sprite(30, 582, AssetLoader.main_1_library.get(Main_1_Textures.STORE_SEPERATOR_ID));
		middleContentLayer.attachChild(tImage);
		//equipment images
		tImage =  new Sprite(30, 166, AssetLoader.main_1_library.get(Main_1_Textures.STORE_ICON_SKIP_ID));
		middleContentLayer.attachChild(tImage);
		tImage =  new Sprite(30, 243, AssetLoader.main_1_library.get(Main_1_Textures.STORE_ICON_BOMB_ID));
		middleContentLayer.attachChild(tImage);
		tImage =  new Sprite(30, 331, AssetLoader.main_1_library.get(Main_1_Textures.STORE_ICON_TIME_ID));
		middleContentLayer.attachChild(tImage);
		tImage =  new Sprite(21, 420, AssetLoader.main_1_library.get(Main_1_Textures.STORE_ICON_BLADE_ID));
		middleContentLayer.attachChild(tImage);
		tImage =  new Sprite(25, 513, AssetLoader.main_1_library.get(Main_1_Textures.STORE_ICON_BOMBS_ID));
		middleContentLayer.attachChild(tImage);
		tImage =  new Sprite(19, 591, AssetLoader.main_1_library.get(Main_1_Textures.STORE_ICON_COMBO_ID));
		middleContentLayer.attachChild(tImage);

		//Buy Buttons
		Button tButton;
		// Each buy button acts only on ACTION_UP while enabled. It becomes clickedButton, swaps
		// its price for the spinning ring, logs a Flurry event and asks the handler to buy. In
		// test mode, the real id is stored in IapProductID and a fixed test product is bought
		// instead. It returns true for every action while enabled, so touches are consumed. It
		// returns false when disabled so the touch is not handled.
		tButton  = new Button(336, 160,AssetLoader.main_1_library.get(Main_1_Textures.STORE_PRICE_BTN_ID)) {	
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!enable)
					return false;
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_UP:{
					clickedButton=this;
					startButtonAnimation();
					FlurryAgent.logEvent("IapRequested_5_Skip_Master_Pack");
					if(ReleaseConfig.IAP_TEST_MODE){
						IapProductID.IAP_TEST_LAST_CLICKED_ITEM="com.fenraren.islash.5_skip_masters";
						mIapHandler.buyItem("android.test.purchased");
					}
					else
						mIapHandler.buyItem("com.fenraren.islash.5_skip_masters");
				}
				break;
				default:
					break;
				}
				return true;
			}
		};
		// Must equal the product id bought above; it is also the shopButtons key, so two buttons
		// with one name would overwrite each other in the map.
		tButton.buttonName="com.fenraren.islash.5_skip_masters";
		// The ring at (33,11) and the price at (10,7) are children of the button, so they move
		// with it; startButtonAnimation swaps which one is visible.
		Sprite loadingRingSprite=new Sprite(33, 11, AssetLoader.main_1_library.get(Main_1_Textures.LOADING_RING_ID));
		loadingRingSprite.setVisible(false);
		tButton.attachChild(loadingRingSprite);
		tButton.loadingRing=loadingRingSprite;
		// The last argument caps the text at the length of the initial price string, so a later
		// price can be at most that many characters.
		ChangeableText priceText=new ChangeableText(10, 7, kTextType_ShopPrice, "$0.99", "$0.99".length());
		tButton.attachChild(priceText);
		tButton.priceTag=priceText;

		shopButtons.put(tButton.buttonName, tButton);
		middleContentLayer.attachChild(tButton);

		// Same pattern as the first button, for the 10-item pack on the second row at y=247.5.
		tButton  = new Button(336, 247.5f,AssetLoader.main_1_library.get(Main_1_Textures.STORE_PRICE_BTN_ID)) {	
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!enable)
					return false;
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_UP:{
					clickedButton=this;
					startButtonAnimation();
					FlurryAgent.logEvent("IapRequested_10_Star_Killer_Pack");
					if(ReleaseConfig.IAP_TEST_MODE){
						IapProductID.IAP_TEST_LAST_CLICKED_ITEM="com.fenraren.islash.10_star_killers";
						mIapHandler.buyItem("android.test.purchased");
					}
					else
						mIapHandler.buyItem("com.fenraren.islash.10_star_killers");
				}
				break;
				default:
					break;
				}
				return true;
			}
		};
		tButton.buttonName="com.fenraren.islash.10_star_killers";
		loadingRingSprite=new Sprite(33, 11, AssetLoader.main_1_library.get(Main_1_Textures.LOADING_RING_ID));
		loadingRingSprite.setVisible(false);
		tButton.attachChild(loadingRingSprite);
		tButton.loadingRing=loadingRingSprite;
		priceText=new ChangeableText(10, 7, kTextType_ShopPrice, "$0.99", "$0.99".length());
		tButton.attachChild(priceText);
		tButton.priceTag=priceText;
		shopButtons.put(tButton.buttonName, tButton);
		middleContentLayer.attachChild(tButton);

		tButton  = new Button(336, 336,AssetLoader.main_1_library.get(Main_1_Textures.STORE_PRICE_BTN_ID)) {	
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!enable)
					return false;
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_UP:{
					clickedButton=this;
					startButtonAnimation();
					FlurryAgent.logEvent("IapRequested_10_Time_Bender_Pack");
					if(ReleaseConfig.IAP_TEST_MODE){
						IapProductID.IAP_TEST_LAST_CLICKED_ITEM="com.fenraren.islash.10_time_benders";
						mIapHandler.buyItem("android.test.purchased");
					}
					else
						mIapHandler.buyItem("com.fenraren.islash.10_time_benders");
				}
				break;
				default:
					break;
				}
				return true;
			}
		};
		tButton.buttonName="com.fenraren.islash.10_time_benders";
		loadingRingSprite=new Sprite(33, 11, AssetLoader.main_1_library.get(Main_1_Textures.LOADING_RING_ID));
		loadingRingSprite.setVisible(false);
		tButton.attachChild(loadingRingSprite);
		tButton.loadingRing=loadingRingSprite;
		priceText=new ChangeableText(10, 7, kTextType_ShopPrice, "$0.99", "$0.99".length());
		tButton.attachChild(priceText);
		tButton.priceTag=priceText;
		shopButtons.put(tButton.buttonName, tButton);
		middleContentLayer.attachChild(tButton);

		tButton  = new Button(336, 423,AssetLoader.main_1_library.get(Main_1_Textures.STORE_PRICE_BTN_ID)) {	
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!enable)
					return false;
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_UP:{
					clickedButton=this;
					startButtonAnimation();
					FlurryAgent.logEvent("IapRequested_10_Power_Blade_Pack");
					if(ReleaseConfig.IAP_TEST_MODE){
						IapProductID.IAP_TEST_LAST_CLICKED_ITEM="com.fenraren.islash.10_power_blades";
						mIapHandler.buyItem("android.test.purchased");
					}
					else
						mIapHandler.buyItem("com.fenraren.islash.10_power_blades");
				}
				break;
				default:
					break;
				}
				return true;
			}
		};
		tButton.buttonName="com.fenraren.islash.10_power_blades";
		loadingRingSprite=new Sprite(33, 11, AssetLoader.main_1_library.get(Main_1_Textures.LOADING_RING_ID));
		loadingRingSprite.setVisible(false);
		tButton.attachChild(loadingRingSprite);
		tButton.loadingRing=loadingRingSprite;
		priceText=new ChangeableText(10, 7, kTextType_ShopPrice, "$0.99", "$0.99".length());
		tButton.attachChild(priceText);
		tButton.priceTag=priceText;
		shopButtons.put(tButton.buttonName, tButton);
		middleContentLayer.attachChild(tButton);

		// Same pattern; this row's price string is "$1.99", five characters, like the others.
		tButton  = new Button(336, 511.5f,AssetLoader.main_1_library.get(Main_1_Textures.STORE_PRICE_BTN_ID)) {	
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!enable)
					return false;
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_UP:{
					clickedButton=this;
					startButtonAnimation();
					FlurryAgent.logEvent("IapRequested_30_Star_Killer_Pack");
					if(ReleaseConfig.IAP_TEST_MODE){
						IapProductID.IAP_TEST_LAST_CLICKED_ITEM="com.fenraren.islash.30_star_killers";
						mIapHandler.buyItem("android.test.purchased");
					}
					else
						mIapHandler.buyItem("com.fenraren.islash.30_star_killers");
				}
				break;
				default:
					break;
				}
				return true;
			}
		};
		tButton.buttonName="com.fenraren.islash.30_star_killers";
		loadingRingSprite=new Sprite(33, 11, AssetLoader.main_1_library.get(Main_1_Textures.LOADING_RING_ID));
		loadingRingSprite.setVisible(false);
		tButton.attachChild(loadingRingSprite);
		tButton.loadingRing=loadingRingSprite;
		priceText=new ChangeableText(10, 7, kTextType_ShopPrice, "$1.99", "$1.99".length());
		tButton.attachChild(priceText);
		tButton.priceTag=priceText;
		shopButtons.put(tButton.buttonName, tButton);
		middleContentLayer.attachChild(tButton);

		//combo pack
		tButton  = new Button(336, 600,AssetLoader.main_1_library.get(Main_1_Textures.STORE_PRICE_BTN_ID)) {	
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!enable)
					return false;
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_UP:{
					clickedButton=this;
					startButtonAnimation();
					FlurryAgent.logEvent("IapRequested_Combo_Pack");
					if(ReleaseConfig.IAP_TEST_MODE){
						IapProductID.IAP_TEST_LAST_CLICKED_ITEM="com.fenraren.islash.combo";
						mIapHandler.buyItem("android.test.purchased");
					}
					else
						mIapHandler.buyItem("com.fenraren.islash.combo");
				}
				break;
				default:
					break;
				}
				return true;
			}
		};
		tButton.buttonName="com.fenraren.islash.combo";
		loadingRingSprite=new Sprite(33, 11, AssetLoader.main_1_library.get(Main_1_Textures.LOADING_RING_ID));
		loadingRingSprite.setVisible(false);
		tButton.attachChild(loadingRingSprite);
		tButton.loadingRing=loadingRingSprite;
		priceText=new ChangeableText(10, 7, kTextType_ShopPrice, "$4.99", "$4.99".length());
		tButton.attachChild(priceText);
		tButton.priceTag=priceText;
		shopButtons.put(tButton.buttonName, tButton);
		middleContentLayer.attachChild(tButton);
		
		// Y is friendly Y 750 times the ad scale factor, so the disclaimer sits below the scaled
		// list. It is visible only while ads are still on.
		disclaimerText=new ChangeableText(82, resolutionMngr.getMultiScreenFriendlyY(750)* resolutionMngr.adMobScaleFactor, kTextType_Disclamer, "*Any purchase will remove ads!", "*Any purchase will remove ads!".length());
		if(InventoryManager.isAdsDisabled(context)){
			disclaimerText.setVisible(false);
		}
		else{
			disclaimerText.setVisible(true);
		}
		contentLayer.attachChild(disclaimerText);
	}
	
	/**
	 * reposition layers depending on whether ads are panel is active or not
	 * */
	void repositionLayers(){
		// Mirrors the branch in initStage. It runs after every completed purchase because buying
		// can switch ads off, which moves both layers and hides the disclaimer.
		if(InventoryManager.isAdsDisabled(context)){
			middleContentLayer.setPosition(3,-50+resolutionMngr.getMultiScreenFriendlyY(105)-resolutionMngr.visibleTopLeftY);
			topContentLayer.setPosition(0, 30);
			disclaimerText.setVisible(false);
		}
		else{
			disclaimerText.setVisible(true);
			topContentLayer.setPosition(0, 0);
			middleContentLayer.setPosition(3,-50+resolutionMngr.getMultiScreenFriendlyY(70)-resolutionMngr.visibleTopLeftY);
		}
	}
	
	/**starts loading animation for the clicked buy button*/
	public static void startButtonAnimation(){
		// Spins the ring 0 to 360 degrees in 1 second, looped until stopButtonAnimation clears the
		// modifiers. It does nothing when no button is recorded.
		if(clickedButton!=null){
			clickedButton.priceTag.setVisible(false);
			clickedButton.loadingRing.setVisible(true);
			clickedButton.loadingRing.registerEntityModifier(new LoopEntityModifier(new RotationModifier(1, 0, 360)));
		}
	}
	
	/**stops loading animation for the clicked buy button*/
	public static void stopButtonAnimation(){
		if(clickedButton!=null){
			clickedButton.priceTag.setVisible(true);
			clickedButton.loadingRing.setVisible(false);
			// Clearing the modifiers stops the loop; nulling clickedButton makes a repeated stop
			// call a no-op.
			clickedButton.loadingRing.clearEntityModifiers();
			clickedButton=null;
			
		}
	}

	//Uility Functions
	//Roll Animation
	void initRollAnimation(){
		// Built only in game. rollLayer starts 400 units above the top. rollBg, a copy of the menu
		// background inside content1, is cropped each frame in update() down to the roll sprite's
		// lower edge, so the store appears to unroll behind it.
		if (inGame){

			rollContentLayer = new Rectangle(0, 0, 0, 0);
			rootLayer.attachChild(rollContentLayer);

			content1  = new Rectangle(0, 0, 0,0);
			rollContentLayer.attachChild(content1);

			rollLayer = new Sprite(0, -400, AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.STORE_ROLL_ID));
			rootLayer.attachChild(rollLayer);

			rollBg  = new BoundaryRectangleSprite(0, -resolutionMngr.levelSceneIndent+resolutionMngr.mainSceneIndent, AssetLoader.menu_BACKGROUND);
			content1.attachChild(rollBg);
			// content1 starts transparent and is made opaque on the first moving frame of
			// update().
			content1.setAlpha(0);
		}

	}

	/**
	 * Menu opening: hides the content instantly, then after a 0.5 s timer fades it in over 0.33 s.
	 * Buttons come back only in onStartAnimationComplete.
	 */
	void startAnimation(){
		disableAllButtons();
		showContentLayer(false,false);
		rootLayer.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {                                          
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {                                                               
				showContentLayerWithAnimation();
			}
		}));
	}

	void endAnimation(){
		disableAllButtons();
		// Fades the content from 1 to 0 in 0.16 s. In game, the finish destroys the purchase
		// handler, forgets the clicked button and rolls the sprite up. Otherwise it loads whatever
		// screen ScreenLoader has prepared.
		AlphaModifier anim = new AlphaModifier(0.16f, 1, 0, new IEntityModifier.IEntityModifierListener(){
			public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {}
			public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
				if (inGame) {
					mIapHandler.onDestroy();
					clickedButton=null;
					roll(RollDirection.rdUP);
				}
				else{
					ScreenLoader.loadPreparedScreen();
				}
			}
		});		
		contentLayer.registerEntityModifier(anim);
		// The menu transition sound plays only outside the game.
		if (!inGame)
			SoundDirector.soundWithName(SoundDirector.menu_anim_sound);
	}

	void showContentLayerWithAnimation(){
		// Fades from 0 to 1 in 0.33 s; the finish callback re-enables the buttons and ends
		// isOpening.
		AlphaModifier anim = new AlphaModifier(0.33f, 0, 1, new IEntityModifier.IEntityModifierListener(){
			public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {

			}
			public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
				onStartAnimationComplete();
			}
		});		
		contentLayer.registerEntityModifier(anim);
	}

	/**
	 * Always records the flag, but applies the alpha only when animation is false; with true, the
	 * caller runs its own modifier.
	 */
	void showContentLayer(boolean show,boolean animation){
		shouldShowContentLayer=show;
		if (!animation)
			contentLayer.setAlpha(show?1:0);

	}

	void onStartAnimationComplete(){
		enableAllButtons();
		backButton.enable();
		isOpening=false;
	}
	void onEndAnimationComplete(){
		close();
	}

	void backButtonAnimationDidFinish(){
		endAnimation();
	}

	/**
	 * Down: the sprite is placed one height above the top and aims one height below
	 * visibleBottomLeftY. Up: it is placed at visibleBottomLeftY, aims two heights above the top,
	 * and isClosing is set. Example: height 100 and bottom 800; the down roll starts at -100, aims
	 * at 900 and completes once y passes 800. update() does the actual movement.
	 */
	void roll(RollDirection direction){
		disableAllButtons();
		rollDirection=direction;
		if (rollDirection==RollDirection.rdDOWN){
			rollLayer.setPosition(0,-rollLayer.getHeight());
			rollTargetY=resolutionMngr.visibleBottomLeftY+rollLayer.getHeight();
		}
		else{

			isClosing=true;
			rollLayer.setPosition(0,resolutionMngr.visibleBottomLeftY);
			rollTargetY=-(rollLayer.getHeight()*2);
		}
		isRolling=true;
	}

	/**
	 * Called from update() once the sprite passes the bottom. It makes the content and backdrop
	 * opaque and, in game, calls onFadeIn, which only forwards to the back button because
	 * startAnimation is skipped there.
	 */
	void onRollDownComplete(){
		backButton.enable();
		Log.d("STORE", "onRollDownComplete");
		enableAllButtons();
		isRolling=false;
		contentLayer.setAlpha(1);
		background.setAlpha(1);
		isOpening=false;
		if (inGame)
			onFadeIn();
	}
	/**
	 * Stops updates and hides the roll sprite, then posts the shop-closed notice if a notification
	 * center was given.
	 */
	void onRollUpComplete(){
		isRolling=false;
		close();
		if(notificationCenter!=null)
			notificationCenter.GAME_KEY_SHOP_DID_CLOSE();
	}

	/**
	 * Four counters 48 units apart at x 285, 333, 381 and 429. setStashText uses each counter's
	 * initial X as its right edge.
	 */
	void initStashText(){
		BitmapTextureAtlas mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		kTextType_ShopStash = FontFactory.create(mFontTexture, AssetLoader.typeface, 17, true, Color.argb(255, 96,49,0));
		engine.getTextureManager().loadTexture(mFontTexture);
		engine.getFontManager().loadFont(kTextType_ShopStash);
		AssetUnloader.gameplayManagedRemovingTextures.add(mFontTexture);
		stashSkip_tText=new ChangeableText(285,86, kTextType_ShopStash, "000");
		topContentLayer.attachChild(stashSkip_tText);
		stashBomb_tText=new ChangeableText(333,86, kTextType_ShopStash, "000");
		topContentLayer.attachChild(stashBomb_tText);
		stashTime_tText=new ChangeableText(381,86, kTextType_ShopStash, "000");
		topContentLayer.attachChild(stashTime_tText);
		stashPowerblade_tText=new ChangeableText(429,86, kTextType_ShopStash, "000");
		topContentLayer.attachChild(stashPowerblade_tText);
	}

	public void updateStashCounts(){
		GameState.NSDefaultCommit();
		setStashText("" + InventoryManager.getEquipmentCountFromFile(EquipmentType.SKIP), stashSkip_tText);
		setStashText("" + InventoryManager.getEquipmentCountFromFile(EquipmentType.BOMB), stashBomb_tText);
		setStashText("" + InventoryManager.getEquipmentCountFromFile(EquipmentType.TIME), stashTime_tText);
		setStashText("" + InventoryManager.getEquipmentCountFromFile(EquipmentType.POWERBLADE), stashPowerblade_tText);
	}
	/**
	 * Right-aligns the count on its initial X. A width of 30 puts it at initialX-30; text 20 wide
	 * or narrower shifts 5 more, so a width of 12 lands at initialX-17.
	 */
	void setStashText(String s, ChangeableText countText) {
		countText.setText(s);
		float width = countText.getWidth();

		if(width > 20)
			countText.setPosition(countText.getInitialX() - width,
					countText.getY());
		else
			countText.setPosition(countText.getInitialX() - width - 5,
					countText.getY());
	}



	//Updates
	public void update(){
		// Runs each frame while the gate is on. It checks in order: finish the down roll, finish
		// the up roll, fade the rolled copy in before an up roll moves, and otherwise move the
		// sprite.
		if(isUpdateHandlerActive){
			if (isRolling){
				if (rollDirection==RollDirection.rdDOWN && rollLayer.getY()>resolutionMngr.visibleBottomLeftY) {
					onRollDownComplete();
				}
				else if (rollDirection==RollDirection.rdUP && rollLayer.getY()<-rollLayer.getHeight()) {
					onRollUpComplete();
				}
				else if (rollDirection==RollDirection.rdUP && rollContentLayer.getAlpha()<1){

					// An up roll first raises rollContentLayer alpha by 0.1 per frame, about ten
					// frames from 0. When it is full, the real content and backdrop are hidden so
					// only the rolled copy shows while the sprite climbs.
					rollContentLayer.setAlpha(rollContentLayer.getAlpha()+0.1f);
					if (rollContentLayer.getAlpha()>=1){
						contentLayer.setAlpha(0);
						background.setAlpha(0);
					}
				}
				else{

					// Easing step. With y=0 and target 900, the sprite moves 45 units this frame,
					// then 42.75 the next frame, and so on, slowing as it approaches.
					rollLayer.setPosition(0, rollLayer.getY()+(rollTargetY-rollLayer.getY())/20);
					content1.setAlpha(1);
					// The crop height uses the same next y plus the sprite height, so the visible
					// backdrop ends at the sprite's lower edge after this frame's move.
					rollBg.crop(0, 0, rollBg.getWidth(),rollLayer.getY()+(rollTargetY-rollLayer.getY())/20+rollLayer.getHeight());
				}
			}
			else{
				// When not rolling, any leftover rollContentLayer alpha fades out by 0.1 per
				// frame.
				if (rollContentLayer.getAlpha()>0)
					rollContentLayer.setAlpha(rollContentLayer.getAlpha()-0.1f);
			}
		}
	}


	/**
	 * Shop buttons and the back button are toggled together so no touch can start a purchase or a
	 * close mid-transition.
	 */
	void disableAllButtons(){
		disableAllShopButtons();
		backButton.disable();
	}

	void enableAllButtons(){
		enableAllShopButtons();
		backButton.enable();

	}

	/**
	 * Only the enable flag changes. Touch areas stay registered, and onAreaTouched returns false
	 * while the flag is off.
	 */
	void disableAllShopButtons(){
		Iterator<String> iterator = shopButtons.keySet().iterator();  
		while (iterator.hasNext()) {  
			String key = iterator.next();  
			Button b=shopButtons.get(key);
			b.enable=false;
		}  
	}

	void enableAllShopButtons(){
		Iterator<String> iterator = shopButtons.keySet().iterator();  
		while (iterator.hasNext()) {  
			String key = iterator.next();  
			Button b=shopButtons.get(key);
			b.enable=true;
		} 
	}

	/**
	 * Stops update() and hides the roll sprite; rollLayer exists only in game.
	 */
	void close(){
		isUpdateHandlerActive=false;
		rollLayer.setAlpha(0);
	}

	/**
	 * Attaching updateHandler to the scene is what makes update() tick. Every button in
	 * shopButtons is registered as a touch area here, so this must run after the constructor has
	 * filled the map.
	 */
	@Override
	public void onLoadScene(Scene scene) {
		if (inGame)
			scene.attachChild(updateHandler);
		backButton.onLoadScene(scene);
		Iterator<String> iterator = shopButtons.keySet().iterator();  

        while (iterator.hasNext()) {  
           String key = iterator.next();  
           Button button=shopButtons.get(key);
           scene.registerTouchArea(button);
       }  
		
	}
	@Override
	public void onLoadComplete() {
		// Turns all buttons on at the end of loading, including the back button.
		enableAllButtons();
	}
	@Override
	public void onFadeBack() {
		backButton.onFadeBack();
		mIapHandler.onDestroy();
		clickedButton=null;
		
	}
	@Override
	public void onFadeIn() {
		Log.d("STORE", "onFadeIn");
		backButton.onFadeIn();
		if(!inGame)
			startAnimation();

	}

	@Override
	public void onFadeOut() {
		backButton.onFadeOut();
	}	
}
