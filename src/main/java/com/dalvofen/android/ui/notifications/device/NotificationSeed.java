/*
 * Describes one notification for NotificationCannon: its text, tap target, alarm times and
 * repetition. It also carries an id, which defaults to Integer.MAX_VALUE, and no preference name
 * by default, so the notification always fires.
 */
package com.dalvofen.android.ui.notifications.device;

import java.util.Calendar;
import java.util.List;

public abstract class NotificationSeed {
    public abstract String getBody();

    public abstract String getTitle();

    public abstract List<Calendar> getReminderTimes();

    public abstract Class getTargetClass();

    public abstract boolean isRepeating();

    public abstract long getInterval();

    public int getNotificationId() {
        return Integer.MAX_VALUE;
    }

    public String getPreferenceFieldName() {
        return null;
    }
}
