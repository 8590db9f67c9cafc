/*
 * Binds CourseLessonCard's annotated view fields to views inside its inflated layout and clears
 * them again. inject looks up each id in source through the Finder and casts the view to the
 * field's type. reset nulls every field so the card releases its view references.
 */
package com.dalvofen.android.ui.courses.experience.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;
import com.dalvofen.android.ui.utils.TypefaceTextView;

public class CourseLessonCard$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalvofen.android.ui.courses.experience.card.CourseLessonCard target, Object source) {
    View view;
    // The description string appears only in the error raised when the id is missing; a view of
    // the wrong type fails at the cast instead.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.day_index, "field 'index'");
    target.index = (TypefaceTextView) view;
    view = finder.findRequiredView(source, R.id.day_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.current_day_indicator, "field 'currentDay'");
    target.currentDay = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_image, "field 'image'");
    target.image = (ImageView) view;
  }

  /**
   * Sets all five view fields back to null, mirroring the fields that inject assigns.
   */
  public static void reset(com.dalvofen.android.ui.courses.experience.card.CourseLessonCard target) {
    target.container = null;
    target.index = null;
    target.title = null;
    target.currentDay = null;
    target.image = null;
  }
}
