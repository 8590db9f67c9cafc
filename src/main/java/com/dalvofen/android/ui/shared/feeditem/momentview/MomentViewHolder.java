package com.dalvofen.android.ui.shared.feeditem.momentview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.toolbox.NetworkImageView;
import com.dalvofen.android.R;
import com.dalvofen.android.ui.shared.AvatarImageView;
import com.dalvofen.android.ui.shared.feeditem.commentview.CommentViewImpl;

/**
 * The views of one card_moment. Kept in the card's tag and bound to one MomentViewImpl at a time.
 */
public class MomentViewHolder {
    @InjectView(R.id.avatar) AvatarImageView avatar;
    @InjectView(R.id.username) TextView username;
    @InjectView(R.id.location) TextView location;
    @InjectView(R.id.overflow) ImageView overflow;
    @InjectView(R.id.text) TextView text;
    @InjectView(R.id.image) NetworkImageView image;
    @InjectView(R.id.collection) TextView collection;
    @InjectView(R.id.date) TextView date;
    @InjectView(R.id.smile_button) ImageView smileButton;
    @InjectView(R.id.smiles) TextView smiles;
    @InjectView(R.id.comments) CommentViewImpl comments;

    /** The moment view currently shown in these views, or null. */
    MomentViewImpl boundView;

    public MomentViewHolder(View view) {
        ButterKnife.inject(this, view);
        // A tap on the avatar opens the author's profile.
        avatar.setClickable(true);
    }
}
