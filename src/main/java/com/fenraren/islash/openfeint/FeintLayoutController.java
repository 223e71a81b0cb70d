/*
 * Shows short OpenFeint texts one at a time on top of the Activity's view. Enqueue calls may come
 * from any thread: they append under the queue's lock and then ask the UI thread to start the next
 * notice. Each notice slides in, holds, slides out and then asks for the next one, so one notice
 * takes SLIDE_MS + HOLD_MS + SLIDE_MS = 3.5 s. All state is static and guarded by the queue's
 * monitor. Until init gives an Activity, texts only pile up.
 */
package com.fenraren.islash.openfeint;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.fenraren.islash.utility.TranslateEaseAnimation;

import java.util.LinkedList;

/**
 * Queue of OpenFeint notices (achievement, offline, welcome back). The enqueue calls may come from
 * any thread and return at once; the notices are shown one at a time on the UI thread as a text
 * bar on top of the Activity's view, sliding down in and back up out. Nothing shows before init.
 */
public class FeintLayoutController {

	private static final int SLIDE_MS = 500;
	private static final int HOLD_MS = 2500;

	/**
	 * Also serves as the lock for activity, host and showing.
	 */
	private static final LinkedList<String> queue = new LinkedList<String>();
	private static Activity activity;
	private static ViewGroup host;
	/**
	 * Set from the moment a notice is taken until its removal step; this gate keeps notices to one
	 * at a time.
	 */
	private static boolean showing = false;

	/**
	 * Called by the Activity with its root view; notices queued before are shown from now on. A
	 * notice still showing on an earlier host no longer holds up the queue.
	 */
	public static void init(Activity activity, ViewGroup host) {
		synchronized (queue) {
			FeintLayoutController.activity = activity;
			FeintLayoutController.host = host;
			// Cleared so that a notice left on the old host cannot block the new one; its removal
			// step then leaves the flag alone.
			showing = false;
		}
		showNext();
	}

	public static void enqueueAchievement(String title, String pointsText) {
		enqueue(title + " " + pointsText);
	}

	public static void enqueueYoureOffline() {
		enqueue("You're offline");
	}

	public static void enqueueWelcomeBack(String userName) {
		enqueue("Welcome back " + userName);
	}

	private static void enqueue(String text) {
		synchronized (queue) {
			queue.add(text);
		}
		showNext();
	}

	/**
	 * Starts the next notice on the UI thread unless one is showing or the queue is empty.
	 */
	private static void showNext() {
		// The Activity is copied under the lock, and runOnUiThread is then called outside it, so
		// the lock is never held while the UI thread runs.
		final Activity a;
		synchronized (queue) {
			a = activity;
		}
		if (a == null) {
			return;
		}
		a.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String text;
				ViewGroup h;
				synchronized (queue) {
					// The check is made again on the UI thread, because several showNext calls may
					// have been posted; only the first one that runs takes a notice, and the rest
					// return.
					if (showing || queue.isEmpty()) {
						return;
					}
					showing = true;
					text = queue.removeFirst();
					// The host is captured with the text, so this notice is removed from the view
					// it was added to even if init later swaps the host.
					h = host;
				}
				show(h, text);
			}
		});
	}

	/**
	 * Slides the text in from above, keeps it HOLD_MS, slides it out, removes it and shows the
	 * next. The steps are timed on the main Looper, not on animation callbacks.
	 */
	private static void show(final ViewGroup h, String text) {
		final TextView notice = new TextView(h.getContext());
		notice.setText(text);
		notice.setTextColor(Color.WHITE);
		notice.setBackgroundColor(0xC0000000);
		notice.setGravity(Gravity.CENTER);
		// Padding is 8 dp in pixels: at density 2 that is 16 px, which puts the hidden offset at
		// -96 px, six paddings above the bar's resting place.
		int pad = Math.round(8 * h.getResources().getDisplayMetrics().density);
		notice.setPadding(pad, pad, pad, pad);
		h.addView(notice, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		final float offset = -6 * pad;
		notice.startAnimation(slide(offset, 0, TranslateEaseAnimation.EASE_OUT));
		// The Handler runs on the main Looper, so the removal and the next showNext happen on the
		// UI thread, where view changes must be made.
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				notice.startAnimation(slide(0, offset, TranslateEaseAnimation.EASE_IN));
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						notice.clearAnimation();
						h.removeView(notice);
						synchronized (queue) {
							// Only the host that owns the gate may clear it; after init has
							// switched hosts, the new host's notice keeps showing set.
							if (h == host) {
								showing = false;
							}
						}
						// Called in every case: after a host switch, this starts a queued notice
						// if the new host is idle.
						showNext();
					}
				}, SLIDE_MS);
			}
		}, SLIDE_MS + HOLD_MS);
	}

	/**
	 * A vertical slide of SLIDE_MS between two y offsets in px; the view stays at the end offset.
	 */
	private static Animation slide(float fromY, float toY, int ease) {
		Animation anim = new TranslateEaseAnimation(0, 0, fromY, toY, ease);
		anim.setDuration(SLIDE_MS);
		// Fill-after keeps the bar at its end offset between the slide-in and the hold, and off
		// view after the slide-out until it is removed.
		anim.setFillAfter(true);
		return anim;
	}
}
