/*
 * Constants for achievements: one numeric-string ID per achievement, followed by the requirement
 * values that achievement checks compare game counts and measurements against. Nothing here is
 * computed; every value is a compile-time constant.
 */
package com.fenraren.islash.iphoneEngine;

public class AchievementKeys {
	/**
	 * IDs are kept as strings even though each is all digits; every value in this list is
	 * distinct, so no two achievements share a key.
	 */
	public static final String IRON_SLASHER = "597412";
	public static final String CLEAN_SLASHER =  "593842";
	public static final String OVER_SLASHER =  "597562";
	public static final String NAMELESS_HERO = "597572";
	public static final String PERFECT_TECHNIQUE = "597582";
	public static final String DEDICATED_NINJA =  "597592";
	public static final String SLEEPLESS_NINJA =  "597602";
	public static final String CRAZY_SLASHER =  "597612";
	public static final String PSYCHO_SLASHER =  "597622";
	public static final String COMBO_MASTER =  "597642";
	public static final String BOMB_SQUAD = "597652";
	public static final String FLYING_DAGGER =  "597662";
	public static final String CROWD_PLEASER =  "597672";
	public static final String GHOST_HUNTER =  "597682";
	public static final String TACTICAL_INITIATIVE = "597692";
	public static final String NEED_NO_TOYS =  "597712";
	public static final String BOMBER =  "597722";
	public static final String TIME_BENDER =  "597732";
	public static final String BONUS_MASTER =  "597742";
	public static final String MONK =  "597752";
	public static final String ASSASIN = "580692";
	public static final String SUPER_SLASH = "580702";
	public static final String BE_WATER = "597632";
	public static final String BE_COOL = "764283";
	public static final String BLADE_RUNNER = "764263";
	public static final String COMET_KILLER = "764273";
	public static final String FROZEN_HELL = "764293";
	public static final String SPAWN_DENIED = "1074262";
	public static final String STAR_SLASHER = "1074272";
	public static final String STAR_SLAYER = "1074282";
	public static final String ONE_FELL_SWOOP = "1074252";
	public static final String TALENTED_NINJA = "597702";
	
	// Achievement requirement statics.
	public static final float kSliceComboMinPercentage = 5;
	/**
	 * The float constants here all hold whole numbers, so a float measurement can be compared with
	 * them without a cast.
	 */
	public static final float kSliceComboMaxMillis = 2000;
	public static final float kAAssasinFinishTime = 3;
	public static final float kANamelessHeroPercentage = 1;
	public static final float kAOverSlasherPercentage = 10;
	public static final float kAPerfectTechniquePercentage = 50;
	/**
	 * From here on the thresholds are ints, ranging from 1 up to 10000.
	 */
	public static final int kASleeplessNinjaStartCount = 100;
	public static final int kADedicatedNinjaStartCount = 50;
	public static final int kAComboMasterSliceCount = 5;
	/**
	 * kAPsychoSlasherSliceCount (10000) is twice kACrazySlasherSliceCount (5000), just as
	 * kAStarSlayerCount (150) is three times kAStarSlasherCount (50).
	 */
	public static final int kAPsychoSlasherSliceCount = 10000;
	public static final int kACrazySlasherSliceCount = 5000;
	public static final int kABombSquadDestroyCount = 1;
	public static final int kACometKillerDestroyCount = 1;
	public static final int kASuperSlashSliceCount = 1;
	public static final int kABeWaterMinSliceCount = 3;
	public static final int kATacticalInitiativeSliceCount = 1;
	public static final int kANeedNoToysMinBonusCount = 3;
	public static final int kABeCoolCount = 50;
	public static final int kAFrozenHellCount = 150;
	public static final int kAStarSlayerCount = 150;
	public static final int kAStarSlasherCount = 50;
	public static final int kABonusMasterCount = 100;
	public static final int kAOneFellSwoopCount = 2;
	public static final int kATalentedNinjaMinBonusCount = 3;
	public static final int kAMonkCount = 500;
	public static final int kABomberMinBombCount = 5;
	public static final int kABladeRunnerCount = 3;

}
