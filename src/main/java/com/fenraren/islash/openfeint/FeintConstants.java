/*
 * Maps game levels to leaderboard IDs. Two fixed arrays of 50 IDs each are numbered in one run
 * into LB_SET_MAP when the class loads, and three set-wide leaderboard IDs sit beside them.
 * FeintHelper reads the map for per-level submissions and the three totals for set and overall
 * scores.
 */
package com.fenraren.islash.openfeint;

import java.util.HashMap;
import java.util.Map;

public class FeintConstants {		
	/**
	 * Application credentials as string constants; none of the methods in FeintHelper reads them.
	 */
	public static final String CLIENT_APP_ID = "YOUR_CLIENT_APP_ID"; 
	public static final String PRODUCT_KEY = "YOUR_PRODUCT_KEY";
	public static final String SECRET_KEY = "YOUR_SECRET_KEY";
	
	/**
	 * FeintHelper picks SET1 for levels below 51 and SET2 from 51 up, which matches the split in
	 * LB_SET_MAP.
	 */
	public static final String LB_SET1_TOTAL_SCORE = "515674";
	public static final String LB_SET2_TOTAL_SCORE = "515684";
	public static final String LB_TOTAL_SCORE = "502964";
	
	private static final Integer[] LB_SET1 = {484383, 484403, 484413, 484423, 484433, 502204, 502214, 502224, 502234, 
		502244, 502254, 502264, 502274, 502284,	502294,	502304,	502314,	502324,	502334,	502344,	502354,	502364,	502374,
		502384, 502394, 502404,	502414,	502424,	502434,	502444,	502454,	502464,	502474,	502484,	502494, 
		502504, 502514,	502524,	502534,	502544,	502554,	502564,	502574,	502584,	502594, 502614, 502624, 502634, 502644, 502654 };
	
	private static final Integer[] LB_SET2  =  { 502664, 502674, 502684, 502694, 502704, 502714, 502724, 502734, 502744, 502754,
		502764, 502774, 502784, 502794, 502804, 502814, 502824, 502834, 502844, 502854, 601304, 601314, 601324, 601334, 601344, 
		601354, 601364, 601374, 601384, 601394, 601404, 601414, 601424, 601434, 601444, 601454, 601464, 601474, 601484, 601494, 
		601504, 601514, 601524, 601534, 601614, 601624, 601634, 601644, 601654, 601664 };
	
	/**
	 * Keys run from 1 to 100. LB_SET1 fills keys 1 to 50, and LB_SET2 continues at 51 because
	 * counter is not reset between the loops, so level 51 maps to 502664. A key outside that range
	 * gets null.
	 */
	public static Map<Integer, Integer> LB_SET_MAP;
	static {
		LB_SET_MAP = new HashMap<Integer, Integer>();
		int counter = 1;
		for(Integer leaderBoardId : LB_SET1) {
			LB_SET_MAP.put(counter, leaderBoardId);
			counter++;
		}
		
		for(Integer leaderBoardId : LB_SET2) {
			LB_SET_MAP.put(counter, leaderBoardId);
			counter++;
		}
	}
}
