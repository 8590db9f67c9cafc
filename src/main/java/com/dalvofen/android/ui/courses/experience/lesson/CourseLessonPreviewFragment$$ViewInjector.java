/*
 * Binds the preview fragment's view fields to views found under a source object, and clears them
 * again. inject first runs the CourseLessonFragment binder so inherited fields are set. It then
 * looks up six required views by id and casts each one to its field's type. reset mirrors this by
 * clearing the superclass fields and then nulling all six.
 */
package com.dalvofen.android.ui.courses.experience.lesson;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;
import com.dalvofen.android.ui.courses.experience.lesson.content.CourseLessonFragment$$ViewInjector;

public class CourseLessonPreviewFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CourseLessonPreviewFragment target, Object source) {
    CourseLessonFragment$$ViewInjector.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field name when the id is missing from the layout, so
    // every one of these ids must exist in the preview layout. A view of the wrong class fails at
    // the cast instead.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = (ImageView) view;
    view = finder.findRequiredView(source, R.id.expert_image, "field 'expertImage'");
    target.expertImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.thought_text, "field 'thought'");
    target.thought = (TextView) view;
    view = finder.findRequiredView(source, R.id.requirements, "field 'requirements'");
    target.requirements = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.continue_lesson, "field 'continueDay'");
    target.continueDay = (Button) view;
  }

  public static void reset(CourseLessonPreviewFragment target) {
    CourseLessonFragment$$ViewInjector.reset(target);

    // Nulling these fields drops the references to the old views, so they can be released after
    // the view is torn down even while the fragment object lives on.
    target.title = null;
    target.banner = null;
    target.expertImage = null;
    target.thought = null;
    target.requirements = null;
    target.continueDay = null;
  }
}
