/*
 * Binds the icon_container LinearLayout of a CourseLessonProgressBar into its container field,
 * where the progress icons are added, and reset clears that reference.
 */
package com.dalvofen.android.ui.courses.experience.customview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class CourseLessonProgressBar$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalvofen.android.ui.courses.experience.customview.CourseLessonProgressBar target, Object source) {
    View view;
    // The lookup uses R.id.icon_container even though the field is named container.
    view = finder.findRequiredView(source, R.id.icon_container, "field 'container'");
    target.container = (LinearLayout) view;
  }

  public static void reset(com.dalvofen.android.ui.courses.experience.customview.CourseLessonProgressBar target) {
    target.container = null;
  }
}
