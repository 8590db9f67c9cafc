/*
 * Binds the seven widgets of one all-courses list row to the fields of its ViewHolder, and clears
 * them again. Every lookup is required, so a row layout that lacks any of these ids fails at bind
 * time with the field name in the message. getView therefore never meets a null field. reset sets
 * each field to null.
 */
package com.dalvofen.android.ui.courses.browse;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class CourseAllCoursesFragment$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalvofen.android.ui.courses.browse.CourseAllCoursesFragment.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (android.widget.FrameLayout) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.course_banner, "field 'banner'");
    target.banner = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.expert_image, "field 'expertImage'");
    target.expertImage = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.expert_name, "field 'expertName'");
    target.expertName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.course_days, "field 'courseDays'");
    target.courseDays = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = (android.widget.TextView) view;
  }

  public static void reset(com.dalvofen.android.ui.courses.browse.CourseAllCoursesFragment.ViewHolder target) {
    target.container = null;
    target.title = null;
    target.banner = null;
    target.expertImage = null;
    target.expertName = null;
    target.courseDays = null;
    target.description = null;
  }
}
