/*
 * Binds the audio fragment's title and frame views after running the CourseContentFragment binder,
 * which covers the continue button and inherited fields. reset undoes the binding in the same
 * order. Both ids must exist in the audio layout, or the lookup fails and names the field.
 */
package com.dalvofen.android.ui.courses.experience.lesson.content;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class CourseContentAudioFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CourseContentAudioFragment target, Object source) {
    CourseContentFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.frame, "field 'frame'");
    target.frame = (FrameLayout) view;
  }

  public static void reset(CourseContentAudioFragment target) {
    CourseContentFragment$$ViewInjector.reset(target);

    target.title = null;
    target.frame = null;
  }
}
