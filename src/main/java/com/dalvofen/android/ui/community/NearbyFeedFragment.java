package com.dalvofen.android.ui.community;

import android.content.res.Resources;
import android.location.Location;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.community.Feed;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.ui.shared.feed.FeedFragment;
import com.dalvofen.android.ui.shared.feed.FeedPresenter;
import com.dalvofen.android.ui.shared.feed.FeedPresenterBase;
import com.dalvofen.android.ui.shared.feed.FeedView;
import com.dalvofen.android.utilities.HappierActivity;
import com.dalvofen.android.utilities.LocationService;

import java.util.Date;

import javax.inject.Inject;

/**
 * The moments shared near the device's last known location.
 */
public class NearbyFeedFragment extends FeedFragment {

    @Inject HappierApi api;
    // Kept from injection, so a feed answer that arrives after the fragment is detached still finds its texts.
    @Inject Resources resources;
    @Inject LocationService locationService;

    public static NearbyFeedFragment getInstance() {
        return new NearbyFeedFragment();
    }

    @Override
    protected FeedPresenter getPresenter() {
        return new NearbyFeedPresenter(getActivity(this), this);
    }

    /**
     * Inner, not static, so it can reach the api and location service injected into the enclosing
     * fragment.
     */
    public class NearbyFeedPresenter extends FeedPresenterBase {

        private final HappierActivity activity;
        /** Location of the last request; null when the device knew none. */
        private Location location;

        public NearbyFeedPresenter(HappierActivity activity, FeedView view) {
            super(activity, view);
            this.activity = activity;
        }

        @Override
        protected void getMoreFeedItems(Date oldestMomentTimestamp,
                                        Response.Listener<Feed> successListener,
                                        Response.ErrorListener failureListener) {
            location = locationService.getLastKnownLocation(activity);
            if (location == null) {
                // Goes through the failure path, which ends this load and shows getErrorMessage().
                failureListener.onErrorResponse(new VolleyError("No known location"));
                return;
            }
            NearbyFeedFragment.this.api.getNearbyFeed(location, oldestMomentTimestamp, successListener, failureListener);
        }

        @Override
        protected String getErrorMessage() {
            return resources.getString(location == null ? R.string.feed_error_missing_location : R.string.feed_api_error_nearby);
        }
    }

    @Override
    public String getOriginName() {
        return "nearby_feed";
    }
}
