/*
 * The operations the presenter uses to update the drawer UI: paged history arrives as rolled-up
 * entries, live pushes arrive as raw notifications, and the view also keeps an unread counter.
 */
package com.dalvofen.android.ui.notifications;

import com.dalvofen.android.api.models.notifications.Notification;
import com.dalvofen.android.ui.notifications.rolledup.RolledUpNotification;

import java.util.List;

public interface NotificationDrawerView {
    void addPagedNotifications(List<RolledUpNotification> notifications);
    void addPushNotifications(List<Notification> notifications);

    void clearNotifications();

    int getUnreadCount();

    void setUnreadCount(int unreadCount);
}
