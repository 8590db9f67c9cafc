/*
 * Butter Knife binder for ViewMomentFragment: inject finds the moment card and the swipe container
 * in source and casts them into the fragment's fields, while reset sets both fields back to null.
 * findRequiredView fails when a view is missing and uses the quoted field name in its message. A
 * view of another type under either id fails the cast.
 */
package com.dalvofen.android.ui.shared.viewmoment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvofen.android.R;
import com.dalvofen.android.ui.shared.feeditem.momentview.MomentCard;

public class ViewMomentFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalvofen.android.ui.shared.viewmoment.ViewMomentFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.moment, "field 'momentView'");
    target.momentView = (MomentCard) view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
  }

  public static void reset(com.dalvofen.android.ui.shared.viewmoment.ViewMomentFragment target) {
    target.momentView = null;
    target.swipeRefreshLayout = null;
  }
}
