package com.openfeint.api.resource;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for an OpenFeint achievement, written for this project's callers; no network. unlock
 * records the id in memory and answers, posted on the main Looper, whether it was new.
 */
public class Achievement {

	private static final Set<String> unlockedIds = new LinkedHashSet<String>();

	public String title;
	public int gamerscore;

	private final String id;

	public static abstract class UnlockCB {
		public abstract void onSuccess(boolean newUnlock);
	}

	public Achievement(String id) {
		this.id = id;
	}

	public void unlock(final UnlockCB cb) {
		final boolean wasNew;
		synchronized (unlockedIds) {
			wasNew = unlockedIds.add(id);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				cb.onSuccess(wasNew);
			}
		});
	}

	/**
	 * For the host and tests only: the unlocked ids, in unlock order.
	 */
	public static List<String> getUnlockedIds() {
		synchronized (unlockedIds) {
			return new ArrayList<String>(unlockedIds);
		}
	}
}
