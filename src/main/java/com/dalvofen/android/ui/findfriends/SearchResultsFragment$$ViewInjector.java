/*
 * Binds SearchResultsFragment's list, message and progress fields to views found by id in the
 * given source. reset nulls them again, so the fragment holds no views once its layout is gone.
 */
package com.dalvofen.android.ui.findfriends;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class SearchResultsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalvofen.android.ui.findfriends.SearchResultsFragment target, Object source) {
    View view;
    // If the id is absent, findRequiredView fails with the quoted field name in its error instead
    // of leaving the field null.
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.smile_message, "field 'errorMessage'");
    target.errorMessage = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = (android.widget.ProgressBar) view;
  }

  public static void reset(com.dalvofen.android.ui.findfriends.SearchResultsFragment target) {
    target.listView = null;
    target.errorMessage = null;
    target.progressBar = null;
  }
}
