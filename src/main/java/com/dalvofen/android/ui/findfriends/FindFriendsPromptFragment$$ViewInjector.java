/*
 * Binds FindFriendsPromptFragment's find_friends view into its findFriends field, and reset clears
 * it again. onViewCreated sets a click listener on that field with no null check, so inject must
 * run first.
 */
package com.dalvofen.android.ui.findfriends;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class FindFriendsPromptFragment$$ViewInjector {
  /**
   * Fails, naming the field, if the layout has no find_friends view.
   */
  public static void inject(ButterKnife.Finder finder, final FindFriendsPromptFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.find_friends, "field 'findFriends'");
    target.findFriends = (TextView) view;
  }

  public static void reset(FindFriendsPromptFragment target) {
    target.findFriends = null;
  }
}
