/*
 * Binds and unbinds the divider row's Space. inject looks up the required view with id space in
 * the source and stores it on the holder, and reset puts that field back to null.
 */
package com.dalvofen.android.ui.findfriends.findfriends;

import android.view.View;
import android.widget.Space;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class FindFriendsAdapter$DividerViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FindFriendsAdapter.DividerViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.space, "field 'space'");
    target.space = (Space) view;
  }

  public static void reset(FindFriendsAdapter.DividerViewHolder target) {
    target.space = null;
  }
}
