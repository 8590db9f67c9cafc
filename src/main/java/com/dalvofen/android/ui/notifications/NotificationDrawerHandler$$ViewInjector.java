/*
 * Fills NotificationDrawerHandler's three views from source, which is the fragment_notifications
 * layout its constructor inflates and passes to ButterKnife.inject, and reset clears them.
 */
package com.dalvofen.android.ui.notifications;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

/**
 * All three views are required, so fragment_notifications must contain each id.
 */
public class NotificationDrawerHandler$$ViewInjector {
  /**
   * The constructor sets the adapter and listeners on these fields right after this call.
   */
  public static void inject(ButterKnife.Finder finder, com.dalvofen.android.ui.notifications.NotificationDrawerHandler target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    // The view must be this package's DrawerSwipeRefreshLayout and not a plain SwipeRefreshLayout,
    // or the cast throws.
    target.swipeContainer = (DrawerSwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.notification_list, "field 'notificationList'");
    target.notificationList = (ListView) view;
    view = finder.findRequiredView(source, R.id.no_notifications, "field 'noNotifications'");
    target.noNotifications = (TextView) view;
  }

  public static void reset(com.dalvofen.android.ui.notifications.NotificationDrawerHandler target) {
    target.swipeContainer = null;
    target.notificationList = null;
    target.noNotifications = null;
  }
}
