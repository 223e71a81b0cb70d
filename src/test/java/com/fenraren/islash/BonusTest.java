/*
 * Robolectric tests that play real levels through GameDriver. Each test unlocks and opens a level,
 * finds a cut that meets its condition, strokes it, taps the bonus icon that appears, and then
 * runs the clock to check the effect on the stars, the blade count or the shape. The helpers look
 * only at state read through GameDriver.game() and at shapes found on screen by size.
 */
package com.fenraren.islash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenraren.islash.GameDriver.Cut;
import com.fenraren.islash.gamePlayScreen.GameController;
import com.fenraren.islash.gamePlayScreen.animations.ExpAlternateAnimation;
import com.fenraren.islash.iphoneEngine.CGPoint;
import com.fenraren.islash.iphoneEngine.GameState;
import com.fenraren.islash.iphoneEngine.Star.Star;
import com.fenraren.islash.iphoneEngine.Star.StarStatus;

import java.util.List;
import java.util.function.Predicate;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Bonuses caught after a big cut, each on a level that offers only that one: bomb (1-22), time
 * (1-26), ice (2-32) and blade (2-2); and the three-burst explosion effect.
 */
@RunWith(RobolectricTestRunner.class)
public class BonusTest {

	@Test
	public void aBombBonusBlowsUpAStar() {
		GameDriver game = GameDriver.playLevel(1, 22);
		// The count is taken before the cut, so the assertion measures the bomb alone; a safe cut
		// removes no star.
		int stars = GameDriver.game().stars.size();
		catchBonus(game, c -> c.safe() && c.share > 21);
		// Gives the bomb a frame to remove its star from the list.
		game.run(0.1f);

		assertEquals(stars - 1, GameDriver.game().stars.size());
	}

	@Test
	public void theAlternateExplosionBurstsThreeTimesInARow() {
		GameDriver game = GameDriver.playLevel(1, 22);
		// Played directly at 240,400 on the level's shape holder, with no bonus needed.
		new ExpAlternateAnimation(null, null, game.activity, GameDriver.game().levelShapeHolder).playAtPoint(new CGPoint(240, 400));
		// Each burst is 25 frames of 40 ms; the second one shows at 1.5 s.
		game.run(1.5f);
		// The burst frames are 204x204: at 1.5 s exactly one is visible, so the bursts play one
		// after another.
		assertEquals(1, game.shapes(204, 204).size());
		game.run(2);
		// At 3.5 s the last burst has ended, and no 204x204 frame is left visible.
		assertEquals(0, game.shapes(204, 204).size());
	}

	@Test
	public void aTimeBonusSlowsTheStarsForThreeSeconds() {
		GameDriver game = GameDriver.playLevel(1, 26);
		catchBonus(game, c -> c.safe() && c.share > 21);

		// Each fastestStar call itself runs 0.1 s. The checks therefore cover 0 to 0.1 s, 2.6 to
		// 2.7 s (still under 3 s) and 3.7 to 3.8 s (past 3 s).
		assertTrue(fastestStar(game) < 0.35f);
		game.run(2.5f);
		assertTrue(fastestStar(game) < 0.35f);
		game.run(1);
		assertTrue(fastestStar(game) > 0.8f);
	}

	@Test
	public void anIceBonusFreezesAStar() {
		GameDriver game = GameDriver.playLevel(2, 32);
		Star frozen = catchIce(game);
		// It glides to a stop.
		game.run(1.5f);
		float x = frozen.starSprite.getX(), y = frozen.starSprite.getY();
		game.run(1);
		// The star moved less than 1 unit during the whole second that follows the glide.
		assertEquals(0, Math.hypot(frozen.starSprite.getX() - x, frozen.starSprite.getY() - y), 1);
	}

