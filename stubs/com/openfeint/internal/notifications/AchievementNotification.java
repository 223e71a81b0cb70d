package com.openfeint.internal.notifications;

import com.openfeint.api.Notification;
import com.openfeint.api.resource.Achievement;

/**
 * Stand-in for OpenFeint's achievement notification, written for this project's callers: an
 * Achievement/Success notification carrying the achievement under the user-data key
 * "achievement".
 */
public class AchievementNotification extends Notification {

	public AchievementNotification(Achievement achievement) {
		super(Notification.Category.Achievement, Notification.Type.Success);
		getUserData().put("achievement", achievement);
	}
}
