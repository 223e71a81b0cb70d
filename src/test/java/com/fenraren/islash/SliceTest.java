/*
 * Plays levels 2, 3 and 12 of set 1 and cuts their shape with strokes from GameDriver. waitForCut
 * runs the level until a candidate Cut meets the given condition. The Cut's share is the
 * percentage the stroke should take away, and its ends x1,y1 to x2,y2 are in the shape body's
 * local coordinates. The results are read from GameState (percentage, slice counts) and from the
 * live GameController's shape and stars. Other tests cover stars on both sides, iron edges,
 * strokes that begin on the pause button, deaths and restarts, and the level's end.
 */
package com.fenraren.islash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.fenraren.islash.GameDriver.Cut;
import com.fenraren.islash.gamePlayScreen.GameController;
import com.fenraren.islash.gamePlayScreen.iap.EquipmentType;
import com.fenraren.islash.gamePlayScreen.iap.InventoryManager;
import com.fenraren.islash.iphoneEngine.CGPoint;
import com.fenraren.islash.iphoneEngine.GameState;
import com.fenraren.islash.iphoneEngine.GameStateKey;
import com.fenraren.islash.iphoneEngine.Shape.BoundaryShapePoint;
import com.fenraren.islash.iphoneEngine.Star.Star;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Line;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Slicing the level's shape and the rules of the cut, played on levels 2, 3 and 12.
 */
@RunWith(RobolectricTestRunner.class)
public class SliceTest {

	@Test
	public void aCutAcrossTheShapeTakesAPieceAwayAndShortensTheBambooBar() {
		GameDriver game = GameDriver.playLevel(1, 3);
		// Cut::safe asks for a cut whose removed piece is free of the moving stars.
		Cut cut = game.waitForCut("a cut clear of the stars", Cut::safe);
		game.stroke(cut);
		game.run(0.1f);

		GameController level = GameDriver.game();
		// For example, a share of 30 must leave about 70, within 0.5.
		assertEquals(100 - cut.share, GameState.currentShapePercentage, 0.5f);
		assertEquals(1, GameState.sliceCount);
		// The piece without stars went; every star is inside what is left.
		for (Star star : level.stars) {
			// A star's centre is its sprite's top-left corner plus its radius on each axis.
			assertTrue(level.ss.boundaryShape.pointIsInside(new CGPoint(star.starSprite.getX() + star.radius, star.starSprite.getY() + star.radius)));
		}
		// The bamboo bar (438 units long, 5 in from its left end) is cut, slanted, at that share.
		float barEnd = 0;
		// The bar's cut end is its rightmost shape point.
		for (BoundaryShapePoint p : level.percentage.ss.boundaryShape.shapePoints) {
			barEnd = Math.max(barEnd, p.x);
		}
		// For example, 70% puts the end near 5 + 4.38×70 = 311.6; the tolerance of 12 allows for
		// the slant of the cut.
		assertEquals(5 + 4.38f * GameState.currentShapePercentage, barEnd, 12);
	}

	@Test
	public void starsOnBothSidesOfTheCutKeepTheShapeWhole() {
		GameDriver game = GameDriver.playLevel(1, 3);
		// With stars on both sides, no piece is free of stars, so nothing is removed.
		game.stroke(game.waitForCut("a cut between the stars", c -> c.clear && c.starsOnBothSides));
		game.run(0.1f);

		assertEquals(100, GameState.currentShapePercentage, 0);
		assertEquals(0, GameState.sliceCount);
		// Six points is the level's untouched shape, the same count that a restart brings back.
		assertEquals(6, GameDriver.game().ss.boundaryShape.shapePoints.length);
	}

	@Test
	public void withNoStarsLeftTheLargerPieceStays() {
		GameDriver game = GameDriver.playLevel(1, 2);
		// Level 2 has three stars; three Star Killers blow them up.
		for (int i = 0; i < 3; i++) {
			game.useEquipment(1);
		}
		assertTrue(GameDriver.game().stars.isEmpty());
		// A share under 40 makes the removed piece the smaller one, so the larger one stays and
		// the result is 100 minus the share.
		Cut cut = game.waitForCut("a cut off one side", c -> c.share > 5 && c.share < 40);
		game.stroke(cut);
		game.run(0.1f);

		assertEquals(100 - cut.share, GameState.currentShapePercentage, 0.5f);
	}

	@Test
	public void aStrokeFromThePauseButtonThatLiftsOnTheShapeCutsNothing() {
		GameDriver game = GameDriver.playLevel(1, 3);
		GameController level = GameDriver.game();
		// The body's middle, turned into scene coordinates so the drag can end there.
		float[] middle = level.ss.body.convertLocalToSceneCoordinates(level.ss.body.getWidth() / 2, level.ss.body.getHeight() / 2);
		game.drag(game.pauseButton()[0], game.pauseButton()[1], middle[0], middle[1]);
		game.run(0.1f);

		// Input is still on, so the stroke neither cut anything nor opened the pause popup.
		assertTrue(level.isInputEnabled());
		assertEquals(100, GameState.currentShapePercentage, 0);
		assertEquals(0, GameState.sliceCount);
	}

	@Test
	public void aStrokeBegunOnThePauseButtonDoesNotGoOnFromTheLastTouch() {
		GameDriver game = GameDriver.playLevel(1, 3);
		Cut cut = game.waitForCut("a cut clear of the stars", Cut::safe);
		// Both ends are turned from body-local to scene coordinates, because touches are given in
		// scene terms.
		float[] from = GameDriver.game().ss.body.convertLocalToSceneCoordinates(cut.x1, cut.y1);
		float[] to = GameDriver.game().ss.body.convertLocalToSceneCoordinates(cut.x2, cut.y2);
		// The tap leaves a last touch at one end of the cut. The stroke that follows starts on the
		// pause button, and it must not be joined onto that last touch.
		game.tap(from[0], from[1]);
		game.touch(MotionEvent.ACTION_DOWN, game.pauseButton()[0], game.pauseButton()[1]);
		game.touch(MotionEvent.ACTION_MOVE, to[0], to[1]);
		game.touch(MotionEvent.ACTION_UP, to[0], to[1]);
		game.run(0.1f);

		assertEquals(100, GameState.currentShapePercentage, 0);
		assertEquals(0, GameState.sliceCount);
	}

