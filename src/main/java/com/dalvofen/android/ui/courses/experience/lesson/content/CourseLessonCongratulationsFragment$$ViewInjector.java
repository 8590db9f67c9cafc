/*
 * Butter Knife view binding for the congratulations fragment. inject first runs the parent's
 * injector so the continue button is wired, then finds the header and subhead TextViews in source
 * and stores them on the target. reset clears them after the parent's reset, and findRequiredView
 * fails when either id is absent from the layout.
 */
package com.dalvofen.android.ui.courses.experience.lesson.content;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class CourseLessonCongratulationsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CourseLessonCongratulationsFragment target, Object source) {
    CourseLessonFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.congratulations_header, "field 'header'");
    target.header = (TextView) view;
    view = finder.findRequiredView(source, R.id.congratulations_subhead, "field 'subhead'");
    target.subhead = (TextView) view;
  }

  public static void reset(CourseLessonCongratulationsFragment target) {
    CourseLessonFragment$$ViewInjector.reset(target);
    target.header = null;
    target.subhead = null;
  }
}
