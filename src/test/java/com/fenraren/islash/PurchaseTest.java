/*
 * Sets the billing service's answer to PURCHASED before launch, buys a pack from the menu's store,
 * then checks the inventory, the analytics event, the ads flag, the stored marker and the banner.
 * It then relaunches to show that all of it was stored, not just held in memory. The @After resets
 * the answer, because the setting is static.
 */
package com.fenraren.islash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.android.vending.billing.MarketBillingService;
import com.fenraren.islash.gamePlayScreen.iap.EquipmentType;
import com.fenraren.islash.gamePlayScreen.iap.InventoryManager;
import com.fenraren.islash.screens.MenuScreen;
import com.fenraren.islash.screens.StoreScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A purchase that Google Play's billing stand-in, told by the test, answers PURCHASED. In a class
 * of its own: ads, once off, stay off for the whole process.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	@After
	public void billingAnswersUnpaidAgain() {
		// Without this reset, later tests in the same process would get every purchase answered as
		// paid.
		MarketBillingService.setAnswerPurchased(false);
	}

	@Test
	public void paidPackIsAddedAndTurnsAdsOffForGood() {
		MarketBillingService.setAnswerPurchased(true);
		GameDriver game = GameDriver.launch();
		game.toMenu();
		// One child in the ad layout means the banner is up before the purchase.
		assertEquals(1, ((ViewGroup) game.activity.findViewById(R.id.adViewLayout)).getChildCount());
		// The only 180x180 shape on the menu is the store button.
		game.tap(game.shapes(180, 180).get(0));
		game.waitFor(StoreScreen.class);
		// 10 Star Killers.
		game.tap(game.shapes(110, 55).get(1));
		game.run(0.5f);
		// The 40x40 spinner ring is gone once the store has answered.
		assertTrue(game.shapes(40, 40).isEmpty());
		assertEquals(13, InventoryManager.getEquipmentCountFromFile(EquipmentType.BOMB));
		assertEquals(3, InventoryManager.getEquipmentCountFromFile(EquipmentType.TIME));
		assertTrue(GameDriver.flurryEvents().contains("IapBought_10_Star_Killer_Pack"));
		assertTrue(InventoryManager.isAdsDisabled(game.activity));
		// The marker's content is not checked, only that it is set and then kept unchanged after
		// the relaunch.
		String marker = GameDriver.prefs().getString("APOCALYPSE_PLEASE", "");
		assertNotEquals("", marker);
		game.tap(game.shapes(70, 70).get(0));
		game.waitFor(MenuScreen.class);
		// The menu shows no banner any more.
		assertEquals(0, ((ViewGroup) game.activity.findViewById(R.id.adViewLayout)).getChildCount());

		// Launches again within the same process, with the stored preferences and files kept.
		game = game.relaunch();
		game.toMenu();
		assertEquals(marker, GameDriver.prefs().getString("APOCALYPSE_PLEASE", ""));
		assertTrue(InventoryManager.isAdsDisabled(game.activity));
		assertEquals(13, InventoryManager.getEquipmentCountFromFile(EquipmentType.BOMB));
	}
}
