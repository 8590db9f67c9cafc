/*
 * Butter Knife view binding for one potential-friend row. inject finds each view by id in source,
 * casts it to the field's type and stores it in the holder, and reset nulls those six fields.
 * findRequiredView fails with the quoted field name when an id is missing from the row layout, and
 * a view of another type fails at its cast, so the layout and the holder's fields must match.
 */
package com.dalvofen.android.ui.findfriends.findfriends;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;
import com.dalvofen.android.ui.shared.AvatarImageView;
import com.dalvofen.android.ui.utils.CheckableFrameLayout;

public class FindFriendsPotentialFriendView$PotentialFriendViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalvofen.android.ui.findfriends.findfriends.FindFriendsPotentialFriendView.PotentialFriendViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkable_container, "field 'checkableContainer'");
    target.checkableContainer = (CheckableFrameLayout) view;
    view = finder.findRequiredView(source, R.id.clickable_container, "field 'clickableContainer'");
    target.clickableContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (AvatarImageView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.origin, "field 'origin'");
    target.origin = (TextView) view;
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = (CheckBox) view;
  }

  public static void reset(com.dalvofen.android.ui.findfriends.findfriends.FindFriendsPotentialFriendView.PotentialFriendViewHolder target) {
    target.checkableContainer = null;
    target.clickableContainer = null;
    target.avatar = null;
    target.name = null;
    target.origin = null;
    target.checkBox = null;
  }
}
