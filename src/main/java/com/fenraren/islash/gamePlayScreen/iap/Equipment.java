/*
 * Applies the four equipment items during gameplay. useEquipment reads the item's stored count,
 * fires the matching game-controller notification, and decrements the count. For TIME and
 * POWERBLADE it also marks the type active and starts a BonusTimeCounter in the arranger's next
 * slot. When a counter finishes, it calls bonusControlDidFinishWithType, which clears the active
 * mark and refreshes the menu. The owner must call update(delta) each frame so counters advance
 * and finished ones are removed. reset and dealloc clear both timed types.
 */
package com.fenraren.islash.gamePlayScreen.iap;

import android.content.Context;

import com.fenraren.islash.ReleaseConfig;
import com.fenraren.islash.abstracts.GlobileScreenElement;
import com.fenraren.islash.gamePlayScreen.GameController;
import com.fenraren.islash.iphoneEngine.Bonus.BonusTimeCounter;
import com.fenraren.islash.iphoneEngine.NSNotificationCenter;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.SafeEntityRemover;
import com.fenraren.islash.utility.SoundDirector;

import java.util.HashMap;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;

public class Equipment extends GlobileScreenElement implements BonusTimeControllerDelegate {

		Rectangle toLayer;
		GameController gameController;
		NSNotificationCenter notificationCenter;
		/**
		 * Duration of each timed counter, in seconds.
		 */
		float kPowerBladeDurationInSeconds = 60;
		BonusTimeCounter ctrlBlade;
		float kTimeBenderDurationInSeconds = 60;
		BonusTimeCounter ctrlTime;
		
		/**
		 * Value 1 means active and 0 means inactive; a missing key reads as inactive.
		 */
		HashMap<EquipmentType, Integer> activeEquipments;
		
		public Equipment(Rectangle targetScene, GameController gc, ResolutionManager resolutionMngr, Engine mEngine, Context pContext) {
				super(resolutionMngr, mEngine, pContext);
				toLayer = targetScene;
				gameController = gc;
				// The game controller doubles as the notification center that effects are posted
				// to.
				notificationCenter = gc;
				activeEquipments = new HashMap<EquipmentType, Integer>();
				
				// Test mode seeds 20 of each item, then clears the shared flag so later instances
				// don't seed again.
				if (ReleaseConfig.TEST_MODE_EQUIPMENT){
						InventoryManager.setEquipmentCountInstantly(EquipmentType.SKIP, 20);
						InventoryManager.setEquipmentCountInstantly(EquipmentType.BOMB, 20);
						InventoryManager.setEquipmentCountInstantly(EquipmentType.TIME, 20);
						InventoryManager.setEquipmentCountInstantly(EquipmentType.POWERBLADE, 20);
						InventoryManager.reloadCounts();
						ReleaseConfig.TEST_MODE_EQUIPMENT = false;
				}
		}
		
		@Override
		public void onLoadComplete() {}
		@Override
		public void onLoadScene(Scene aScene) {}
		
		void reset()
		{
				deactivateEquipmentType(EquipmentType.TIME);
				deactivateEquipmentType(EquipmentType.POWERBLADE);
				removeCtrlOfEquipmentType(EquipmentType.TIME);
				removeCtrlOfEquipmentType(EquipmentType.POWERBLADE);
		}
				