	@Test
	public void anIronEdgeBlocksTheCutUntilAPowerBladeIsUsed() {
		GameDriver game = GameDriver.playLevel(1, 12);
		// The share above 1 leaves out cuts so small that the percentage check could not tell them
		// apart.
		game.stroke(game.waitForCut("a cut through iron", c -> c.iron && c.clear && !c.starsOnBothSides && c.share > 1));
		game.run(0.1f);
		assertEquals(100, GameState.currentShapePercentage, 0);
		// The blocked cut is counted, and the shape is left whole.
		assertEquals(1, GameState.blockedSliceCount);

		// Equipment 3 is the Power Blade; one use leaves 2 in the inventory.
		game.useEquipment(3);
		assertEquals(2, InventoryManager.getEquipmentCount(EquipmentType.POWERBLADE));
		Cut cut = game.waitForCut("a cut through iron", c -> c.iron && c.clear && !c.starsOnBothSides && c.share > 1);
		game.stroke(cut);
		game.run(0.1f);
		assertEquals(100 - cut.share, GameState.currentShapePercentage, 0.5f);
		// The count stays 1, so the cut with the blade was not blocked.
		assertEquals(1, GameState.blockedSliceCount);
	}

	@Test
	public void aStarTouchingTheOpenSliceRestartsTheLevel() {
		GameDriver game = GameDriver.playLevel(1, 3);
		// Two rounds, so the stored stats can be checked after more than one death.
		for (int death = 0; death < 2; death++) {
			game.stroke(game.waitForCut("a cut clear of the stars", Cut::safe));
			game.run(0.1f);
			assertTrue(GameState.currentShapePercentage < 100);

			game.holdASliceOpenUntilAStarHitsIt();
			assertFalse(GameDriver.game().isInputEnabled());
			// A 250x250 shape shows up for the sweep; then the test waits until input is back on.
			game.runUntil("the big brother sweep", 3, () -> !game.shapes(250, 250).isEmpty());
			game.runUntil("the level back", 3, () -> GameDriver.game().isInputEnabled());
			assertEquals(100, GameState.currentShapePercentage, 0);
			// The restart brings back the whole shape (6 points) and all 4 stars of level 3.
			assertEquals(6, GameDriver.game().ss.boundaryShape.shapePoints.length);
			assertEquals(4, GameDriver.game().stars.size());
		}
		// Two deaths and three starts of the level, each counted in the stored stats.
		assertEquals(2, GameDriver.prefs().getInt(GameStateKey.getGameOverKey(1, 3), 0));
		// Three starts: the first play plus one restart after each of the two deaths.
		assertEquals(3, GameDriver.prefs().getInt(GameStateKey.getLevelReplayKey(1, 3), 0));
	}

	@Test
	public void theLevelEndsOnceTheShapeIsDownToItsTarget() {
		GameDriver game = GameDriver.playLevel(1, 3);
		// Cuts again until the percentage reaches the target, checking before each cut that the
		// level still takes input.
		while (GameState.currentShapePercentage > GameState.targetShapePercentage) {
			assertTrue(GameDriver.game().isInputEnabled());
			game.stroke(game.waitForCut("a cut clear of the stars", Cut::safe));
			game.run(0.1f);
		}
		assertFalse(GameDriver.game().isInputEnabled());
		// The popup's flag turns false within 4 s, once the level-end popup is up.
		game.runUntil("the level-end popup", 4, () -> !GameController.canIShowPausePopupOnResume);
	}

	@Test
	public void theDashedLineOfANewStrokeOutlastsTheBackLineOfTheLastOne() {
		GameDriver game = GameDriver.playLevel(1, 2);
		// Three Star Killers leave no star to hit the slices held open below.
		for (int i = 0; i < 3; i++) {
			game.useEquipment(1);
		}
		// A share over 20 gives a cut long enough to stop halfway along.
		Cut cut = game.waitForCut("a long cut", c -> c.share > 20);
		// Cloned so that from and to stay separate arrays, whatever the conversion returns.
		float[] from = GameDriver.game().ss.body.convertLocalToSceneCoordinates(cut.x1, cut.y1).clone();
		float[] to = GameDriver.game().ss.body.convertLocalToSceneCoordinates((cut.x1 + cut.x2) / 2, (cut.y1 + cut.y2) / 2).clone();
		// Lifting halfway leaves a back line; the next stroke stops halfway too, its last small
		// step drawing its dashed line.
		game.drag(from[0], from[1], to[0], to[1]);
		game.touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
		game.touch(MotionEvent.ACTION_MOVE, to[0], to[1]);
		// A 3-unit step past the midpoint makes the stroke's last small move.
		game.touch(MotionEvent.ACTION_MOVE, to[0] + 3, to[1] + 3);
		game.run(0.5f);
		assertTrue(lines((Entity) GameDriver.screen().getScene()) > 0);
	}

	/**
	 * Counts Line entities depth-first across the whole scene tree, including the entity passed
	 * in.
	 */
	private static int lines(Entity entity) {
		int count = entity instanceof Line ? 1 : 0;
		for (int i = 0; i < entity.getChildCount(); i++) {
			count += lines((Entity) entity.getChild(i));
		}
		return count;
	}
}
