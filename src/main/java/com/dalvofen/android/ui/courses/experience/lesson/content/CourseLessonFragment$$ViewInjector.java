/*
 * Wires the continue_lesson view of any CourseLessonFragment so that a click calls
 * target.onContinueClick; subclass injectors call this first. reset is empty because no field is
 * stored.
 */
package com.dalvofen.android.ui.courses.experience.lesson.content;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class CourseLessonFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CourseLessonFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.continue_lesson, "method 'onContinueClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onContinueClick(p0);
        }
      });
  }

  public static void reset(CourseLessonFragment target) {
  }
}
