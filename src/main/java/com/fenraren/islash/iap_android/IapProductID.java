/*
 * Holds in-app purchase product ID strings: Google Play's reserved static test IDs, which return
 * fixed responses, and the game's own store item IDs.
 */
package com.fenraren.islash.iap_android;

public class IapProductID {
	/* Test item set */
	public static final String IAP_TEST_PURCHASED 			= "android.test.purchased";
	public static final String IAP_TEST_CANCELED 			= "android.test.canceled";
	public static final String IAP_TEST_REFUNDED 			= "android.test.refunded";
	public static final String IAP_TEST_ITEM_UNAVAILABLE 	= "android.test.item_unavailable";
	/**
	 * Not final, so other code may reassign it at run time; it starts as the purchased test ID.
	 */
	public static String IAP_TEST_LAST_CLICKED_ITEM 		= IAP_TEST_PURCHASED;
	
	/* Real Market item set */
	public static final String IAP_ITEM_COMBO 			= "com.fenraren.islash.combo";
	public static final String IAP_ITEM_BOMB_10 		= "com.fenraren.islash.10_star_killers";
	public static final String IAP_ITEM_BOMB_30 		= "com.fenraren.islash.30_star_killers";
	public static final String IAP_ITEM_TIME_10 		= "com.fenraren.islash.10_time_benders";
	public static final String IAP_ITEM_POWERBLADE_10 	= "com.fenraren.islash.10_power_blades";
	public static final String IAP_ITEM_SKIP_5 			= "com.fenraren.islash.5_skip_masters";
}
