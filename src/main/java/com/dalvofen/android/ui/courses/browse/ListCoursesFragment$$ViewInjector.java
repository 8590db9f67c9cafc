/*
 * Finds the list view and progress bar by id in the given source and assigns them to the fragment,
 * and reset nulls both. The fragment's response listeners test progressBar for null, so after
 * reset they drop late answers.
 */
package com.dalvofen.android.ui.courses.browse;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class ListCoursesFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ListCoursesFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
  }

  public static void reset(ListCoursesFragment target) {
    target.listView = null;
    target.progressBar = null;
  }
}