		boolean useEquipment(EquipmentType aType)
		{
				// Returns true only when an item was actually consumed.
				boolean success = false;
				
				if (aType == EquipmentType.SKIP)
				{
						int skipCount = InventoryManager.getEquipmentCount(EquipmentType.SKIP);
						
						if (skipCount > 0)
						{
								notificationCenter.GAME_KEY_EQUIPMENT_SKIP();
								InventoryManager.setEquipmentCount(EquipmentType.SKIP, skipCount - 1);
								
								success = true;
						}
				}
				else if (aType == EquipmentType.BOMB)
				{
						int bombCount = InventoryManager.getEquipmentCount(EquipmentType.BOMB);
						
						// A bomb is neither fired nor consumed when no stars are present.
						if (bombCount > 0 && gameController.stars.size() > 0)
						{
								notificationCenter.GAME_KEY_EQUIPMENT_BOMB();
								InventoryManager.setEquipmentCount(EquipmentType.BOMB, bombCount - 1);
								
								success = true;
						}
				}
				else if (aType == EquipmentType.TIME)
				{
						int timecount = InventoryManager.getEquipmentCount(EquipmentType.TIME);
						
						if (timecount > 0)
						{
								notificationCenter.GAME_KEY_EQUIPMENT_TIME_START();
								activateEquipmentType(EquipmentType.TIME);
								
								// Any existing counter is removed before the new x is read, so
								// each type has at most one counter and the new one takes the slot
								// just freed.
								if (ctrlTime != null) removeCtrlOfEquipmentType(EquipmentType.TIME);
								ctrlTime = new BonusTimeCounter(resolutionMngr, engine, context, kTimeBenderDurationInSeconds, gameController.bonusControllerArranger.getXForNewPosition(), gameController.bonusControllerArranger.getYForNewPosition(), gameController.levelShapeHolder, EquipmentType.TIME);
								ctrlTime.delegate = this;
								// The end sound plays 1.5 s before the 60 s counter ends, at 58.5
								// s.
								ctrlTime.playSoundAt(kTimeBenderDurationInSeconds - 1.5f, SoundDirector.equipment_time_end_sound);
								
								gameController.bonusControllerArranger.watchController(ctrlTime);
								
								InventoryManager.setEquipmentCount(EquipmentType.TIME, timecount - 1);
								
								success = true;
						}
				}
				else if (aType == EquipmentType.POWERBLADE) 
				{
						int pwcount = InventoryManager.getEquipmentCount(EquipmentType.POWERBLADE);
						
						if (pwcount > 0)
						{
								activateEquipmentType(EquipmentType.POWERBLADE);
								
								if (ctrlBlade != null) removeCtrlOfEquipmentType(EquipmentType.POWERBLADE);
								ctrlBlade = new BonusTimeCounter(resolutionMngr, engine, context, kPowerBladeDurationInSeconds, gameController.bonusControllerArranger.getXForNewPosition(), gameController.bonusControllerArranger.getYForNewPosition(), gameController.levelShapeHolder, EquipmentType.POWERBLADE);
								ctrlBlade.delegate = this;
								ctrlBlade.playSoundAt(kTimeBenderDurationInSeconds - 1.5f, SoundDirector.equipment_time_end_sound);
								
								gameController.bonusControllerArranger.watchController(ctrlBlade);
								
								InventoryManager.setEquipmentCount(EquipmentType.POWERBLADE, pwcount - 1);
								
								success = true;
						}
				}
						
				// Button availability is refreshed after every attempt, including failed ones.
				gameController.equipmentMenu.updateButtonAvailabilities();
				
				return success;
		}
		
		public boolean isEquipmentActive(EquipmentType equipmentType)
		{
				Object activeObject = activeEquipments.get(equipmentType);
				// The stored Integer is compared against a boxed 1.
				if (activeObject != null && activeObject.equals(1))
				{
						return true;
				}
				else 
				{
						return false;
				}
		}
		
		void activateEquipmentType(EquipmentType aType)
		{
				activeEquipments.put(aType, 1);
		}
		void deactivateEquipmentType(EquipmentType aType)
		{
				activeEquipments.put(aType, 0);
		}

		@Override
		public void bonusControlDidFinishWithType(EquipmentType aType)
		{
				deactivateEquipmentType(aType);
				// Only TIME posts an end notification; POWERBLADE just loses its active mark.
				if (aType == EquipmentType.TIME) notificationCenter.GAME_KEY_EQUIPMENT_TIME_END();
				gameController.equipmentMenu.updateButtonAvailabilities();

		}
		
		/**
		 * Unhooks the counter from the arranger, detaches its frame, and clears the field; does
		 * nothing when there is no counter.
		 */
		void removeCtrlOfEquipmentType(EquipmentType eType)
		{
				if (eType == EquipmentType.TIME)
				{
						if (ctrlTime != null) 
						{
								gameController.bonusControllerArranger.forgetController(ctrlTime);
								SafeEntityRemover.remove(context, ctrlTime.frame);
								ctrlTime = null;
						}
				}
				else if (eType == EquipmentType.POWERBLADE)
				{
						if (ctrlBlade != null) 
						{
								gameController.bonusControllerArranger.forgetController(ctrlBlade);
								SafeEntityRemover.remove(context, ctrlBlade.frame);
								ctrlBlade = null;
						}
				}
		}
		
		public void update(float delta){
				
				if (ctrlTime != null){
						// A flagged counter is removed in place of being updated in that frame.
						if (ctrlTime.shouldBeDiscarded){
								removeCtrlOfEquipmentType(EquipmentType.TIME);
						} else ctrlTime.update(delta);
				}
				if (ctrlBlade != null){
						if (ctrlBlade.shouldBeDiscarded){
								removeCtrlOfEquipmentType(EquipmentType.POWERBLADE);
						} else ctrlBlade.update(delta);
				}
		}
		
		
		void dealloc()
		{
				this.reset();
		}
}