	@Test
	public void aFrozenStarGoesWithThePieceCutAway() {
		GameDriver game = GameDriver.playLevel(2, 32);
		Star frozen = catchIce(game);
		// The cut keeps clear of every star, leaves the moving stars on one side, and takes away
		// the side that holds the frozen star.
		game.stroke(game.waitForCut("a cut around the frozen star", c -> c.clear && !c.starsOnBothSides && c.frozenCutAway == 1));
		game.run(0.1f);
		// The frozen star falls with the piece instead of staying in play.
		assertEquals(StarStatus.kStarStatusFalling, frozen.status);
	}

	@Test
	public void aBladeBonusTakesTheNextHitInsteadOfTheLevel() {
		GameDriver game = GameDriver.playLevel(2, 2);
		// Iron all round: a Power Blade lets the big cut through.
		game.useEquipment(3);
		// A share over 26 on this iron-bound level needs the blade, and it is the size this level
		// asks for before it offers the bonus.
		catchBonus(game, c -> c.clear && !c.starsOnBothSides && c.share > 26);
		game.run(0.1f);
		assertEquals(1, GameState.blade);
		float left = GameState.currentShapePercentage;

		// The star hits the open slice, and the spare blade takes that hit.
		game.holdASliceOpenUntilAStarHitsIt();
		game.run(3);
		assertEquals(0, GameState.blade);
		assertTrue(GameDriver.game().isInputEnabled());
		// The hit cost no shape and left input on, so the level was neither lost nor cut.
		assertEquals(left, GameState.currentShapePercentage, 0);
	}

	/**
	 * Makes a cut that meets the condition and taps the bonus icon that springs from it.
	 */
	private static void catchBonus(GameDriver game, Predicate<Cut> condition) {
		// Icons already on screen are taken off, so only the icon that springs from this cut is
		// left; exactly one must have appeared.
		List<RectangularShape> before = game.shapes(60, 60);
		game.stroke(game.waitForCut("a big cut", condition));
		List<RectangularShape> icons = game.shapes(60, 60);
		icons.removeAll(before);
		assertEquals(1, icons.size());
		game.tap(icons.get(0));
	}

	/**
	 * On level 2-32: two Star Killers leave two of the four stars, so the ice freezes one of them;
	 * a Power Blade opens the iron edges to the cuts; a Time Bender slows the stars and with them
	 * the ice's own clock, so the star stays frozen while a cut is sought. Returns the frozen star.
	 */
	private static Star catchIce(GameDriver game) {
		game.useEquipment(1);
		game.useEquipment(1);
		game.useEquipment(3);
		game.useEquipment(2);
		catchBonus(game, c -> c.clear && !c.starsOnBothSides && c.share > 23);
		game.run(0.1f);
		Star frozen = null;
		// The last frozen star in list order is kept if more than one is frozen.
		for (Star star : GameDriver.game().stars) {
			if (star.status == StarStatus.kStarStatusFreezed) {
				frozen = star;
			}
		}
		assertNotNull(frozen);
		return frozen;
	}

	/**
	 * The fastest star's speed over a tenth of a second, as a share of its full speed.
	 */
	private static float fastestStar(GameDriver game) {
		GameController level = GameDriver.game();
		// Positions are snapshotted first, because the stars move during the 0.1 s run below.
		float[] x = new float[level.stars.size()], y = new float[x.length];
		for (int i = 0; i < x.length; i++) {
			x[i] = level.stars.get(i).starSprite.getX();
			y[i] = level.stars.get(i).starSprite.getY();
		}
		game.run(0.1f);
		float fastest = 0;
		for (int i = 0; i < x.length; i++) {
			Star star = level.stars.get(i);
			float moved = (float) Math.hypot(star.starSprite.getX() - x[i], star.starSprite.getY() - y[i]);
			// Distance moved divided by the full-speed distance for 0.1 s. For example, vx 30 and
			// vy 40 give 5 units at full speed; a star that moved 1.5 units scores 0.3.
			fastest = Math.max(fastest, moved / (0.1f * (float) Math.hypot(star.vx, star.vy)));
		}
		return fastest;
	}
}
