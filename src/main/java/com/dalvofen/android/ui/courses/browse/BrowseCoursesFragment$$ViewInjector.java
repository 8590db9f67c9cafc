/*
 * Binds the required tab host with id tabhost to the fragment's tabHost field, failing with the
 * field name if it is missing; reset sets it back to null.
 */
package com.dalvofen.android.ui.courses.browse;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class BrowseCoursesFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalvofen.android.ui.courses.browse.BrowseCoursesFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabhost, "field 'tabHost'");
    target.tabHost = (com.dalvofen.android.ui.utils.HappierFragmentTabHost) view;
  }

  public static void reset(com.dalvofen.android.ui.courses.browse.BrowseCoursesFragment target) {
    target.tabHost = null;
  }
}
