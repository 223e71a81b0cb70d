/*
 * Spawns tappable bonus icons and passes their effects to the game controller. generateAtPoint
 * draws from the thresholds registered with addBonusWithName and creates a BonusIcon. A tap on
 * that icon calls toogle, which fires the effect: time also starts a BonusTimeCounter, and blade
 * also adds a stacked indicator. update must run every frame to advance icons, indicators and the
 * counter and to detach those flagged for discard. onLoadScene must run before the first spawn,
 * because each icon registers its touch area with the stored scene.
 */
package com.fenraren.islash.iphoneEngine.Bonus;

import android.content.Context;
import android.util.Log;

import com.fenraren.islash.abstracts.GlobileScreenElement;
import com.fenraren.islash.gamePlayScreen.GameController;
import com.fenraren.islash.gamePlayScreen.iap.BonusTimeControllerDelegate;
import com.fenraren.islash.gamePlayScreen.iap.EquipmentType;
import com.fenraren.islash.iphoneEngine.CGPoint;
import com.fenraren.islash.iphoneEngine.GameState;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.PackedTextures.Gameplay_1_Textures;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.SafeEntityRemover;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Set;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Bonus extends GlobileScreenElement implements BonusTimeControllerDelegate {
	
	public static final String BONUS_TYPE_BOMB  = "bomb"; 
	public static final String BONUS_TYPE_TIME  = "time";
	public static final String BONUS_TYPE_BLADE = "blade";
	public static final String BONUS_TYPE_ICE = "ice";
	
	public static final String BONUS_TYPE_POWERSLASH = "ps";
	public static final int kTotalBonusType = 5;
	
	static final int kIndicatorMaxCount = 5;
	static final float kIndicatorStartX = 463;
	static final float kIndicatorStartY = 45;
	static final float kIndicatorSpace = 4.5f;

	/**
	 * Each icon checks this on touch: while it is false, taps are swallowed without effect, and
	 * generateAtPoint spawns nothing.
	 */
	public boolean enable;
	
	Scene scene;
	Rectangle topLayer;
	Rectangle levelShapeContainer;
	public ArrayList<BonusIcon> icons;
	ArrayList<BonusIndicator> indicators;
	HashMap<String, Float> bonuses; // <bonus type, appearing percent>
	BonusTimeCounter ctrl;
	GameController gameController;
	/**
	 * Holds the type whose timed effect is running, which generateAtPoint skips. It returns to the
	 * empty string when the counter finishes or on reset.
	 */
	public String currentBonus;
	
	public boolean isBonusEnable() {
		return enable;
	}
	
	public Bonus(ResolutionManager rm, Engine engine, Context context, Rectangle levelShapeHolder, Rectangle topLayer, GameController ctrl) {
		super(rm, engine, context);
		this.gameController = ctrl;
		this.levelShapeContainer = levelShapeHolder;
		this.topLayer = topLayer;
		icons = new ArrayList<BonusIcon>();
		indicators = new ArrayList<BonusIndicator>();
		bonuses = new HashMap<String, Float>();
		this.ctrl = null;
		currentBonus = "";
		enable = true;
	}
	
	/**
	 * Re-adding a name replaces its threshold.
	 */
	public void addBonusWithName(String name, float percent) {
		bonuses.put(name, percent);
	}
	
	/**
	 * The name is matched with == against the BONUS_TYPE constants, so callers pass those
	 * constants themselves. The new icon attaches itself to the level container and the scene, and
	 * GameState records the gain.
	 */
	void addBonusIcon(String name, float x, float y) {
		TextureRegion tr = null;
		if (name == BONUS_TYPE_BOMB) {
			tr = AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.BONUS_BOMB_ID);
		} else if (name == BONUS_TYPE_TIME) {
			tr = AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.BONUS_TIME_ID);
		} else if (name == BONUS_TYPE_BLADE){
			tr = AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.BONUS_BLADE_ID);
		} else if (name == BONUS_TYPE_ICE) {
			tr = AssetLoader.gamePlay_1_library.get(Gameplay_1_Textures.BONUS_ICE_ID);
		}
		icons.add(new BonusIcon(scene, this, levelShapeContainer, resolutionMngr, tr, name, x, y));
		
		GameState.bonusGained(name);
	}
	
	/**
	 * A type is eligible when its threshold is at or below percent and it is not currentBonus.
	 * Blade also needs fewer than kIndicatorMaxCount indicators, and time needs TIME equipment to
	 * be inactive. One eligible type is picked at random. Example: bomb 0.2, ice 0.5 and time 0.1
	 * at percent 0.3, with time current, leave only bomb.
	 */
	public void generateAtPoint(CGPoint p, float percent) {
		if (!enable || bonuses.size() <= 0)
			return;
		
		ArrayList<String> realBons = null;
		Set<String> keys = bonuses.keySet();
		for (String key:keys) {
			if (bonuses.get(key) <= percent &&
			    key != currentBonus &&
				(key != BONUS_TYPE_BLADE || indicators.size() < kIndicatorMaxCount) &&
				(key != BONUS_TYPE_TIME || !gameController.equipment.isEquipmentActive(EquipmentType.TIME))) {
				if (realBons == null)
					realBons = new ArrayList<String>(bonuses.size());
				realBons.add(key);				
			}
		}
		if (realBons != null) {
			Random rand = new Random();
			addBonusIcon(realBons.get(java.lang.Math.abs(rand.nextInt()) % realBons.size()), p.x, p.y);
		}
	}
	
	/**
	 * Discarded items are gathered first and removed after the loop, because removing from a list
	 * while for-each iterates over it throws ConcurrentModificationException.
	 */
	public void update(float delta) {
		if (icons.size() > 0) {
			ArrayList<BonusIcon> tempArray = null;
			for (final BonusIcon icon : icons) {
				if (icon.shouldBeDiscarded) {
					SafeEntityRemover.remove(context, icon.bonusIconSprite);
					if (tempArray == null) {
						tempArray = new ArrayList<BonusIcon>(icons.size());
					}
					tempArray.add(icon);
				} else {
					icon.update(delta);
				}
			}
			if (tempArray != null) {
				icons.removeAll(tempArray);
			}
		}
		
		if (indicators.size() > 0) {
			ArrayList<BonusIndicator> tempArray = null;
			for (final BonusIndicator bi : indicators) {
				if (bi.shouldBeDiscarded) {
					SafeEntityRemover.remove(context, bi.sprite);
					if (tempArray == null) {
						tempArray = new ArrayList<BonusIndicator>(indicators.size());
					}
					tempArray.add(bi);
				} else {
					bi.update(delta);
				}
			}
			if (tempArray != null) {
				indicators.removeAll(tempArray);
			}		
		}
		
		// The counter flags itself after its closing animation, and removeCtrl then unregisters
		// and detaches it.
		if (ctrl != null) {
			if (ctrl.shouldBeDiscarded) {
				this.removeCtrl();
			} else {
				ctrl.update(delta);
			}
		}
	}
	
	/**
	 * Returns the smallest threshold. 0 doubles as the not-yet-set marker, so an empty table
	 * yields 0.
	 */
	float getMinPercentage() {
		float percentage = 0;
		Set<String> keys = bonuses.keySet();
		for (String key : keys) {
			if (percentage == 0 || percentage > bonuses.get(key)) {
				percentage = bonuses.get(key);
			}
		}
		return percentage;
	}
	
	
	
	/**
	 * Any running counter is dropped first, so only one exists at a time. The new three-second
	 * counter takes its position from the arranger and reports back through
	 * bonusControlDidFinishWithType.
	 */
	void addBonusController(String aName) {
		this.removeCtrl();
		this.ctrl = new BonusTimeCounter(resolutionMngr, engine, context, 3.0f,
									gameController.bonusControllerArranger.getXForNewPosition(),
									gameController.bonusControllerArranger.getYForNewPosition(),
									levelShapeContainer);
		this.ctrl.delegate = this;
		gameController.bonusControllerArranger.watchController(ctrl);
		this.currentBonus = aName;
		GameState.bonusActive(aName);
	}
	
	@Override
	public void bonusControlDidFinishWithType(EquipmentType t) {
		Log.d("time", "did finish 2");
		gameController.GAME_KEY_BONUS_TIME_END();
		GameState.bonusDeActive(this.currentBonus);
		this.currentBonus = "";
	}
	
	/**
	 * Does nothing when there is no counter.
	 */
	void removeCtrl() {
		if (ctrl != null) {
			gameController.bonusControllerArranger.forgetController(ctrl);
			SafeEntityRemover.remove(context, ctrl.frame);
			ctrl = null;
		}
	}
	
	/**
	 * Indicators stack leftward, each 30 wide with 4.5 between. The first sits at 463 - 30 = 433
	 * and the second at 463 - 60 - 4.5 = 398.5. Indicators still fading out count toward the size.
	 */
	void addBladeIndicator() {
		float ix = kIndicatorStartX - (indicators.size() + 1)*BonusIndicator.kBonusIndicatorIconWidth - (indicators.size())*kIndicatorSpace;
		float iy = kIndicatorStartY - resolutionMngr.levelSceneIndent + 20;
		indicators.add(new BonusIndicator(BonusIndicator.kBonusIndicatorTypeBlade, ix, iy, levelShapeContainer));
	}
	
	/**
	 * Starts the exit animation of the newest indicator that is not already leaving. It leaves the
	 * list only later, when update finds it discarded.
	 */
	public void removeBladeIndicator() {
		int count = indicators.size();
		for (int loop = count; loop > 0; loop--) {
			BonusIndicator tIndicator = indicators.get(loop - 1);
			if (tIndicator.shouldBeRemoved == false) {
				tIndicator.remove();
				break;
			}
		}
	}
	
	/**
	 * Detaches every indicator immediately, with no exit animation.
	 */
	void removeAllIndicators() {
		for (final BonusIndicator tIndicator : indicators) {
			SafeEntityRemover.remove(context, tIndicator.sprite);
		}
		indicators.clear();
	}
	
	void toogle(String aName) {
		if (aName == BONUS_TYPE_BOMB) {
			gameController.GAME_KEY_BONUS_BOMB();
		} else if (aName == BONUS_TYPE_TIME) {
			this.addBonusController(aName);
			gameController.GAME_KEY_BONUS_TIME_START();
		} else if (aName == BONUS_TYPE_BLADE) {
			addBladeIndicator();
			gameController.GAME_KEY_BONUS_BLADE();
		} else if (aName == BONUS_TYPE_ICE) {
			gameController.GAME_KEY_BONUS_ICE();
		}
		GameState.bonusUsed(aName);
	}
	
	
	/**
	 * Also clears the thresholds, so types must be registered again before anything spawns.
	 */
	public void reset() {
		this.enable = true;
		removeAll();
	}
	
	void removeAll() {
		for (BonusIcon icon : icons) {
			SafeEntityRemover.remove(context, icon.bonusIconSprite);
		}
		this.icons.clear();
		this.bonuses.clear();
		this.currentBonus = "";
		removeCtrl();
		removeAllIndicators();
	}

	@Override
	public void onLoadComplete() { }
	
	@Override
	public void onLoadScene(Scene scene) {
		this.scene = scene;		
	}

	
}
