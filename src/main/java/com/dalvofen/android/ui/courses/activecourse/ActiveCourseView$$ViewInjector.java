/*
 * Binds the widgets of an ActiveCourseView to its fields after its layout is inflated, and clears
 * them again. inject looks up each id in source through the ButterKnife finder and casts the view
 * to its field's type. The banner, title and start button are required, so a layout missing one
 * fails with that field's name in the message; reset sets all six fields to null.
 */
package com.dalvofen.android.ui.courses.activecourse;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class ActiveCourseView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalvofen.android.ui.courses.activecourse.ActiveCourseView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.active_course_banner, "field 'activeCourseBanner'");
    target.activeCourseBanner = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.active_course_title, "field 'activeCourseTitle'");
    target.activeCourseTitle = (android.widget.TextView) view;
    // The optional lookups take no description and leave the field null when the layout lacks the
    // id, which setCourse checks for.
    view = finder.findOptionalView(source, R.id.expert_image);
    target.expertImage = (android.widget.ImageView) view;
    view = finder.findOptionalView(source, R.id.expert_name);
    target.expertName = (android.widget.TextView) view;
    view = finder.findOptionalView(source, R.id.course_days);
    target.courseDays = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.start_lesson, "field 'startLesson'");
    target.startLesson = (android.widget.Button) view;
  }

  public static void reset(com.dalvofen.android.ui.courses.activecourse.ActiveCourseView target) {
    target.activeCourseBanner = null;
    target.activeCourseTitle = null;
    target.expertImage = null;
    target.expertName = null;
    target.courseDays = null;
    target.startLesson = null;
  }
}
