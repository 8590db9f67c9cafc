/*
 * Runs MainActivity's community screen against users and moments set up over HTTP, opened as Ann
 * through openCommunity. The tests check which pager page opens first and the texts each feed
 * lists. They also check paging on scroll, refresh on pull, and the message shown when the server
 * is gone or no location is known. Another check is that the share button starts
 * ShareHappyActivity.
 */
package com.dalvofen.android.ui.community;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.dalvofen.android.R;
import com.dalvofen.android.TestSupport;
import com.dalvofen.android.ui.main.MainActivity;
import com.dalvofen.android.ui.shared.SocialAppTest;
import com.dalvofen.android.ui.shared.share.ShareHappyActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

public class CommunityTest extends SocialAppTest {

    private static ViewPager pager(MainActivity main) {
        return community(main).getView().findViewById(R.id.feeds_pager);
    }

    @Test
    public void eachFeedListsItsOwnMomentsAndTheButtonOpensTheShareScreen() throws Exception {
        // Ann follows only Bob, so her friends feed holds one moment while featured holds both,
        // newest first.
        JsonObject ann = register("Ann");
        JsonObject bob = register("Bob");
        JsonObject cid = register("Cid");
        follow(ann, bob);
        postMoment(bob, "Bob walked in the sun");
        postMoment(cid, "Cid made coffee");

        MainActivity main = openCommunity(ann);
        // With at least one lead, the pager opens on the friends page.
        assertEquals(CommunityFragment.FRIENDS_PAGE, pager(main).getCurrentItem());
        FriendsFeedFragment friends = feed(main, FriendsFeedFragment.class);
        waitForTexts(friends, 1);
        FeaturedFeedFragment featured = feed(main, FeaturedFeedFragment.class);
        waitForTexts(featured, 2);
        assertEquals(asList("Bob walked in the sun"), texts(friends));
        assertEquals(asList("Cid made coffee", "Bob walked in the sun"), texts(featured));
        shot(main, "community_friends");

        // The share button belongs to the community fragment itself, not to any one feed.
        community(main).getView().findViewById(R.id.share_happy_fab).performClick();
        Intent next = nextStartedActivity();
        assertEquals(ShareHappyActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void followingNobodyOpensOnFeaturedWhichPagesOnScrollingAndRefreshesOnPull() throws Exception {
        JsonObject ann = register("Ann");
        JsonObject bob = register("Bob");
        // Seventeen moments are more than the fifteen the first load lists, so a second page is
        // needed.
        for (int i = 1; i <= 17; i++) {
            postMoment(bob, "Moment " + i);
        }

        MainActivity main = openCommunity(ann);
        // Following nobody makes the pager open on featured instead of friends.
        assertEquals(CommunityFragment.FEATURED_PAGE, pager(main).getCurrentItem());
        FeaturedFeedFragment featured = feed(main, FeaturedFeedFragment.class);
        waitForTexts(featured, 15);
        assertEquals("Moment 17", texts(featured).get(0));

        // Row 14 is the last loaded one (Moment 3). Scrolling to it asks for the next page, which
        // adds Moments 2 and 1.
        list(featured).setSelection(14);
        waitForTexts(featured, 17);
        assertEquals("Moment 1", texts(featured).get(16));
        // the next page is empty: the footer spinner goes once the end of the feed is known
        View footerSpinner = list(featured).findViewById(R.id.progress);
        // The page after that comes back empty, which ends paging and hides the footer spinner.
        TestSupport.idleUntil(() -> footerSpinner.getVisibility() == View.GONE);

        postMoment(bob, "Moment 18");
        featured.onRefresh();
        // A refresh reloads the first page from scratch: fifteen items headed by Moment 18, not
        // eighteen appended.
        TestSupport.idleUntil(() -> texts(featured).size() == 15 && texts(featured).get(0).equals("Moment 18"));

        // offline, a pull ends in the feed's message, not in a spinner that goes on
        server.close();
        featured.onRefresh();
        TextView message = featured.getView().findViewById(R.id.smile_message);
        TestSupport.idleUntil(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.feed_api_error_featured), message.getText().toString());
        // The failed refresh must also have turned off the pull spinner.
        assertFalse(((SwipeRefreshLayout) featured.getView().findViewById(R.id.swipe_container)).isRefreshing());
    }

    @Test
    public void nearbyListsMomentsAroundTheDevicesLastLocation() throws Exception {
        JsonObject ann = register("Ann");
        JsonObject cid = register("Cid");
        JsonObject dan = register("Dan");
        // Coordinates are longitude first. Cid is placed near the device position set below, and
        // Dan far from it.
        call("PUT", "/user", token(cid), "{\"loc\":{\"coords\":[4.90,52.37]}}");
        call("PUT", "/user", token(dan), "{\"loc\":{\"coords\":[-74.0,40.7]}}");
        postMoment(cid, "Cid by the canal");
        postMoment(dan, "Dan far away");

        MainActivity main = openCommunity(ann);
        pager(main).setCurrentItem(CommunityFragment.NEARBY_PAGE);
        NearbyFeedFragment nearby = feed(main, NearbyFeedFragment.class);
        TextView message = nearby.getView().findViewById(R.id.smile_message);
        // With no location known yet, nearby shows the missing-location message instead of listing
        // moments.
        TestSupport.idleUntil(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.feed_error_missing_location), message.getText().toString());

        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(52.36);
        here.setLongitude(4.88);
        here.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // The provider has to be enabled and hold a last location, timestamped now as a fresh
        // reading would be.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // The refresh picks up the new location, and only Cid's moment falls near it.
        nearby.onRefresh();
        waitForTexts(nearby, 1);
        assertEquals(asList("Cid by the canal"), texts(nearby));
        // Once items have loaded, the message hides again.
        TestSupport.idleUntil(() -> message.getVisibility() == View.GONE);
        shot(main, "community_nearby");
    }
}
