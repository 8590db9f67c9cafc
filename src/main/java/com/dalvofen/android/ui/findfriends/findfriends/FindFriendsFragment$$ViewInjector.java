/*
 * Butter Knife view binding for FindFriendsFragment. inject looks up each view by id in source,
 * casts it to the field's type and stores it, then wires the confirm view's click to
 * onConfirmClick; reset nulls the six view fields. findRequiredView fails with the quoted field or
 * method name when an id is absent from the layout, and a layout view of another type fails at the
 * cast.
 */
package com.dalvofen.android.ui.findfriends.findfriends;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;
import com.dalvofen.android.ui.utils.ClearableEditText;

public class FindFriendsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalvofen.android.ui.findfriends.findfriends.FindFriendsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.loading_container, "field 'loadingContainer'");
    target.loadingContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = (TextView) view;
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = (ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.shadow, "field 'searchShadow'");
    // Kept as a plain View, so no cast is needed.
    target.searchShadow = view;
    view = finder.findRequiredView(source, R.id.confirm, "method 'onConfirmClick'");
    // The listener is set only here; reset does not remove it from the confirm view.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onConfirmClick(p0);
        }
      });
  }

  public static void reset(com.dalvofen.android.ui.findfriends.findfriends.FindFriendsFragment target) {
    target.progressBar = null;
    target.loadingContainer = null;
    target.recyclerView = null;
    target.message = null;
    target.search = null;
    target.searchShadow = null;
  }
}
