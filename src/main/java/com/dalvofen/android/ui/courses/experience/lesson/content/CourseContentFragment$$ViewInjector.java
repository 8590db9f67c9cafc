/*
 * Binds the continue button shared by all content fragments, after the CourseLessonFragment binder
 * has run. Subclass binders call this one first, so fields are filled from the base class
 * downward. reset clears them in the same order.
 */
package com.dalvofen.android.ui.courses.experience.lesson.content;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

import info.hoang8f.widget.FButton;

public class CourseContentFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CourseContentFragment target, Object source) {
    CourseLessonFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.continue_lesson, "field 'continueLesson'");
    target.continueLesson = (FButton) view;
  }

  public static void reset(CourseContentFragment target) {
    CourseLessonFragment$$ViewInjector.reset(target);

    target.continueLesson = null;
  }
}
