/*
 * Binds the required ActiveCourseView with id active_course to the fragment's field, failing with
 * the field name if it is missing; reset sets the field back to null.
 */
package com.dalvofen.android.ui.courses.activecourse;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class NewActiveCourseFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalvofen.android.ui.courses.activecourse.NewActiveCourseFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.active_course, "field 'activeCourseView'");
    target.activeCourseView = (com.dalvofen.android.ui.courses.activecourse.ActiveCourseView) view;
  }

  public static void reset(com.dalvofen.android.ui.courses.activecourse.NewActiveCourseFragment target) {
    target.activeCourseView = null;
  }
}
