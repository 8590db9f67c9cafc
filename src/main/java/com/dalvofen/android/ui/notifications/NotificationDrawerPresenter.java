package com.dalvofen.android.ui.notifications;

import com.dalvofen.android.ui.notifications.rolledup.RolledUpNotification;

/**
 * What the notification drawer asks of its presenter.
 */
public interface NotificationDrawerPresenter {
    void onActionBarIconClicked();

    /**
     * Loads the next page of older notifications, or the newest page again when refresh is true.
     */
    void loadMoreNotifications(boolean refresh);

    void onNotificationClicked(RolledUpNotification notification);
}
