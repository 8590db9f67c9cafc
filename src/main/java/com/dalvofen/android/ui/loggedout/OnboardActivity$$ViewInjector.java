/*
 * Binds OnboardActivity's five view fields to views found in source through ButterKnife's finder,
 * and wires the environment label's click to the activity; reset clears the same five fields.
 */
package com.dalvofen.android.ui.loggedout;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class OnboardActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OnboardActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted description names the field in
    // that failure.
    view = finder.findRequiredView(source, R.id.onboard_pager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;

    view = finder.findRequiredView(source, R.id.bottom_pixels, "field 'pixels'");
    target.pixels = (ImageView) view;

    view = finder.findRequiredView(source, R.id.top_pixel_bar, "field 'pixelBar'");
    target.pixelBar = (ImageView) view;

    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextSwitcher) view;

    // The anonymous listener captures the final target and forwards every click, with the clicked
    // view, to onEnvIdentifierClick.
    view = finder.findRequiredView(source, R.id.env_identifier, "field 'envIdentifier' and method 'onEnvIdentifierClick'");
    target.envIdentifier = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onEnvIdentifierClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listener set in inject stays attached to the
   * label view.
   */
  public static void reset(OnboardActivity target) {
    target.viewPager = null;
    target.pixels = null;
    target.pixelBar = null;
    target.title = null;
    target.envIdentifier = null;
  }
}
