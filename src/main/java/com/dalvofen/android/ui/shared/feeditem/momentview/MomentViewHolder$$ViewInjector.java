/*
 * Connects a MomentViewHolder to the eleven views of a moment card and disconnects it again.
 * inject finds each id through the ButterKnife finder, which fails naming the field if the id is
 * missing, and casts the view to the field's type. The card layout must therefore use these
 * classes, including CommentViewImpl for the comments area. reset sets the same eleven fields to
 * null.
 */
package com.dalvofen.android.ui.shared.feeditem.momentview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.dalvofen.android.R;
import com.dalvofen.android.ui.shared.AvatarImageView;
import com.dalvofen.android.ui.shared.feeditem.commentview.CommentViewImpl;

/**
 * Binds the holder's fields to the views of one card_moment. Every id is required.
 */
public class MomentViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalvofen.android.ui.shared.feeditem.momentview.MomentViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (AvatarImageView) view;
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = (TextView) view;
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = (TextView) view;
    view = finder.findRequiredView(source, R.id.overflow, "field 'overflow'");
    target.overflow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = (TextView) view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    // Must be Volley's NetworkImageView; a plain ImageView with this id fails the cast.
    target.image = (NetworkImageView) view;
    view = finder.findRequiredView(source, R.id.collection, "field 'collection'");
    target.collection = (TextView) view;
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = (TextView) view;
    view = finder.findRequiredView(source, R.id.smile_button, "field 'smileButton'");
    target.smileButton = (ImageView) view;
    view = finder.findRequiredView(source, R.id.smiles, "field 'smiles'");
    target.smiles = (TextView) view;
    view = finder.findRequiredView(source, R.id.comments, "field 'comments'");
    // Must be a CommentViewImpl, which inflates its own content in its constructor, so the comment
    // section exists once the card layout has been inflated.
    target.comments = (CommentViewImpl) view;
  }

  public static void reset(com.dalvofen.android.ui.shared.feeditem.momentview.MomentViewHolder target) {
    target.avatar = null;
    target.username = null;
    target.location = null;
    target.overflow = null;
    target.text = null;
    target.image = null;
    target.collection = null;
    target.date = null;
    target.smileButton = null;
    target.smiles = null;
    target.comments = null;
  }
}
