/*
 * Fills and clears the five view fields of RelationshipRolledUpNotification.FRViewHolder. inject
 * finds each one by id in source through the ButterKnife finder and casts it, and reset sets them
 * back to null.
 */
package com.dalvofen.android.ui.notifications.rolledup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;
import com.dalvofen.android.ui.shared.AvatarImageView;

public class RelationshipRolledUpNotification$FRViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, RelationshipRolledUpNotification.FRViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notification_container, "field 'container'");
    target.container = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (AvatarImageView) view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = (TextView) view;
    view = finder.findRequiredView(source, R.id.timestamp, "field 'timestamp'");
    target.timestamp = (TextView) view;
    // The bio lookup is required like the others, so any layout used for relationship rows must
    // contain R.id.bio or injection fails with a message naming the field.
    view = finder.findRequiredView(source, R.id.bio, "field 'bio'");
    target.bio = (TextView) view;
  }

  public static void reset(RelationshipRolledUpNotification.FRViewHolder target) {
    target.container = null;
    target.avatar = null;
    target.text = null;
    target.timestamp = null;
    target.bio = null;
  }
}
