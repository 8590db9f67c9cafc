/*
 * Supplies the friends page of the community pager, the page it opens on by default. Its presenter
 * asks HappierApi for the friends feed and takes its texts from the injected Resources, while
 * FeedFragment and FeedPresenterBase drive the loading and the display.
 */
package com.dalvofen.android.ui.community;

import android.content.res.Resources;

import com.android.volley.Response;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.community.Feed;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.ui.shared.feed.FeedFragment;
import com.dalvofen.android.ui.shared.feed.FeedPresenter;
import com.dalvofen.android.ui.shared.feed.FeedPresenterBase;
import com.dalvofen.android.ui.shared.feed.FeedView;
import com.dalvofen.android.utilities.HappierActivity;

import java.util.Date;

import javax.inject.Inject;

/**
 * The moments of the people the user follows.
 */
public class FriendsFeedFragment extends FeedFragment {

    @Inject HappierApi api;
    // Kept from injection, so a feed answer that arrives after the fragment is detached still finds its texts.
    @Inject Resources resources;

    public static FriendsFeedFragment getInstance() {
        return new FriendsFeedFragment();
    }

    @Override
    protected FeedPresenter getPresenter() {
        // A new presenter is made on each call, bound to the hosting activity and to this fragment
        // as the FeedView it fills.
        return new FriendsFeedPresenter(getActivity(this), this);
    }

    /**
     * Inner, not static, so it reaches the enclosing fragment's api and resources.
     */
    public class FriendsFeedPresenter extends FeedPresenterBase {

        public FriendsFeedPresenter(HappierActivity activity, FeedView view) {
            super(activity, view);
        }

        @Override
        protected void getMoreFeedItems(Date oldestMomentTimestamp,
                                        Response.Listener<Feed> successListener,
                                        Response.ErrorListener failureListener) {
            // The timestamp and both listeners go to the api unchanged, so the reply reaches the
            // caller through those listeners.
            FriendsFeedFragment.this.api.getFriendsFeed(oldestMomentTimestamp, successListener, failureListener);
        }

        @Override
        protected String getErrorMessage() {
            return resources.getString(R.string.feed_api_error_friends);
        }

        /**
         * Replaces FeedPresenterBase's empty-feed text with feed_no_friends. Of the three
         * community feeds, only this presenter overrides it; the featured and nearby presenters
         * keep the base text.
         */
        @Override
        protected String getEmptyFeedMessage() {
            return resources.getString(R.string.feed_no_friends);
        }
    }

    @Override
    public String getOriginName() {
        return "friends_feed";
    }
}
