package com.fenraren.islash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.android.vending.billing.MarketBillingService;
import com.fenraren.islash.utility.ResolutionManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the game as a user would: launches iSlash the way Android does, runs the engine's clock,
 * and touches the render view at scene coordinates.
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
}
