/*
 * Mutable static switches with no locking: each is read where it is used, so a change shows on the
 * next read.
 */
package com.fenraren.islash;

/**
 * Build switches read across the game. The two test modes hand out items without a purchase, so
 * they stay off; they are not final because Equipment clears TEST_MODE_EQUIPMENT once used.
 */
public class ReleaseConfig {
	public static Release currentVersion = Release.BULKYPIX;
	public static boolean IAP_TEST_MODE = false;
	public static boolean TEST_MODE_EQUIPMENT = false;
}
