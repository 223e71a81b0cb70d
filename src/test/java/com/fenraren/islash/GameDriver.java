/*
 * Drives the whole app inside Robolectric. launch starts the Activity with billing bound, run
 * advances the main Looper's clock, and touch maps scene coordinates to view pixels on the render
 * view. shapes walks the current scene for visible shapes of a given size, and the menu helpers
 * chain through the screens into a level. For play, cuts scans the level polygon with parallel
 * lines at many angles, measures each line's share and its star clearance, and waitForCut and
 * stroke pick and swipe a cut.
 */
package com.fenraren.islash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.android.vending.billing.MarketBillingService;
import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.gamePlayScreen.iap.InventoryManager;
import com.fenraren.islash.gamePlayScreen.GameController;
import com.fenraren.islash.gamePlayScreen.GameHolder;
import com.fenraren.islash.gamePlayScreen.iap.EquipmentType;
import com.fenraren.islash.iphoneEngine.GameState;
import com.fenraren.islash.iphoneEngine.Shape.BoundaryShapePoint;
import com.fenraren.islash.iphoneEngine.Star.Star;
import com.fenraren.islash.iphoneEngine.Star.StarChild;
import com.fenraren.islash.iphoneEngine.Star.StarStatus;
import com.fenraren.islash.screens.GamePlayScreen;
import com.fenraren.islash.screens.LevelSelectionScreen;
import com.fenraren.islash.screens.MenuScreen;
import com.fenraren.islash.screens.SetSelectionScreen;
import com.fenraren.islash.utility.Deallocater;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.ScreenLoader;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game as a user would: launches iSlash the way Android does, runs the engine's clock,
 * finds what is on screen by walking the current scene, and touches the render view at scene
 * coordinates.
 */
public class GameDriver {
	public final ActivityController<iSlash> controller;
	public final iSlash activity;
	private final View view;
	/**
	 * The scene's virtual height; the scene's width is always taken as 480 by the coordinate
	 * mapping below.
	 */
	private final float sceneHeight;

	private GameDriver(ActivityController<iSlash> controller) {
		this.controller = controller;
		activity = controller.get();
		// Touches are dispatched to this render view, as a finger on screen would be.
		view = activity.findViewById(R.id.renderSurfaceView);
		sceneHeight = new ResolutionManager(activity).virtualHeight;
	}

