/*
 * Binds TodaysLessonCard's index, title and image fields to views in its inflated layout, and
 * reset clears them. Each lookup fails with an error naming the field if its id is absent from the
 * layout.
 */
package com.dalvofen.android.ui.courses.experience.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;
import com.dalvofen.android.ui.utils.TypefaceTextView;

public class TodaysLessonCard$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalvofen.android.ui.courses.experience.card.TodaysLessonCard target, Object source) {
    View view;
    // The index view is cast to TypefaceTextView, so the layout must use that class for day_index.
    view = finder.findRequiredView(source, R.id.day_index, "field 'index'");
    target.index = (TypefaceTextView) view;
    view = finder.findRequiredView(source, R.id.day_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_image, "field 'image'");
    target.image = (ImageView) view;
  }

  /**
   * Nulls the three fields that inject sets, releasing the card's view references.
   */
  public static void reset(com.dalvofen.android.ui.courses.experience.card.TodaysLessonCard target) {
    target.index = null;
    target.title = null;
    target.image = null;
  }
}
