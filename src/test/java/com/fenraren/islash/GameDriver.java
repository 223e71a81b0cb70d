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
import com.fenraren.islash.screens.GamePlayScreen;
import com.fenraren.islash.screens.LevelSelectionScreen;
import com.fenraren.islash.screens.MenuScreen;
import com.fenraren.islash.screens.SetSelectionScreen;
import com.fenraren.islash.utility.Deallocater;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.ScreenLoader;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the game as a user would: launches iSlash the way Android does, runs the engine's clock,
 * finds what is on screen by walking the current scene, and touches the render view at scene
 * coordinates.
 */
public class GameDriver {
	public final ActivityController<iSlash> controller;
	public final iSlash activity;
	private final View view;
	private final float sceneHeight;

	private GameDriver(ActivityController<iSlash> controller) {
		this.controller = controller;
		activity = controller.get();
		view = activity.findViewById(R.id.renderSurfaceView);
		sceneHeight = new ResolutionManager(activity).virtualHeight;
	}

	/**
	 * The host's part: registers the Play Store's billing service stand-in, then starts iSlash.
	 */
	public static GameDriver launch() {
		Application application = RuntimeEnvironment.getApplication();
		shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.MarketBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "com.android.vending.billing.MarketBillingService"),
				MarketBillingService.getBinder(application));
		return new GameDriver(Robolectric.buildActivity(iSlash.class).setup());
	}

	/**
	 * The game's saved data, as the device keeps it between launches.
	 */
	public static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Leaves the game the way a user does from the menu (hardware BACK ends it) and starts it again.
	 */
	public GameDriver relaunch() {
		pressBack();
		controller.pause().stop().destroy();
		return launch();
	}

	public void run(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/**
	 * Runs the clock in steps of 0.1 s until the condition holds; fails after the given time.
	 */
	public void runUntil(String what, float maxSeconds, BooleanSupplier condition) {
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
		if (!entity.isVisible()) {
			return;
		}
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
		float px = sceneX * view.getWidth() / 480f;
		float py = sceneY * view.getHeight() / sceneHeight;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * A finger down and up at one point, a frame apart.
	 */
	public void tap(float sceneX, float sceneY) {
		touch(MotionEvent.ACTION_DOWN, sceneX, sceneY);
		run(0.05f);
		touch(MotionEvent.ACTION_UP, sceneX, sceneY);
	}

	/**
	 * A finger pressed at the first point, moved through the others in small steps, and lifted.
	 */
	public void drag(float... points) {
		touch(MotionEvent.ACTION_DOWN, points[0], points[1]);
		for (int i = 2; i < points.length; i += 2) {
			float fromX = points[i - 2], fromY = points[i - 1];
			for (int s = 1; s <= 10; s++) {
				touch(MotionEvent.ACTION_MOVE, fromX + (points[i] - fromX) * s / 10, fromY + (points[i + 1] - fromY) * s / 10);
				run(0.016f);
			}
		}
		touch(MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]);
	}

	public void pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	// The way through the menus into a level.

	/**
	 * Waits for the menu with its Play button in place (the first visit plays the intro first).
	 */
	public void toMenu() {
		waitFor(MenuScreen.class);
		runUntil("Play button", 10, () -> !shapes(260, 260).isEmpty());
		run(1.5f);
	}

	/**
	 * From the menu: Play, then the set's plate (1 to 3).
	 */
	public void toLevelSelection(int set) {
		tap(shapes(260, 260).get(0));
		waitFor(SetSelectionScreen.class);
		tap(shapes(360, 190).get(set - 1));
		waitFor(LevelSelectionScreen.class);
	}

	/**
	 * From level selection: the thumbnail of the level (1 to 50 within the set); its page must be
	 * the one showing.
	 */
	public void openLevel(int levelInSet) {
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
			float from = shownPage() < page ? 400 : 100;
			drag(from, 400, 500 - from, 400);
			run(0.5f);
		}
	}

	// Inside a level.

	/**
	 * The centres of the level's stars on screen (their sprites are 45 or 62 wide), in drawing
	 * order.
	 */
	public List<float[]> starPositions() {
		List<float[]> positions = new ArrayList<float[]>();
		for (float size : new float[] { 45, 62 }) {
			for (RectangularShape star : shapes(size, size)) {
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
		for (RectangularShape shape : shapes(480, 854)) {
			if (shape instanceof Rectangle) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Taps the level's pause button (60x60 at (20, H - mainSceneIndent - 70)).
	 */
	public void tapPauseButton() {
		ResolutionManager r = new ResolutionManager(activity);
		tap(20 + 30, r.virtualHeight - r.mainSceneIndent - 70 + 30);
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
		tap(6 + x, (r.virtualHeight - 310) / 2 - banner - 93 + y);
	}

	/**
	 * Taps the level's equipment button (60x60 at (413, H - mainSceneIndent - 70)), which opens or
	 * closes the equipment menu, and waits for the menu's buttons to slide.
	 */
	public void tapEquipmentButton() {
		ResolutionManager r = new ResolutionManager(activity);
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
		float y = r.virtualHeight - r.mainSceneIndent - 70 - 420 + 82 * index;
		for (RectangularShape button : shapes(80, 80)) {
			if (button.convertLocalToSceneCoordinates(0, 0)[1] == y) {
				return button;
			}
		}
		throw new AssertionError("no equipment menu button at y " + y);
	}
}