	/**
	 * The host's part: registers the Play Store's billing service stand-in, then starts iSlash.
	 */
	public static GameDriver launch() {
		Application application = RuntimeEnvironment.getApplication();
		// Maps the billing bind intent to MarketBillingService's binder, so the game's bindService
		// call connects.
		shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.MarketBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "com.android.vending.billing.MarketBillingService"),
				MarketBillingService.getBinder(application));
		// setup takes the Activity through create, start, postCreate, resume and visible.
		return new GameDriver(Robolectric.buildActivity(iSlash.class).setup());
	}

	/**
	 * The game's saved data, as the device keeps it between launches.
	 */
	public static SharedPreferences prefs() {
		// Kept by the shared application, so values survive relaunch and can be set before launch,
		// as playLevel does.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Leaves the game the way a user does from the menu (hardware BACK ends it) and starts it again.
	 */
	public GameDriver relaunch() {
		// BACK is pressed from the menu first, as a user leaves; the lifecycle calls then finish
		// the old Activity.
		pressBack();
		controller.pause().stop().destroy();
		// Callers must switch to the returned driver; this one still points at the destroyed
		// Activity.
		return launch();
	}

	/**
	 * The analytics events logged so far: the Flurry stand-in writes each to logcat.
	 */
	public static List<String> flurryEvents() {
		List<String> events = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Flurry")) {
			events.add(item.msg);
		}
		return events;
	}

	public void run(float seconds) {
		// Advances the paused main Looper's clock and runs everything due on it. Anything under 1
		// ms is dropped: 0.0165 s becomes 16 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/**
	 * Runs the clock in steps of 0.1 s until the condition holds; fails after the given time.
	 */
	public void runUntil(String what, float maxSeconds, BooleanSupplier condition) {
		// The condition is checked every 0.1 s and once more after the loop. With maxSeconds 0.25,
		// checks are made at 0, 0.1, 0.2 and at the end; float accumulation can add one more step.
		for (float t = 0; t < maxSeconds; t += 0.1f) {
			if (condition.getAsBoolean()) {
				return;
			}
			run(0.1f);
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("not reached in " + maxSeconds + " s: " + what);
		}
	}

	public static GlobileScreen screen() {
		return Deallocater.lastScreen;
	}

	/**
	 * Waits for the screen to be shown and its buttons to answer.
	 */
	public void waitFor(Class<? extends GlobileScreen> screenClass) {
		// Screen changes disable buttons until they are done; the extra second lets fades settle
		// before the next tap.
		runUntil(screenClass.getSimpleName(), 20, () -> screenClass.isInstance(screen()) && ScreenLoader.isButtonsEnabled);
		run(1);
	}

	/**
	 * Every visible shape of the given size in the current screen's scene, in drawing order.
	 */
	public List<RectangularShape> shapes(float width, float height) {
		List<RectangularShape> found = new ArrayList<RectangularShape>();
		collect((Entity) screen().getScene(), width, height, found);
		return found;
	}

	private static void collect(Entity entity, float width, float height, List<RectangularShape> found) {
		// An invisible entity hides its whole subtree, so its children are not searched.
		if (!entity.isVisible()) {
			return;
		}
		// Sizes are compared exactly, so the sizes asked for must match the shapes' own width and
		// height.
		if (entity instanceof RectangularShape && ((RectangularShape) entity).getWidth() == width
				&& ((RectangularShape) entity).getHeight() == height) {
			found.add((RectangularShape) entity);
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			collect((Entity) entity.getChild(i), width, height, found);
		}
	}

	/**
	 * Taps the middle of a shape as it stands on screen.
	 */
	public void tap(RectangularShape shape) {
		float[] centre = shape.convertLocalToSceneCoordinates(shape.getWidth() / 2, shape.getHeight() / 2);
		tap(centre[0], centre[1]);
	}

	public void touch(int action, float sceneX, float sceneY) {
		// With a view 960 px wide, scene x 240 maps to 480 px; with sceneHeight 854 and a view
		// 1708 px high, scene y 427 maps to 854 px.
		float px = sceneX * view.getWidth() / 480f;
		float py = sceneY * view.getHeight() / sceneHeight;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
		view.dispatchTouchEvent(event);
		// The event goes back to the pool after dispatch; the view is done with it by then.
		event.recycle();
	}

	/**
	 * A finger down and up at one point, a frame apart.
	 */
	public void tap(float sceneX, float sceneY) {
		touch(MotionEvent.ACTION_DOWN, sceneX, sceneY);
		// Down and up are 50 ms apart, so the engine sees the press in one frame and the release
		// in a later one.
		run(0.05f);
		touch(MotionEvent.ACTION_UP, sceneX, sceneY);
	}

	/**
	 * A finger pressed at the first point, moved through the others in small steps, and lifted.
	 */
	public void drag(float... points) {
		// Points are x,y pairs, so the array length must be even and at least 2; one point gives a
		// press and a lift in the same place.
		touch(MotionEvent.ACTION_DOWN, points[0], points[1]);
		for (int i = 2; i < points.length; i += 2) {
			float fromX = points[i - 2], fromY = points[i - 1];
			// Each leg is ten moves, 16 ms apart. For example, drag(400, 400, 100, 400) moves in
			// 30-unit steps over 160 ms.
			for (int s = 1; s <= 10; s++) {
				touch(MotionEvent.ACTION_MOVE, fromX + (points[i] - fromX) * s / 10, fromY + (points[i + 1] - fromY) * s / 10);
				run(0.016f);
			}
		}
		touch(MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]);
	}

	public void pressBack() {
		// Down and up are both sent, so the Activity sees a full press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	// The way through the menus into a level.

	/**
	 * Waits for the menu with its Play button in place (the first visit plays the intro first).
	 */
	public void toMenu() {
		waitFor(MenuScreen.class);
		// The Play button is 260x260; the 1.5 s wait lets its entrance finish before a tap.
		runUntil("Play button", 10, () -> !shapes(260, 260).isEmpty());
		run(1.5f);
	}

	/**
	 * From the menu: Play, then the set's plate (1 to 3).
	 */
	public void toLevelSelection(int set) {
		tap(shapes(260, 260).get(0));
		waitFor(SetSelectionScreen.class);
		// The set plates are 360x190, in drawing order: set 1 is entry 0.
		tap(shapes(360, 190).get(set - 1));
		waitFor(LevelSelectionScreen.class);
	}

	/**
	 * From level selection: the thumbnail of the level (1 to 50 within the set); its page must be
	 * the one showing.
	 */
	public void openLevel(int levelInSet) {
		// Thumbnails of every page are in the scene, so the index counts across pages: level 22 is
		// entry 21, on page 2.
		tap(shapes(128, 128).get(levelInSet - 1));
		runUntil("level", 20, () -> screen() instanceof GamePlayScreen);
		run(1);
	}

	/**
	 * On level selection: the page (0 to 4) whose hexagon is on screen, or -1.
	 */
	public int shownPage() {
		List<RectangularShape> pages = shapes(400, 540);
		for (int page = 0; page < pages.size(); page++) {
			float x = pages.get(page).convertLocalToSceneCoordinates(0, 0)[0];
			// The page whose hexagon's left edge lies within the 480-wide scene.
			if (x >= 0 && x < 480) {
				return page;
			}
		}
		return -1;
	}

	/**
	 * On level selection: swipes until the page (0 to 4) is on screen. Level selection opens on
	 * the page of the last level played, which the game keeps between launches of a test class.
	 */
	public void toPage(int page) {
		for (int swipes = 0; shownPage() != page; swipes++) {
			if (swipes == 8) {
				throw new AssertionError("page " + page + " not reached");
			}
			// A forward swipe goes from 400 to 100 and a backward one from 100 to 400; to go from
			// page 0 to page 2 takes two forward swipes.
			float from = shownPage() < page ? 400 : 100;
			drag(from, 400, 500 - from, 400);
			run(0.5f);
		}
	}

	// Playing a level: its controller, and straight cuts across its shape that keep clear of the stars.

	/**
	 * The level being played. GamePlayScreen keeps its controller in its GameHolder and neither
	 * field is public, so both are read (never written) by reflection.
	 */
	public static GameController game() {
		try {
			Field elements = GlobileScreen.class.getDeclaredField("screenElementsList");
			Field controller = GameHolder.class.getDeclaredField("levelShape");
			elements.setAccessible(true);
			controller.setAccessible(true);
			// The first GameHolder in the screen's element list is taken; a screen without one
			// fails below.
			for (Object element : (List<?>) elements.get(screen())) {
				if (element instanceof GameHolder) {
					return (GameController) controller.get(element);
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		throw new AssertionError("no level on screen");
	}

	/**
	 * A straight stroke across the shape, in the coordinates of its polygon and stars: it starts and
	 * ends outside the shape and crosses its outline exactly twice.
	 */
	public static class Cut {
		/**
		 * The stroke's ends, in the shape body's local coordinates, which stroke converts to scene
		 * coordinates.
		 */
		public float x1, y1, x2, y2;
		/**
		 * Percent of the present shape on the side without moving stars, or on the smaller side
		 * when both or neither side holds one.
		 */
		public float share;
		public boolean iron, starsOnBothSides;
		/** Every star, moving or frozen, stays clear of the cut for the stroke's time. */
		public boolean clear = true;
		/** Frozen stars on the side counted in share. */
		public int frozenCutAway;

		/** Takes away a piece with no moving star in it, and touches no star and no iron edge. */
		public boolean safe() {
			return clear && !iron && !starsOnBothSides && share > 0.5f;
		}
	}

	/**
	 * Every cut along lines at each 5 degrees and 6 units apart, as the shape and stars stand now.
	 */
	public List<Cut> cuts() {
		GameController game = game();
		BoundaryShapePoint[] shape = game.ss.boundaryShape.shapePoints;
		// With n = 0, area counts the whole polygon.
		float total = area(shape, 0, 0, 0);
		List<Cut> found = new ArrayList<Cut>();
		for (int degrees = 0; degrees < 180; degrees += 5) {
			// d is the line direction, and n = (-dy, dx) is its normal. That gives 36 directions,
			// 0 to 175 degrees.
			float dx = (float) Math.cos(Math.toRadians(degrees)), dy = (float) Math.sin(Math.toRadians(degrees));
			float nx = -dy, ny = dx, min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
			for (BoundaryShapePoint p : shape) {
				min = Math.min(min, nx * p.x + ny * p.y);
				max = Math.max(max, nx * p.x + ny * p.y);
			}
			// Lines start 3 units inside the extent and are 6 apart: projections from 0 to 100
			// give c = 3, 9, ..., 99, which is 17 lines.
			for (float c = min + 3; c < max; c += 6) {
				Cut cut = cut(game, shape, total, nx, ny, c);
				if (cut != null) {
					found.add(cut);
				}
			}
		}
		return found;
	}

	private Cut cut(GameController game, BoundaryShapePoint[] shape, float total, float nx, float ny, float c) {
		// Crossings of the line n.p = c, as distances along it (direction (ny, -nx)).
		List<Float> along = new ArrayList<Float>();
		Cut cut = new Cut();
		for (int i = 0; i < shape.length; i++) {
			BoundaryShapePoint a = shape[i], b = shape[(i + 1) % shape.length];
			float sa = nx * a.x + ny * a.y - c, sb = nx * b.x + ny * b.y - c;
			// A vertex within 1 unit of the line rejects the line, since grazing a vertex makes
			// the crossing count unreliable. Every vertex is some edge's a, so all vertices are
			// checked.
			if (Math.abs(sa) < 1) {
				return null;
			}
			if ((sa < 0) != (sb < 0)) {
				float t = sa / (sa - sb);
				along.add(ny * (a.x + t * (b.x - a.x)) - nx * (a.y + t * (b.y - a.y)));
				// Type 1 on the edge's start vertex marks an iron edge.
				cut.iron |= a.type == 1;
			}
		}
		// Only lines with exactly two crossings are kept; a line that crosses a concave shape four
		// times is dropped.
		if (along.size() != 2) {
			return null;
		}
		float from = Math.min(along.get(0), along.get(1)), to = Math.max(along.get(0), along.get(1));
		// The stroke ends up to 30 units outside, but on the screen.
		float[] start = onScreen(nx, ny, c, from, -1), end = onScreen(nx, ny, c, to, 1);
		if (start == null || end == null) {
			return null;
		}
		cut.x1 = start[0];
		cut.y1 = start[1];
		cut.x2 = end[0];
		cut.y2 = end[1];
		float positive = area(shape, nx, ny, c);
		int starsOnPositive = 0, starsOnNegative = 0, frozenOnPositive = 0, frozenOnNegative = 0;
		for (Star star : game.stars) {
			if (star.status == StarStatus.kStarStatusFalling || star.shouldBeDiscarded) {
				continue;
			}
			// The sprite's corner plus the radius gives the centre, which assumes the sprite is 2
			// × radius wide.
			float x = star.starSprite.getX() + star.radius, y = star.starSprite.getY() + star.radius;
			boolean frozen = star.status == StarStatus.kStarStatusFreezed;
			// Moving stars get a margin that grows with speed: speed 100 gives a reach of 20, so a
			// star of radius 20 needs 40 units of clearance. Frozen stars get a fixed 5.
			float reach = frozen ? 5 : 5 + 0.15f * (float) Math.hypot(star.vx, star.vy);
			cut.clear &= clearOf(cut, x, y, star.radius + reach);
			// Each child in the chain is tested with its own radius and the parent's reach.
			for (StarChild child = star.child; child != null; child = child.child) {
				cut.clear &= clearOf(cut, child.getX(), child.getY(), child.radius + reach);
			}
			// The side is decided by the star's centre only.
			boolean positiveSide = nx * x + ny * y > c;
			if (frozen) {
				frozenOnPositive += positiveSide ? 1 : 0;
				frozenOnNegative += positiveSide ? 0 : 1;
			} else if (positiveSide) {
				starsOnPositive++;
			} else {
				starsOnNegative++;
			}
		}
		cut.starsOnBothSides = starsOnPositive > 0 && starsOnNegative > 0;
		// With moving stars on neither side or on both, the smaller side counts; otherwise the
		// side without them counts. For example, with total 1000 and positive 300, stars only on
		// the negative side give share 30, and stars only on the positive side give 70.
		boolean cutPositive = starsOnPositive + starsOnNegative == 0 || cut.starsOnBothSides
				? positive < total - positive : starsOnPositive == 0;
		cut.share = 100 * (cutPositive ? positive : total - positive) / total;
		cut.frozenCutAway = cutPositive ? frozenOnPositive : frozenOnNegative;
		return cut;
	}

	/**
	 * The point at distance along on the line n.p = c, moved out (side -1 or 1) by up to 30 units
	 * while it stays on the screen.
	 */
	private float[] onScreen(float nx, float ny, float c, float along, int side) {
		// Tries 30, 27, ... down to 3 units out, which is ten tries, and keeps the first point
		// that is inside the scene.
		for (float out = 30; out >= 3; out -= 3) {
			float s = along + side * out;
			// The point is n·c + d·s: on the line, at distance s along d.
			float x = nx * c + ny * s, y = ny * c - nx * s;
			float[] scene = game().ss.body.convertLocalToSceneCoordinates(x, y);
			if (scene[0] > 0 && scene[0] < 480 && scene[1] > 0 && scene[1] < sceneHeight) {
				return new float[] { x, y };
			}
		}
		return null;
	}

	private static boolean clearOf(Cut cut, float x, float y, float distance) {
		float dx = cut.x2 - cut.x1, dy = cut.y2 - cut.y1;
		// The star's projection is clamped to the segment, so the distance is measured to the
		// nearest point of the stroke, ends included.
		float t = Math.max(0, Math.min(1, ((x - cut.x1) * dx + (y - cut.y1) * dy) / (dx * dx + dy * dy)));
		return Math.hypot(x - cut.x1 - t * dx, y - cut.y1 - t * dy) >= distance;
	}

	/** Area of the part of the polygon where n.p > c (the whole polygon when n is 0). */
	private static float area(BoundaryShapePoint[] shape, float nx, float ny, float c) {
		List<float[]> kept = new ArrayList<float[]>();
		for (int i = 0; i < shape.length; i++) {
			BoundaryShapePoint a = shape[i], b = shape[(i + 1) % shape.length];
			float sa = nx * a.x + ny * a.y - c, sb = nx * b.x + ny * b.y - c;
			// The polygon is clipped to the half-plane and its area taken by the shoelace formula.
			// For example, the square (0,0) to (10,10) with n = (1,0) and c = 4 keeps (4,0),
			// (10,0), (10,10), (4,10), an area of 60.
			boolean aIn = nx == 0 && ny == 0 || sa > 0, bIn = nx == 0 && ny == 0 || sb > 0;
			if (aIn) {
				kept.add(new float[] { a.x, a.y });
			}
			if (aIn != bIn) {
				float t = sa / (sa - sb);
				kept.add(new float[] { a.x + t * (b.x - a.x), a.y + t * (b.y - a.y) });
			}
		}
		float sum = 0;
		for (int i = 0; i < kept.size(); i++) {
			float[] p = kept.get(i), q = kept.get((i + 1) % kept.size());
			sum += p[0] * q[1] - q[0] * p[1];
		}
		// The absolute value makes the result independent of the winding direction.
		return Math.abs(sum) / 2;
	}

	/**
	 * Runs the clock until a cut meets the condition, and returns the one that takes away most.
	 */
	public Cut waitForCut(String what, Predicate<Cut> condition) {
		// A one-element array lets the lambda hand its pick out.
		Cut[] best = new Cut[1];
		runUntil(what, 30, () -> {
			// The best cut is chosen again at every try, because stars move between tries.
			best[0] = null;
			for (Cut cut : cuts()) {
				if (condition.test(cut) && (best[0] == null || cut.share > best[0].share)) {
					best[0] = cut;
				}
			}
			return best[0] != null;
		});
		return best[0];
	}

	/**
	 * A quick swipe along the cut: four moves a frame apart.
	 */
	public void stroke(Cut cut) {
		float[] from = game().ss.body.convertLocalToSceneCoordinates(cut.x1, cut.y1);
		float[] to = game().ss.body.convertLocalToSceneCoordinates(cut.x2, cut.y2);
		touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
		// Four moves 16 ms apart: about 64 ms from press to lift.
		for (int s = 1; s <= 4; s++) {
			touch(MotionEvent.ACTION_MOVE, from[0] + (to[0] - from[0]) * s / 4, from[1] + (to[1] - from[1]) * s / 4);
			run(0.016f);
		}
		touch(MotionEvent.ACTION_UP, to[0], to[1]);
	}

	/**
	 * A finger enters the shape and stays halfway across it, so the open slice spans half the
	 * shape, until a star hits the slice (the level stops taking input or a spare blade goes);
	 * then it lifts.
	 */
	public void holdASliceOpenUntilAStarHitsIt() {
		GameController level = game();
		// Iron edges are allowed only while a Power Blade is active.
		boolean powerBlade = level.equipment.isEquipmentActive(EquipmentType.POWERBLADE);
		Cut cut = waitForCut("a long line through the shape", c -> c.share > 20 && (powerBlade || !c.iron));
		float[] from = level.ss.body.convertLocalToSceneCoordinates(cut.x1, cut.y1);
		// The finger stops at the cut's midpoint, so the slice stays open.
		float[] to = level.ss.body.convertLocalToSceneCoordinates((cut.x1 + cut.x2) / 2, (cut.y1 + cut.y2) / 2);
		// The baseline count, so that a blade spent on the hit ends the wait.
		int blades = GameState.blade;
		touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
		for (int s = 1; s <= 4; s++) {
			touch(MotionEvent.ACTION_MOVE, from[0] + (to[0] - from[0]) * s / 4, from[1] + (to[1] - from[1]) * s / 4);
			run(0.016f);
		}
		runUntil("a star on the slice", 30, () -> !level.isInputEnabled() || GameState.blade < blades);
		touch(MotionEvent.ACTION_UP, to[0], to[1]);
	}

	/**
	 * Cuts away pieces with no star in them, each time the largest the stars allow, until the shape
	 * is down to the level's target; then waits for the level-end popup.
	 */
	public void completeLevel() {
		// At most 60 cuts, each of which may wait up to 30 s for a safe one.
		for (int i = 0; i < 60 && GameState.currentShapePercentage > GameState.targetShapePercentage; i++) {
			stroke(waitForCut("a safe cut", Cut::safe));
			run(0.1f);
		}
		// The flag turns false once the level-end popup is up.
		runUntil("level-end popup", 6, () -> !GameController.canIShowPausePopupOnResume);
		run(0.5f);
	}

	/**
	 * The centres of the level's stars on screen (their sprites are 45 or 62 wide), in drawing
	 * order.
	 */
	public List<float[]> starPositions() {
		List<float[]> positions = new ArrayList<float[]>();
		// All 45-wide stars come first, then all 62-wide ones, each group in drawing order.
		for (float size : new float[] { 45, 62 }) {
			for (RectangularShape star : shapes(size, size)) {
				// Cloned so each entry keeps its own values, whatever later conversions do to the
				// returned array.
				positions.add(star.convertLocalToSceneCoordinates(size / 2, size / 2).clone());
			}
		}
		return positions;
	}

	/**
	 * Whether a popup (pause, level end, tutorial) dims the screen: the popups live in a child
	 * scene, but their dimming overlay is in the screen's own scene.
	 */
	public boolean isDimmed() {
		// The overlay is a 480x854 Rectangle, which is what sets it apart from sprites of the same
		// size.
		for (RectangularShape shape : shapes(480, 854)) {
			if (shape instanceof Rectangle) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The middle of the level's pause button (60x60 at (20, H - mainSceneIndent - 70)).
	 */
	public float[] pauseButton() {
		ResolutionManager r = new ResolutionManager(activity);
		// The button's corner plus half its 60 size, in each direction.
		return new float[] { 20 + 30, r.virtualHeight - r.mainSceneIndent - 70 + 30 };
	}

	public void tapPauseButton() {
		float[] button = pauseButton();
		tap(button[0], button[1]);
	}

	/**
	 * Taps the pause popup at a point of its button container, where PausePopup places things
	 * (resume at (292, 208), levels at (84, 208), both 100x90; the sound area at (75, 151) and the
	 * music area at (131, 152), 50x50). The container is at (0, -93) in the 468x310 panel at x 6,
	 * centred, and raised by half a banner when the banner showed as the level was built (it does
	 * on level selection unless ads are off).
	 */
	public void tapPausePopup(float x, float y) {
		ResolutionManager r = new ResolutionManager(activity);
		float banner = InventoryManager.isAdsDisabled(activity) ? 0 : r.halfOfBannerHeight;
		// With virtualHeight 854 and ads off, the panel's top is at (854 - 310) / 2 = 272. The
		// levels button's centre (134, 253) is then tapped at (140, 272 - 93 + 253) = (140, 432).
		tap(6 + x, (r.virtualHeight - 310) / 2 - banner - 93 + y);
	}

	/**
	 * Taps the level's equipment button (60x60 at (413, H - mainSceneIndent - 70)), which opens or
	 * closes the equipment menu, and waits for the menu's buttons to slide.
	 */
	public void tapEquipmentButton() {
		ResolutionManager r = new ResolutionManager(activity);
		// The centre of the 60x60 button: 413 + 30 across.
		tap(413 + 30, r.virtualHeight - r.mainSceneIndent - 70 + 30);
		run(1.5f);
	}

	/**
	 * A button of the equipment menu (on screen once the menu is open): 0 skip, 1 star killer,
	 * 2 time bender, 3 power blade, 4 shop; 80x80 each, 82 apart, the first one 420 above the
	 * equipment button.
	 */
	public RectangularShape equipmentMenuButton(int index) {
		ResolutionManager r = new ResolutionManager(activity);
		// With H 854 and indent 0, the buttons' tops are at 364, 446, 528, 610 and 692; only y is
		// compared, and exactly.
		float y = r.virtualHeight - r.mainSceneIndent - 70 - 420 + 82 * index;
		for (RectangularShape button : shapes(80, 80)) {
			if (button.convertLocalToSceneCoordinates(0, 0)[1] == y) {
				return button;
			}
		}
		throw new AssertionError("no equipment menu button at y " + y);
	}

	/**
	 * In a level: opens the equipment menu (the button at bottom right), taps the item at the given
	 * place in its column (0 Skip Master, 1 Star Killer, 2 Time Bender, 3 Power Blade) and closes
	 * the menu if it stayed open; returns once its buttons, which take touches, have slid away.
	 */
	public void useEquipment(int index) {
		tapEquipmentButton();
		tap(equipmentMenuButton(index));
		run(0.2f);
		// If the menu is still enabled, it stayed open, so it is closed here; otherwise it closed
		// itself, and the wait covers its slide.
		if (game().equipmentMenu.isEnabled) {
			tapEquipmentButton();
		} else {
			run(1.5f);
		}
	}

	/**
	 * Launches the game with every level of the set before the given one passed (and set 2 open
	 * when it is set 2), and goes from the menu into that level.
	 */
	public static GameDriver playLevel(int set, int levelInSet) {
		// Set 2 is written false for set 1, which relocks it after an earlier test. For set 2
		// level 32, levels 1 to 31 are written, as unlocked_level21 to unlocked_level231.
		SharedPreferences.Editor saved = prefs().edit().putBoolean("unlocked_set2", set == 2);
		for (int level = 1; level < levelInSet; level++) {
			saved.putBoolean("unlocked_level" + set + level, true);
		}
		// commit writes at once, before launch reads the preferences.
		saved.commit();
		GameDriver game = launch();
		game.toMenu();
		game.toLevelSelection(set);
		// Ten levels per page: level 10 is on page 0, level 11 on page 1, and level 22 on page 2.
		game.toPage((levelInSet - 1) / 10);
		game.openLevel(levelInSet);
		return game;
	}
}
