/*
 * A vertical comment section that inflates its own content, sends the box's text to the current
 * presenter when send is tapped, and rebuilds its rows whenever the presenter calls showComments.
 * Presenter and view point at each other; setPresenter detaches the old presenter before attaching
 * the new one, and the presenter's setView pushes its comments here at once. The presenter calls
 * clearInput after a successful post.
 */
package com.dalvofen.android.ui.shared.feeditem.commentview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalvofen.android.R;
import com.dalvofen.android.api.models.community.Comment;
import com.dalvofen.android.injection.Injector;

import java.util.List;

import javax.inject.Inject;

/**
 * The comment count, one CommentRow per comment and a box to write a new one. Shows the comments
 * of whichever CommentPresenterImpl it is given.
 */
public class CommentViewImpl extends LinearLayout {
    @InjectView(R.id.comment_overflow) TextView commentCount;
    @InjectView(R.id.comment_list) LinearLayout commentList;
    @InjectView(R.id.comment_text) EditText commentText;
    @InjectView(R.id.send_button) View sendButton;

    @Inject LayoutInflater layoutInflater;

    private CommentPresenterImpl presenter;

    public CommentViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // In the layout editor there is no Injector context, so injection, inflation and the click
        // listener are skipped and the fields stay null.
        if (!isInEditMode()) {
            ((Injector) context).inject(this);
            // With attachToRoot true the content becomes children of this layout, and the returned
            // view is this layout itself.
            View view = layoutInflater.inflate(R.layout.view_comment_view, this, true);
            ButterKnife.inject(this, view);
            sendButton.setOnClickListener(v -> {
                // Taps before setPresenter has been called do nothing.
                if (presenter != null) {
                    presenter.postComment(commentText.getText().toString());
                }
            });
        }
    }

    /**
     * Shows the presenter's comments. A presenter shown here before stops updating this view,
     * and its unsent text is dropped.
     */
    public void setPresenter(CommentPresenterImpl presenter) {
        if (this.presenter != presenter) {
            if (this.presenter != null) {
                this.presenter.setView(null);
            }
            commentText.setText("");
        }
        this.presenter = presenter;
        presenter.setView(this);
    }

    void showComments(List<Comment> comments) {
        // Every row is removed and one is inflated per comment, so reloading 12 comments creates
        // 12 new rows.
        commentCount.setText(getResources().getString(R.string.moment_comment_display, comments.size()));
        commentList.removeAllViews();
        for (Comment comment : comments) {
            CommentRow row = (CommentRow) layoutInflater.inflate(R.layout.row_comment, commentList, false);
            row.setComment(comment);
            commentList.addView(row);
        }
    }

    void clearInput() {
        commentText.setText("");
    }
}
