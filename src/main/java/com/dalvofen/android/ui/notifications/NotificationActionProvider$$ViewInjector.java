/*
 * Binds the three views of the notification action layout into NotificationActionProvider's
 * fields; reset sets them back to null.
 */
package com.dalvofen.android.ui.notifications;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class NotificationActionProvider$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.dalvofen.android.ui.notifications.NotificationActionProvider target, Object source) {
    View view;
    // Each lookup throws if its id is missing, so the layout must hold all three views.
    view = finder.findRequiredView(source, R.id.indicator_container, "field 'indicatorContainer'");
    target.indicatorContainer = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.counter_background, "field 'counterBackground'");
    target.counterBackground = (ImageView) view;
    view = finder.findRequiredView(source, R.id.unread_counter, "field 'unreadCounter'");
    target.unreadCounter = (TextView) view;
  }

  /**
   * After reset, setCounter finds counterBackground null and only stores the count.
   */
  public static void reset(com.dalvofen.android.ui.notifications.NotificationActionProvider target) {
    target.indicatorContainer = null;
    target.counterBackground = null;
    target.unreadCounter = null;
  }
}
