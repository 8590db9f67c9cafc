/*
 * Fills CommentViewImpl's four view fields from its inflated content and clears them again in
 * reset. Each id is required, and each found view must match the field's type or the cast throws.
 */
package com.dalvofen.android.ui.shared.feeditem.commentview;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

/**
 * Binds the count, the row container and the comment box inside view_comment_view.
 */
public class CommentViewImpl$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalvofen.android.ui.shared.feeditem.commentview.CommentViewImpl target, Object source) {
    View view;
    // The count field is bound to the comment_overflow id, not to an id named after the count.
    view = finder.findRequiredView(source, R.id.comment_overflow, "field 'commentCount'");
    target.commentCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_list, "field 'commentList'");
    target.commentList = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.comment_text, "field 'commentText'");
    target.commentText = (EditText) view;
    view = finder.findRequiredView(source, R.id.send_button, "field 'sendButton'");
    // sendButton only receives a click listener in CommentViewImpl, so it is kept as a plain View
    // with no cast.
    target.sendButton = view;
  }

  public static void reset(com.dalvofen.android.ui.shared.feeditem.commentview.CommentViewImpl target) {
    target.commentCount = null;
    target.commentList = null;
    target.commentText = null;
    target.sendButton = null;
  }
}
