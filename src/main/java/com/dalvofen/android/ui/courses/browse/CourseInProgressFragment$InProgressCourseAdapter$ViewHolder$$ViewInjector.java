/*
 * Binds the seven widgets of an in-progress course row to the ViewHolder fields by resource id,
 * and clears them again. inject looks up each view in the given source through the Finder and
 * casts it to the field's widget type. reset nulls every field so the holder no longer refers to
 * the row's views.
 */
package com.dalvofen.android.ui.courses.browse;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class CourseInProgressFragment$InProgressCourseAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CourseInProgressFragment.InProgressCourseAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is missing from the row
    // layout, and a view of another widget type fails at the cast.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.course_banner, "field 'banner'");
    target.banner = (ImageView) view;
    view = finder.findRequiredView(source, R.id.expert_image, "field 'expertImage'");
    target.expertImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.expert_name, "field 'expertName'");
    target.expertName = (TextView) view;
    view = finder.findRequiredView(source, R.id.course_days, "field 'courseDays'");
    target.courseDays = (TextView) view;
    view = finder.findRequiredView(source, R.id.start_lesson, "field 'startLesson'");
    target.startLesson = (Button) view;
  }

  public static void reset(CourseInProgressFragment.InProgressCourseAdapter.ViewHolder target) {
    target.container = null;
    target.title = null;
    target.banner = null;
    target.expertImage = null;
    target.expertName = null;
    target.courseDays = null;
    target.startLesson = null;
  }
}
