/*
 * Looks up the pager and progress bar by id in the given source, casts each to its concrete view
 * type and stores it on the activity; reset nulls both fields so the activity no longer holds the
 * views.
 */
package com.dalvofen.android.ui.courses.experience.lesson;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class CourseLessonActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalvofen.android.ui.courses.experience.lesson.CourseLessonActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (com.dalvofen.android.ui.utils.NonSwipeableViewPager) view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = (com.dalvofen.android.ui.courses.experience.customview.CourseLessonProgressBar) view;
  }

  public static void reset(com.dalvofen.android.ui.courses.experience.lesson.CourseLessonActivity target) {
    target.pager = null;
    target.progressBar = null;
  }
}
