/*
 * Binds and clears the view field of FriendsFragment for ButterKnife: inject looks up the required
 * view with id friends and casts it to ListView, and reset drops the reference.
 */
package com.dalvofen.android.ui.settings.friends;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class FriendsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalvofen.android.ui.settings.friends.FriendsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.friends, "field 'friendsList'");
    target.friendsList = (ListView) view;
  }

  public static void reset(com.dalvofen.android.ui.settings.friends.FriendsFragment target) {
    target.friendsList = null;
  }
}
