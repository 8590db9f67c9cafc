/*
 * Binds CommunityFragment's feeds pager and share button from a ButterKnife finder, routing the
 * button's clicks to onShareHappyClick; reset later drops both references.
 */
package com.dalvofen.android.ui.community;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvofen.android.R;
import com.melnykov.fab.FloatingActionButton;

public class CommunityFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CommunityFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the text names the field for that error.
    view = finder.findRequiredView(source, R.id.feeds_pager, "field 'feedsPager'");
    target.feedsPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.share_happy_fab, "field 'shareHappyFab' and method 'onShareHappyClick'");
    target.shareHappyFab = (FloatingActionButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onShareHappyClick(p0);
        }
      });
  }

  public static void reset(CommunityFragment target) {
    // Clearing both fields leaves the fragment holding no views from a destroyed layout.
    target.feedsPager = null;
    target.shareHappyFab = null;
  }
}
