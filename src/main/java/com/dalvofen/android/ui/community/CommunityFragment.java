package com.dalvofen.android.ui.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalvofen.android.R;
import com.dalvofen.android.tracking.HappierEvent;
import com.dalvofen.android.ui.shared.feed.FeedFragment;
import com.dalvofen.android.ui.shared.share.ShareHappyActivity;
import com.dalvofen.android.utilities.HappierFragment;
import com.melnykov.fab.FloatingActionButton;

import java.util.List;

/**
 * The community screen: the friends, featured and nearby feeds in a pager, with a button to share
 * a happy moment that hides while a feed is scrolled down.
 */
public class CommunityFragment extends HappierFragment {

    /** Int argument naming the page to open on; without it the friends feed is shown. */
    public static final String DEFAULT_PAGE = "happier.extras.default_page";

    // Page order. MainActivity opens users who follow nobody on page 1, the featured feed.
    public static final int FRIENDS_PAGE = 0;
    public static final int FEATURED_PAGE = 1;
    public static final int NEARBY_PAGE = 2;
    private static final int PAGE_COUNT = 3;

    @InjectView(R.id.feeds_pager) ViewPager feedsPager;
    @InjectView(R.id.share_happy_fab) FloatingActionButton shareHappyFab;

    public static CommunityFragment getInstance() {
        return new CommunityFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_community, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All three feeds stay alive, so each keeps its presenter and gets activity results.
        feedsPager.setOffscreenPageLimit(PAGE_COUNT - 1);
        feedsPager.setAdapter(new FeedsPagerAdapter(getChildFragmentManager()));

        int defaultPage = FRIENDS_PAGE;
        if (getArguments() != null) {
            defaultPage = getArguments().getInt(DEFAULT_PAGE, FRIENDS_PAGE);
        }
        feedsPager.setCurrentItem(defaultPage, false);

        feedsPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                trackFeedViewed(position);
            }
        });
        trackFeedViewed(feedsPager.getCurrentItem());

        setTitle();
    }

    @OnClick(R.id.share_happy_fab)
    public void onShareHappyClick(View view) {
        // Started from the activity (SHARE_HAPPY_REQUEST_CODE); MainActivity passes the result back here.
        ShareHappyActivity.startShareHappyActivity(getActivity(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MainActivity forwards results only to its top fragment, so the feeds get them from here:
        // the feed shown (the pager's primary item) is the one that opened the share screen.
        List<Fragment> feeds = getChildFragmentManager().getFragments();
        if (feeds != null) {
            for (Fragment feed : feeds) {
                if (feed != null && feed.getUserVisibleHint()) feed.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void trackFeedViewed(int position) {
        switch (position) {
            case FRIENDS_PAGE:
                trackEvent(new HappierEvent.FeedFriendsViewedEvent());
                break;
            case FEATURED_PAGE:
                trackEvent(new HappierEvent.FeedFeaturedViewedEvent());
                break;
            case NEARBY_PAGE:
                trackEvent(new HappierEvent.FeedNearbyViewedEvent());
                break;
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.feeds_fragment_title);
    }

    @Override
    public String getOriginName() {
        return "community";
    }

    private class FeedsPagerAdapter extends FragmentPagerAdapter {

        public FeedsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case FEATURED_PAGE:
                    return FeaturedFeedFragment.getInstance();
                case NEARBY_PAGE:
                    return NearbyFeedFragment.getInstance();
                default:
                    return FriendsFeedFragment.getInstance();
            }
        }

        /**
         * Also called for feeds the fragment manager kept, so the FAB follows the scrolling of
         * every feed shown in this view.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FeedFragment feed = (FeedFragment) super.instantiateItem(container, position);
            feed.attachFAB(shareHappyFab);
            return feed;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case FEATURED_PAGE:
                    return getString(R.string.feed_title_featured);
                case NEARBY_PAGE:
                    return getString(R.string.feed_title_nearby);
                default:
                    return getString(R.string.feed_title_friends);
            }
        }
    }
}
