/*
 * Binds the two TextViews of a CourseDayRequirement from its inflated layout, and reset drops both
 * references again; inject must run before either view is used.
 */
package com.dalvofen.android.ui.courses.experience.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class CourseDayRequirement$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalvofen.android.ui.courses.experience.customview.CourseDayRequirement target, Object source) {
    View view;
    // The quoted field name labels the lookup if R.id.icon is absent from the layout.
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (TextView) view;
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = (TextView) view;
  }

  public static void reset(com.dalvofen.android.ui.courses.experience.customview.CourseDayRequirement target) {
    target.icon = null;
    target.description = null;
  }
}
