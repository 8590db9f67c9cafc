/*
 * Shows the community feed for one course. getInstance stores the course slug in the fragment
 * arguments, and getPresenter reads it back to build a CourseFeedPresenter. The presenter fetches
 * each page through the injected api, and the base presenter supplies the paging timestamp and the
 * listeners. Results from the share screen are only logged.
 */
package com.dalvofen.android.ui.courses.feed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.dalvofen.android.api.models.community.Feed;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.ui.shared.feed.FeedFragment;
import com.dalvofen.android.ui.shared.feed.FeedPresenter;
import com.dalvofen.android.ui.shared.feed.FeedPresenterBase;
import com.dalvofen.android.ui.shared.feed.FeedView;
import com.dalvofen.android.ui.shared.share.ShareHappyActivity;
import com.dalvofen.android.ui.shared.share.ShareHappyFragment;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierActivity;

import java.util.Date;

import javax.inject.Inject;

public class CourseFeedFragment extends FeedFragment {

    @Inject HappierApi api;
    /**
     * Bundle key for the course slug, written by getInstance and read by getPresenter.
     */
    public static final String COURSE_SLUG = "happier.extras.course_slug";

    /**
     * Use this instead of the constructor: a fragment created without these arguments makes
     * getArguments return null, and getPresenter then fails.
     */
    public static CourseFeedFragment getInstance(String courseSlug) {
        Bundle args = new Bundle();
        args.putString(COURSE_SLUG, courseSlug);
        CourseFeedFragment fragment = new CourseFeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FeedPresenter getPresenter() {
        return new CourseFeedPresenter(
                getActivity(this),
                this,
                getArguments().getString(COURSE_SLUG));
    }

    /**
     * An inner (non-static) class, so getMoreFeedItems can reach the enclosing fragment's injected
     * api when it is called rather than when the presenter is built.
     */
    public class CourseFeedPresenter extends FeedPresenterBase {

        private String courseSlug;


        public CourseFeedPresenter(HappierActivity activity,
                                   FeedView view,
                                   String courseSlug) {
            super(activity, view);
            this.courseSlug = courseSlug;
        }

        /**
         * oldestMomentTimestamp acts as the paging cursor and is passed through unchanged, with
         * the caller's listeners, to the course feed request.
         */
        @Override
        protected void getMoreFeedItems(Date oldestMomentTimestamp,
                                        Response.Listener<Feed> successListener,
                                        Response.ErrorListener failureListener) {
            CourseFeedFragment.this.api.getCourseFeed(courseSlug, oldestMomentTimestamp, successListener, failureListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only share results are handled, and its result is only logged.
        if (requestCode == ShareHappyActivity.SHARE_HAPPY_REQUEST_CODE) {
            if(resultCode == Activity.RESULT_OK){
                HLog.d("result ok");
                // The string concatenation prints the extra's text form, or "null" if the extra is
                // absent.
                HLog.d("" + data.getParcelableExtra(ShareHappyFragment.MOMENT_ID));
            } else {
                HLog.d("result cancelled");
            }
        }
    }

    @Override
    public String getOriginName() {
        // Origin name reported for this screen.
        return "active_course";
    }
}
