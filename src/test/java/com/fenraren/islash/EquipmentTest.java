/*
 * Robolectric tests of the in-level equipment menu, played on set 1 level 2. Each test gets a
 * freshly launched level from openLevelTwo, opens the menu through GameDriver, taps items by their
 * place in the column, and checks the stored counts, the star positions, the star speed measured
 * by starTravel, the screen flow or the saved preferences.
 */
package com.fenraren.islash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.fenraren.islash.gamePlayScreen.iap.EquipmentType;
import com.fenraren.islash.gamePlayScreen.iap.InventoryManager;
import com.fenraren.islash.iphoneEngine.GameState;
import com.fenraren.islash.screens.GamePlayScreen;
import com.fenraren.islash.screens.LevelSelectionScreen;
import com.fenraren.islash.screens.SetSelectionScreen;

import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The equipment menu of a level (button at the bottom right) and the equipment it spends: Star
 * Killer, Time Bender and Skip Master; 3 of each at first. Played on set 1 level 2: three small
 * stars, no iron edge, no tutorial.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentTest {
	private GameDriver game;

	@Before
	public void openLevelTwo() {
		game = GameDriver.playLevel(1, 2);
	}

	@Test
	public void menuOpensAndCloses() {
		// Power blade also starts at 3, though no test here spends one.
		for (EquipmentType type : new EquipmentType[] { EquipmentType.SKIP, EquipmentType.BOMB, EquipmentType.TIME, EquipmentType.POWERBLADE }) {
			assertEquals(3, InventoryManager.getEquipmentCount(type));
		}
		game.tapEquipmentButton();
		// Five buttons: the four items and the shop at index 4.
		for (int i = 0; i < 5; i++) {
			assertTrue("button " + i + " slid in", onScreen(game.equipmentMenuButton(i)));
		}
		game.tapEquipmentButton();
		for (int i = 0; i < 5; i++) {
			assertFalse("button " + i + " slid out", onScreen(game.equipmentMenuButton(i)));
		}
	}

	@Test
	public void starKillerExplodesALiveStar() {
		assertEquals(3, game.starPositions().size());
		game.tapEquipmentButton();
		game.tap(game.equipmentMenuButton(1));
		// Half a second lets the explosion finish and remove the star.
		game.run(0.5f);
		assertEquals(2, game.starPositions().size());
		assertEquals(2, InventoryManager.getEquipmentCount(EquipmentType.BOMB));
		// The menu stays open for the next one.
		assertTrue(onScreen(game.equipmentMenuButton(1)));
	}

	@Test
	public void timeBenderSlowsTheStarsForAMinuteAndIsGreyedMeanwhile() {
		// The baseline is measured before any equipment is used; starTravel takes 0.4 s of game
		// time.
		float normal = starTravel();
		game.tapEquipmentButton();
		game.tap(game.equipmentMenuButton(2));
		assertEquals(2, InventoryManager.getEquipmentCount(EquipmentType.TIME));
		float slowed = starTravel();
		assertTrue("slowed " + slowed + " of " + normal, slowed < normal * 0.5f);
		// While it runs, its button is greyed: a tap spends nothing.
		game.tapEquipmentButton();
		game.tap(game.equipmentMenuButton(2));
		assertEquals(2, InventoryManager.getEquipmentCount(EquipmentType.TIME));
		// From the Time Bender tap, the clock stands at about 2 s here. The check after this run
		// measures 57 to 57.4 s, inside the minute, and the one after the 5 s run measures 62.4 to
		// 62.8 s, after it.
		game.run(55);
		float still = starTravel();
		assertTrue("still slowed " + still + " of " + normal, still < normal * 0.5f);
		game.run(5);
		float again = starTravel();
		assertTrue("back to " + again + " of " + normal, again > normal * 0.8f);
	}

	@Test
	public void anEmptyOneSpendsNothingAndLightsTheShop() {
		game.tapEquipmentButton();
		// Three taps, each followed by the explosion's 0.5 s, spend every Star Killer and clear
		// the level's three stars.
		for (int i = 0; i < 3; i++) {
			game.tap(game.equipmentMenuButton(1));
			game.run(0.5f);
		}
		assertEquals(0, InventoryManager.getEquipmentCount(EquipmentType.BOMB));
		assertEquals(0, game.starPositions().size());
		// The fourth tap, with none left, spends nothing and lights the shop instead.
		game.tap(game.equipmentMenuButton(1));
		assertEquals(0, InventoryManager.getEquipmentCount(EquipmentType.BOMB));
		// The shop button's highlight, its child of the same size, flashes.
		boolean lit = false;
		for (RectangularShape shape : game.shapes(80, 80)) {
			lit |= shape.getParent() == game.equipmentMenuButton(4) && shape.getAlpha() > 0.9f;
		}
		assertTrue(lit);
	}

	@Test
	public void skipMasterSkipsToTheNextLevelAndCountsThisOnePassed() {
		// This screen is kept so the wait below can tell a new level screen from the old one.
		GamePlayScreen levelTwo = (GamePlayScreen) GameDriver.screen();
		game.tapEquipmentButton();
		game.tap(game.equipmentMenuButton(0));
		game.run(1);
		// The skip animation plays over the level, its pause and equipment buttons hidden.
		assertTrue(game.shapes(60, 60).isEmpty());
		game.runUntil("next level", 20, () -> GameDriver.screen() != levelTwo && GameDriver.screen() instanceof GamePlayScreen);
		assertEquals(3, GameState.level);
		// The key is "unlocked_level" + set + level, as in playLevel: set 1 level 2 gives
		// unlocked_level12.
		assertTrue(GameDriver.prefs().getBoolean("unlocked_level12", false));
		assertEquals(1, GameDriver.prefs().getInt("used_skip_level", 0));
		assertEquals(2, InventoryManager.getEquipmentCount(EquipmentType.SKIP));
	}

	@Test
	public void countsAreStoredEncryptedAndReadBackAfterARelaunch() {
		game.tapEquipmentButton();
		game.tap(game.equipmentMenuButton(1));
		game.run(0.5f);
		// The pause popup is a save point; its levels button leads out, BACK on to the menu.
		game.tapPauseButton();
		game.run(0.1f);
		// The count is saved when the pause popup opens; it must be present and not the plain text
		// of the count, 2.
		String stored = GameDriver.prefs().getString("EQUIPMENT_TYPE_BOMB", "");
		assertNotEquals("", stored);
		assertNotEquals("2", stored);
		// The centre of the levels button: its corner (84, 208) plus half of 100x90.
		game.tapPausePopup(84 + 50, 208 + 45);
		game.waitFor(LevelSelectionScreen.class);
		game.pressBack();
		game.waitFor(SetSelectionScreen.class);
		game.pressBack();
		game.toMenu();
		// The driver is replaced: relaunch returns a new one with a new Activity, while the saved
		// preferences carry over.
		game = game.relaunch();
		game.toMenu();
		game.toLevelSelection(1);
		game.openLevel(2);
		assertEquals(2, InventoryManager.getEquipmentCount(EquipmentType.BOMB));
	}

	private boolean onScreen(RectangularShape button) {
		// The button counts as on screen when its whole 80-wide body lies left of the 480-wide
		// scene's right edge.
		return button.convertLocalToSceneCoordinates(0, 0)[0] + 80 <= 480;
	}

	/**
	 * How far the stars go in 0.05 s: for each star the median of eight such steps (a bounce
	 * shortens a step), summed over the stars.
	 */
	private float starTravel() {
		// Assumes that the number of stars and their drawing order stay the same across the eight
		// steps.
		int stars = game.starPositions().size();
		float[][] steps = new float[stars][8];
		for (int step = 0; step < 8; step++) {
			List<float[]> from = game.starPositions();
			game.run(0.05f);
			List<float[]> to = game.starPositions();
			for (int i = 0; i < stars; i++) {
				steps[i][step] = (float) Math.hypot(to.get(i)[0] - from.get(i)[0], to.get(i)[1] - from.get(i)[1]);
			}
		}
		float travel = 0;
		for (float[] star : steps) {
			Arrays.sort(star);
			// The median of eight sorted steps is the mean of the 4th and 5th. For steps
			// 3,3,3,1,3,3,3,3, the median is 3, so one step shortened by a bounce does not lower
			// the result.
			travel += (star[3] + star[4]) / 2;
		}
		return travel;
	}
}
