/*
 * Binds the seven widget fields of UserProfileView to views found by id in a source, and clears
 * them again. Each lookup is optional, so an id missing from the layout leaves its field null
 * instead of failing. reset sets all seven back to null so the target holds no views.
 */
package com.dalvofen.android.ui.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;
import com.dalvofen.android.ui.shared.AvatarImageView;
import com.dalvofen.android.ui.shared.FollowButton;

public class UserProfileView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserProfileView target, Object source) {
    View view;
    // The found view is cast to the field's type, so the view under each id must be of that type
    // or a subclass.
    view = finder.findOptionalView(source, R.id.username);
    target.name = (TextView) view;
    view = finder.findOptionalView(source, R.id.bio);
    target.bio = (TextView) view;
    view = finder.findOptionalView(source, R.id.avatar);
    target.avatar = (AvatarImageView) view;
    view = finder.findOptionalView(source, R.id.happy_moments);
    target.happyMoments = (TextView) view;
    view = finder.findOptionalView(source, R.id.tags);
    target.tags = (TextView) view;
    view = finder.findOptionalView(source, R.id.follow);
    target.follow = (FollowButton) view;
    view = finder.findOptionalView(source, R.id.location);
    target.location = (TextView) view;
  }

  public static void reset(UserProfileView target) {
    target.name = null;
    target.bio = null;
    target.avatar = null;
    target.happyMoments = null;
    target.tags = null;
    target.follow = null;
    target.location = null;
  }
}
