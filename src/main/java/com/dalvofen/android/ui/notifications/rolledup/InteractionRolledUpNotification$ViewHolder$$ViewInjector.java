/*
 * Fills and clears the view fields of InteractionRolledUpNotification.ViewHolder. inject looks up
 * each of six views by id in source through the ButterKnife finder and casts it to the field's
 * type, and reset sets the same six fields back to null.
 */
package com.dalvofen.android.ui.notifications.rolledup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;
import com.dalvofen.android.ui.shared.AvatarImageView;

public class InteractionRolledUpNotification$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, InteractionRolledUpNotification.ViewHolder target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking one of these ids fails here with the quoted
    // text naming the field, and a view of the wrong class fails at the cast.
    view = finder.findRequiredView(source, R.id.notification_container, "field 'container'");
    target.container = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (AvatarImageView) view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = (TextView) view;
    view = finder.findRequiredView(source, R.id.timestamp, "field 'timestamp'");
    target.timestamp = (TextView) view;
    view = finder.findRequiredView(source, R.id.preview_image, "field 'previewImage'");
    target.previewImage = (ImageView) view;
  }

  public static void reset(InteractionRolledUpNotification.ViewHolder target) {
    target.container = null;
    target.avatar = null;
    target.icon = null;
    target.text = null;
    target.timestamp = null;
    target.previewImage = null;
  }
}
