package com.dalvofen.android.ui.shared.feeditem.smileview;

import com.dalvofen.android.R;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.models.community.FeedItem;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.tracking.HappierEvent;
import com.dalvofen.android.utilities.HappierActivity;

import javax.inject.Inject;

/**
 * Posts the current user's smile at one feed item. Once the server has it, the smile is counted
 * on the feed item, whose listeners redraw.
 */
public class SmilePresenterImpl {
    @Inject HappierApi api;

    private final HappierActivity activity;
    private final FeedItem feedItem;
    private final User currentUser;
    private boolean posting = false;

    public SmilePresenterImpl(HappierActivity activity, FeedItem feedItem, User currentUser) {
        activity.inject(this);
        this.activity = activity;
        this.feedItem = feedItem;
        this.currentUser = currentUser;
    }

    /**
     * Does nothing if the user already smiled or a smile is on its way.
     */
    public void smile() {
        if (posting || feedItem.hasSmiled()) {
            return;
        }
        posting = true;
        api.postSmile(feedItem.getId(), response -> {
            posting = false;
            feedItem.addPendingSmile();
            activity.trackEvent(new HappierEvent.SmileInteractionEvent(currentUser, activity.getOriginName()));
        }, error -> {
            posting = false;
            activity.showToast(activity.getString(R.string.smiles_box_smile_failed));
        });
    }
}
