/*
 * Binds and unbinds the suggested-friends label row's TextView. inject finds the required view
 * with id text in the source and casts it into the holder's label field, and reset sets label back
 * to null.
 */
package com.dalvofen.android.ui.findfriends.findfriends;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class FindFriendsAdapter$SuggestedFriendsLabelViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FindFriendsAdapter.SuggestedFriendsLabelViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'label'");
    target.label = (TextView) view;
  }

  public static void reset(FindFriendsAdapter.SuggestedFriendsLabelViewHolder target) {
    target.label = null;
  }
}
