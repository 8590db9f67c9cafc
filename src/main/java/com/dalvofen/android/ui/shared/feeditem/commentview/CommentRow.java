package com.dalvofen.android.ui.shared.feeditem.commentview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalvofen.android.R;
import com.dalvofen.android.api.models.community.Comment;
import com.dalvofen.android.api.models.community.FeedItem;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NOPListener;
import com.dalvofen.android.injection.Injector;
import com.dalvofen.android.ui.shared.AvatarImageView;

import javax.inject.Inject;

/**
 * One comment (row_comment): the commenter's avatar and name, the text and when it was written.
 */
public class CommentRow extends LinearLayout {
    @InjectView(R.id.avatar) AvatarImageView avatar;
    @InjectView(R.id.username) TextView username;
    @InjectView(R.id.text) TextView text;
    @InjectView(R.id.date) TextView date;

    @Inject HappierApi api;

    public CommentRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            ((Injector) context).inject(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        // A tap on the avatar opens the commenter's profile.
        avatar.setClickable(true);
    }

    public void setComment(Comment comment) {
        avatar.setUser(comment.getUser().getId());
        // The comment may name only the user's id; the full user carries the name.
        api.getUser(comment.getUser().getId(), user -> username.setText(user.getFullName()), NOPListener.INSTANCE);
        text.setText(comment.getText());
        date.setText(FeedItem.dateToString(comment.getCreatedAt()));
    }
}
