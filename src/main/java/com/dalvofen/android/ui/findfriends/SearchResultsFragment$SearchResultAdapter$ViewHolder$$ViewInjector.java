/*
 * Fills a search row's ViewHolder with the avatar, name, location, bio, follow button and "you"
 * label found by id in the row view, and reset clears the same six fields. Each id must exist in
 * the source, or findRequiredView stops the injection with the field name in its error.
 */
package com.dalvofen.android.ui.findfriends;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class SearchResultsFragment$SearchResultAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalvofen.android.ui.findfriends.SearchResultsFragment.SearchResultAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    // Each cast requires the view with that id to be of the listed type, AvatarImageView here and
    // FollowButton below; any other type throws ClassCastException.
    target.avatar = (com.dalvofen.android.ui.shared.AvatarImageView) view;
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.bio, "field 'bio'");
    target.bio = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.follow, "field 'follow'");
    target.follow = (com.dalvofen.android.ui.shared.FollowButton) view;
    view = finder.findRequiredView(source, R.id.you, "field 'you'");
    target.you = (android.widget.TextView) view;
  }

  public static void reset(com.dalvofen.android.ui.findfriends.SearchResultsFragment.SearchResultAdapter.ViewHolder target) {
    target.avatar = null;
    target.username = null;
    target.location = null;
    target.bio = null;
    target.follow = null;
    target.you = null;
  }
}
