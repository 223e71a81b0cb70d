/*
 * Static helpers: exact point equality, a score built from three bonuses, and a 0–3 star rating
 * for a score.
 */
package com.fenraren.islash.iphoneEngine;

public class Common {
	
	public static boolean IntersectionPointEqualToPoint(IntersectionPoint intersectionPoint, IntersectionPoint pt) {
		return (intersectionPoint.x == pt.x && intersectionPoint.y == pt.y);
	}
	
	/**
	 * Get the score for the game
	 */
	public static int getScore(int sliceCount, double totalTimeUsed, float areaNeeded, float areaLeft) {
		
		final float SCORE_TOP = 10000;
		final float PERCENTAGE_SLICE = 0.45f;
		final float PERCENTAGE_TIME = 0.40f;
		final float PERCENTAGE_AREA = 0.15f;
		final float MAX_SLICE_COUNT = 25;
		final float MAX_TIME = 100;
		final float SCORE_BASE = 200;
		
		float sliceBonus = 0;
		if (sliceCount > 0 && sliceCount < MAX_SLICE_COUNT) {
			// Count 1 gives sqrt(1)×4500 = 4500; count 24 gives sqrt(1/24)×4500 ≈ 919; 0 or 25 and
			// above earn nothing.
			sliceBonus = (float) (SCORE_TOP * PERCENTAGE_SLICE * Math.sqrt((sliceCount - MAX_SLICE_COUNT) / (1.0 - MAX_SLICE_COUNT)));
		}
		
		float timeBonus = 0;
		if (totalTimeUsed > 0 && totalTimeUsed < MAX_TIME) {
			// About 40.4 points per unit below 100: time 1 gives 4000, time 50 about 2020.
			timeBonus = (float) (SCORE_TOP * PERCENTAGE_TIME / (MAX_TIME - 1.0) * (MAX_TIME - totalTimeUsed));
		}
		
		float areaBonus = 0;
		if (areaLeft > 0 && areaNeeded > 0 && areaNeeded < 100 && areaLeft <= areaNeeded) {
			// Quadratic, from 200 when areaLeft equals areaNeeded up toward 1500 as areaLeft nears
			// 0; needed 20 and left 10 give 1300/400×100+200 = 525.
			areaBonus = (SCORE_TOP * PERCENTAGE_AREA - SCORE_BASE) / (areaNeeded * areaNeeded) * ((areaNeeded - areaLeft) * (areaNeeded - areaLeft)) + SCORE_BASE; 	
		}
		
		if (sliceBonus < 0) {
			sliceBonus = 0;
		}
		
		if (timeBonus < 0) {
			timeBonus = 0;
		}
		
		if (areaBonus < 0) {
			areaBonus = 0;
		}
		
		return (int) (sliceBonus + timeBonus + areaBonus); 
	}
	
	/**
	 * Get how many star you get in a score
	 */
	public static int getScoreStar(int score) {
		// Scores below zero also land in the 1-star branch; 5000 gives 2 stars and 7500 gives 3.
		if (score == 0) {
			return 0;
		} else if (score < 5000) {
			return 1;
		} else if (score < 7500) {
			return 2;
		} else {
			return 3;
		}
	}
}
