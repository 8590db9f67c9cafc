/*
 * Assigns a CommentRow's four view fields from views found by id in a source, and sets them back
 * to null in reset. A missing id fails with the field's name, and each cast requires the found
 * view to be of the field's type.
 */
package com.dalvofen.android.ui.shared.feeditem.commentview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;
import com.dalvofen.android.ui.shared.AvatarImageView;

/**
 * Binds avatar, username, text and date of one row_comment. Every id is required.
 */
public class CommentRow$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalvofen.android.ui.shared.feeditem.commentview.CommentRow target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (AvatarImageView) view;
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = (TextView) view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = (TextView) view;
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = (TextView) view;
  }

  /**
   * Clears the same four fields that inject set, so the row keeps no view references.
   */
  public static void reset(com.dalvofen.android.ui.shared.feeditem.commentview.CommentRow target) {
    target.avatar = null;
    target.username = null;
    target.text = null;
    target.date = null;
  }
}
