/*
 * Supplies the featured page of the community pager. Its presenter asks HappierApi for the
 * discover feed and takes its error text from the injected Resources, while FeedFragment and
 * FeedPresenterBase drive the loading and the display.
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
 * The featured (discover) feed of the community screen.
 */
public class FeaturedFeedFragment extends FeedFragment {

    @Inject HappierApi api;
    // Kept from injection, so a feed answer that arrives after the fragment is detached still finds its texts.
    @Inject Resources resources;

    public static FeaturedFeedFragment getInstance() {
        return new FeaturedFeedFragment();
    }

    @Override
    protected FeedPresenter getPresenter() {
        // A new presenter is made on each call, tied to the hosting activity and to this fragment
        // as the FeedView it fills.
        return new DiscoverFeedPresenter(getActivity(this), this);
    }

    /**
     * Inner, not static, so it reaches the enclosing fragment's api and resources. It overrides
     * only the request and the error text, so it keeps FeedPresenterBase's empty-feed message.
     */
    public class DiscoverFeedPresenter extends FeedPresenterBase {

        public DiscoverFeedPresenter(HappierActivity activity, FeedView view) {
            super(activity, view);
        }

        @Override
        protected void getMoreFeedItems(Date oldestMomentTimestamp,
                                        Response.Listener<Feed> successListener,
                                        Response.ErrorListener failureListener) {
            // The timestamp and both listeners go to the api unchanged, so the answer or error
            // reaches the caller through them.
            FeaturedFeedFragment.this.api.getDiscoverFeed(oldestMomentTimestamp, successListener, failureListener);
        }

        @Override
        protected String getErrorMessage() {
            return resources.getString(R.string.feed_api_error_featured);
        }
    }

    @Override
    public String getOriginName() {
        return "featured_feed";
    }
}
