/*
 * Fills a row ViewHolder's avatar, username and bio fields from a row view by id, casting each to
 * its field type; reset nulls them again.
 */
package com.dalvofen.android.ui.shared;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class SmilesActivity$SmilesAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SmilesActivity.SmilesAdapter.ViewHolder target, Object source) {
    View view;
    // A view with id avatar that is not an AvatarImageView fails this cast with a
    // ClassCastException.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (AvatarImageView) view;
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = (TextView) view;
    view = finder.findRequiredView(source, R.id.bio, "field 'bio'");
    target.bio = (TextView) view;
  }

  public static void reset(SmilesActivity.SmilesAdapter.ViewHolder target) {
    target.avatar = null;
    target.username = null;
    target.bio = null;
  }
}
