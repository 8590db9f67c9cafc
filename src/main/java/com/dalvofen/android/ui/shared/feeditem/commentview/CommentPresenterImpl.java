package com.dalvofen.android.ui.shared.feeditem.commentview;

import android.text.TextUtils;

import com.dalvofen.android.R;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.models.community.Comment;
import com.dalvofen.android.api.models.community.FeedItem;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NOPListener;
import com.dalvofen.android.tracking.HappierEvent;
import com.dalvofen.android.utilities.HappierActivity;

import java.util.List;

import javax.inject.Inject;

/**
 * Keeps the comments of one feed item and posts new ones. It starts with the comments that came
 * with the feed item; loadComments fetches the full list.
 */
public class CommentPresenterImpl {
    @Inject HappierApi api;

    private final HappierActivity activity;
    private final FeedItem feedItem;
    private final User currentUser;
    private List<Comment> comments;
    /** The view showing these comments, or null. */
    private CommentViewImpl view;
    private boolean posting = false;

    public CommentPresenterImpl(HappierActivity activity, FeedItem feedItem, User currentUser) {
        activity.inject(this);
        this.activity = activity;
        this.feedItem = feedItem;
        this.currentUser = currentUser;
        comments = feedItem.getComments();
    }

    public void setView(CommentViewImpl view) {
        this.view = view;
        if (view != null) {
            view.showComments(comments);
        }
    }

    public void loadComments() {
        api.getComments(feedItem.getId(), response -> {
            if (response.getResult() != null) {
                comments = response.getResult();
                if (view != null) {
                    view.showComments(comments);
                }
            }
        }, NOPListener.INSTANCE);
    }

    /**
     * Blank text and a second post while one is on its way are ignored. Once posted, the box is
     * cleared and the comments are reloaded so the new one shows.
     */
    public void postComment(String text) {
        if (posting || TextUtils.isEmpty(text.trim())) {
            return;
        }
        posting = true;
        api.postComment(feedItem.getId(), text.trim(), response -> {
            posting = false;
            if (view != null) {
                view.clearInput();
            }
            activity.trackEvent(new HappierEvent.CommentInteractionEvent(currentUser, activity.getOriginName()));
            loadComments();
        }, error -> {
            posting = false;
            activity.showToast(activity.getString(R.string.comment_box_error_comment));
        });
    }
}
