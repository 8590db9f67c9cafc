/*
 * Binds the IconTextView and the section label of a ProgressIcon from its inflated layout, and
 * reset nulls both; setIcon and the active, inactive and complete state methods rely on inject
 * having run first.
 */
package com.dalvofen.android.ui.courses.experience.customview;

import android.view.View;
import android.widget.IconTextView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class CourseLessonProgressBar$ProgressIcon$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalvofen.android.ui.courses.experience.customview.CourseLessonProgressBar.ProgressIcon target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'iconTextView'");
    // The cast expects the view with R.id.icon in this layout to be an IconTextView, and any other
    // view type fails with a ClassCastException.
    target.iconTextView = (IconTextView) view;
    view = finder.findRequiredView(source, R.id.section_index, "field 'sectionIndexTextView'");
    target.sectionIndexTextView = (TextView) view;
  }

  public static void reset(com.dalvofen.android.ui.courses.experience.customview.CourseLessonProgressBar.ProgressIcon target) {
    target.iconTextView = null;
    target.sectionIndexTextView = null;
  }
}
