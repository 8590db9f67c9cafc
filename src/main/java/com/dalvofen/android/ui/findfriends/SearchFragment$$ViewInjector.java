/*
 * Butter Knife view binding: inject finds the search_bar view in the source and stores it in the
 * fragment's search field, and reset clears it.
 */
package com.dalvofen.android.ui.findfriends;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvofen.android.R;
import com.dalvofen.android.ui.utils.ClearableEditText;

public class SearchFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalvofen.android.ui.findfriends.SearchFragment target, Object source) {
    View view;
    // findRequiredView fails if the layout has no search_bar view, naming the field 'search' in
    // its message.
    view = finder.findRequiredView(source, R.id.search_bar, "field 'search'");
    target.search = (ClearableEditText) view;
  }

  public static void reset(com.dalvofen.android.ui.findfriends.SearchFragment target) {
    // Clearing the field stops the fragment from holding a view that has already been destroyed.
    target.search = null;
  }
}
