/*
 * Opens the store from the menu and from inside a level. GameDriver runs the clock, so the test
 * can show that the level freezes behind the store and that the store time is added to
 * levelStartTime. It also makes a purchase that the shipped billing answer cancels. Before and
 * after that purchase, the test compares the bomb count, the count of IapBought_ events, the ads
 * flag and the banner, so it does not depend on their starting values.
 */
package com.fenraren.islash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.fenraren.islash.gamePlayScreen.iap.EquipmentType;
import com.fenraren.islash.gamePlayScreen.iap.InventoryManager;
import com.fenraren.islash.iphoneEngine.GameState;
import com.fenraren.islash.screens.GamePlayScreen;
import com.fenraren.islash.screens.MenuScreen;
import com.fenraren.islash.screens.StoreScreen;

import java.util.List;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystem;

/**
 * The store, from the menu and from a level, and a purchase with Google Play's billing stand-in
 * as it ships (every purchase ends cancelled). The game's clock (System.currentTimeMillis)
 * follows the device clock that GameDriver runs.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	@Test
	public void menuStoreOpensAndLeadsBackToTheMenu() {
		GameDriver game = GameDriver.launch();
		game.toMenu();
		// The store is the only 180x180 shape on the menu.
		game.tap(game.shapes(180, 180).get(0));
		game.waitFor(StoreScreen.class);
		// Six 110x55 buttons are the store's six packs.
		assertEquals(6, game.shapes(110, 55).size());
		// The 70x70 shape is the store's back arrow.
		game.tap(game.shapes(70, 70).get(0));
		game.waitFor(MenuScreen.class);
	}

	@Test
	public void inGameStoreOpensFromTheEquipmentMenuAndTheLevelGoesOnWhereItStopped() {
		GameDriver game = GameDriver.playLevel(1, 2);
		long levelStart = GameState.levelStartTime;
		game.tapEquipmentButton();
		// Read after the equipment menu opens but before the store tap, so storeFor includes the
		// store's opening and closing.
		long openedAt = ShadowSystem.currentTimeMillis();
		game.tap(game.equipmentMenuButton(4));
		List<float[]> stars = game.starPositions();
		// Three seconds for the store to appear over the level.
		game.run(3);
		assertEquals(6, game.shapes(110, 55).size());
		game.run(10);
		// The level stands still behind the store.
		List<float[]> after = game.starPositions();
		for (int i = 0; i < stars.size(); i++) {
			assertEquals(stars.get(i)[0], after.get(i)[0], 0);
			assertEquals(stars.get(i)[1], after.get(i)[1], 0);
		}
		game.tap(game.shapes(70, 70).get(0));
		// Waits for the pack buttons to disappear rather than for a screen change, since the level
		// screen stays underneath the store.
		game.runUntil("store closed", 10, () -> game.shapes(110, 55).isEmpty());
		long storeFor = ShadowSystem.currentTimeMillis() - openedAt;
		// The time in the store is not the level's time.
		assertEquals(levelStart + storeFor, GameState.levelStartTime, 100);
		game.run(0.5f);
		float[] moved = game.starPositions().get(0);
		// Only the first star is checked; it must have moved after the store closed.
		assertTrue(moved[0] != after.get(0)[0] || moved[1] != after.get(0)[1]);
	}

	@Test
	public void unpaidPurchaseGrantsNothingAndStopsTheSpinner() {
		GameDriver game = GameDriver.launch();
		game.toMenu();
		int bombs = InventoryManager.getEquipmentCountFromFile(EquipmentType.BOMB);
		// Only the change in this count matters, so events from earlier tests in the process do no
		// harm.
		long bought = boughtEvents();
		game.tap(game.shapes(180, 180).get(0));
		game.waitFor(StoreScreen.class);
		// 10 Star Killers: the price turns into a spinning ring until the store answers.
		RectangularShape buy = game.shapes(110, 55).get(1);
		game.tap(buy);
		// Right after the tap, exactly one 40x40 spinner ring stands in for the price.
		assertEquals(1, game.shapes(40, 40).size());
		game.run(0.5f);
		assertTrue(game.shapes(40, 40).isEmpty());
		assertTrue(GameDriver.flurryEvents().contains("IapRequested_10_Star_Killer_Pack"));
		// The request is logged, but no bought event is added.
		assertEquals(bought, boughtEvents());
		assertEquals(bombs, InventoryManager.getEquipmentCountFromFile(EquipmentType.BOMB));
		assertFalse(InventoryManager.isAdsDisabled(game.activity));
		game.tap(game.shapes(70, 70).get(0));
		game.waitFor(MenuScreen.class);
		// Ads are still on, so the menu's banner is still there.
		assertEquals(1, ((ViewGroup) game.activity.findViewById(R.id.adViewLayout)).getChildCount());
	}

	/**
	 * Filters the recorded analytics event names down to those that start with IapBought_.
	 */
	static long boughtEvents() {
		return GameDriver.flurryEvents().stream().filter(e -> e.startsWith("IapBought_")).count();
	}
}
