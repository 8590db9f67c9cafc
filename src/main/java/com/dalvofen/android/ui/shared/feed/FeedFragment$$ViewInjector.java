/*
 * Wires the three views of a FeedFragment layout into its fields by id, casting each one, and
 * nulls the same fields again in reset.
 */
package com.dalvofen.android.ui.shared.feed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class FeedFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FeedFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name is what its error
    // reports.
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.smile_message, "field 'message'");
    target.message = (TextView) view;
  }

  /**
   * Once these are null, the checks in FeedFragment's setAdapter, showMessage, hideMessage and
   * setRefreshing make late presenter calls do nothing.
   */
  public static void reset(FeedFragment target) {
    target.listView = null;
    target.swipeRefreshLayout = null;
    target.message = null;
  }
}
