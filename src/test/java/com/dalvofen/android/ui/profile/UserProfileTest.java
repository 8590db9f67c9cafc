/*
 * Exercises the user profile screens. These are another user's profile opened as from search,
 * one's own profile opened from the main drawer's top row, a profile loaded offline, and the
 * follow button. The follow button flips at once, then either matches the server or flips back on
 * failure. momentCount reads the moment list through its HeaderViewListAdapter, so header rows are
 * not counted and a list with no adapter yet counts as zero. Users and moments are created through
 * the server before logInApp, and each test then polls the views with TestSupport.idleUntil until
 * the asynchronous loads land.
 */
package com.dalvofen.android.ui.profile;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvofen.android.AppTest;
import com.dalvofen.android.R;
import com.dalvofen.android.TestSupport;
import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.ui.main.MainActivity;
import com.dalvofen.android.ui.settings.friends.FriendsActivity;
import com.dalvofen.android.ui.utils.HideyBarPhotoViewIntent;
import com.dalvofen.android.ui.utils.HideyBarPhotoViewScreen;
import com.dalvofen.android.utilities.HappierFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UserProfileTest extends AppTest {

    static int momentCount(View root) {
        ListView list = root.findViewById(R.id.list);
        // The wrapped adapter's count leaves out the list's header views.
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Opens the user's profile as a row of search results does, once its follow button is set. */
    private static UserProfileActivity openProfileOf(JsonObject user) {
        // The last argument names the screen the profile was opened from, here search.
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                UserProfileActivity.getIntent(RuntimeEnvironment.getApplication(), new ObjectId(id(user)), null, "search")).setup().get();
        // Non-empty follow text shows that the user's follow state has loaded.
        TestSupport.idleUntil(() -> text(profile.getFragment().getView(), R.id.follow).length() > 0);
        return profile;
    }

    @Test
    public void anotherUsersProfileShowsTheirDetailsAndMomentsAndOpensTheAvatar() throws Exception {
        JsonObject ann = register("Ann");
        JsonObject bob = register("Bob");
        // Bio, tags and location are set on Bob's account so that each of the profile's detail
        // fields has something to show.
        call("PUT", "/user", token(bob), "{\"bio\":\"Baker of bread\",\"tags\":[\"dogs\",\"rain\"],"
                + "\"loc\":{\"coords\":[-122.68,45.52],\"name\":{\"en_US\":\"Portland\"}}}");
        // 17 moments are more than the 15 the first page shows, leaving 2 for the next page.
        for (int i = 1; i <= 17; i++) {
            postMoment(bob, "Moment " + i);
        }
        logInApp(ann);
        UserProfileActivity profile = openProfileOf(bob);
        View root = profile.getFragment().getView();
        // The test waits for the moment count, the first page and the avatar image together, since
        // they load separately.
        TestSupport.idleUntil(() -> text(root, R.id.happy_moments).length() > 0 && momentCount(root) == 15
                && ((ImageView) root.findViewById(R.id.avatar)).getDrawable() != null);

        assertEquals("Bob Tester's Profile", profile.getTitle().toString());
        assertEquals("Bob Tester", text(root, R.id.username));
        assertEquals("Baker of bread", text(root, R.id.bio));
        assertEquals("Portland", text(root, R.id.location));
        // The two tags are joined with "and" inside the sentence.
        assertEquals("dogs and rain make me happy!", text(root, R.id.tags));
        // The count of 17 comes from the server, not from the 15 rows loaded so far.
        assertEquals("17 happy moments", text(root, R.id.happy_moments));
        assertEquals("Follow", text(root, R.id.follow));
        assertEquals(View.VISIBLE, root.findViewById(R.id.follow).getVisibility());
        shot(profile, "profile_other");

        root.findViewById(R.id.avatar).performClick();
        Intent viewer = nextStartedActivity();
        assertEquals(HideyBarPhotoViewScreen.class.getName(), viewer.getComponent().getClassName());
        // Bob has no picture of his own, so the viewer shows the missing-avatar picture
        assertTrue(HideyBarPhotoViewIntent.getPhotoUrl(viewer).endsWith("/avatar_missing.png"));
        HideyBarPhotoViewScreen photo = Robolectric.buildActivity(HideyBarPhotoViewScreen.class, viewer).setup().get();
        // The viewer's progress view hides once the picture has loaded.
        TestSupport.idleUntil(() -> photo.findViewById(com.hideybarphotoviewscreen.R.id.progressView).getVisibility() == View.GONE);
        shot(photo, "profile_photo");

        // scrolling to the end loads the two older moments
        ListView list = root.findViewById(R.id.list);
        // Selecting the last row loads the older page, bringing the count from 15 to 17.
        list.setSelection(list.getCount() - 1);
        TestSupport.idleUntil(() -> momentCount(root) == 17);
    }

    @Test
    public void offlineAProfileSaysItsMomentsDidNotLoadAndAPullStopsSpinning() throws Exception {
        JsonObject ann = register("Ann");
        JsonObject bob = register("Bob");
        logInApp(ann);
        // The server is closed before the profile opens, so its feed request fails.
        server.close();
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                UserProfileActivity.getIntent(RuntimeEnvironment.getApplication(), new ObjectId(id(bob)), null, "notifications")).setup().get();
        View root = profile.getFragment().getView();
        TextView message = root.findViewById(R.id.smile_message);
        TestSupport.idleUntil(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("Failed to retrieve your feed :(", message.getText().toString());
        shot(profile, "profile_offline");

        ((UserProfileFeedFragment) profile.getFragment()).onRefresh();
        assertFalse(((SwipeRefreshLayout) root.findViewById(R.id.swipe_container)).isRefreshing());
    }

    @Test
    public void drawersProfileRowShowsOnesOwnProfileWithoutAFollowButton() throws Exception {
        JsonObject ann = register("Ann");
        postMoment(ann, "Sunny walk");
        logInApp(ann);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = main.findViewById(R.id.left_drawer);
        // The drawer's header row only exists once the list has children.
        TestSupport.idleUntil(() -> main.getCurrentViewType() != null && drawer.getChildCount() > 0);
        drawer.getChildAt(0).performClick();
        View[] root = new View[1];
        // A one-element array lets the lambda hand back the view it found. The assignment happens
        // inside the condition, only after the fragment is known.
        TestSupport.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UserProfileFragment
                && (root[0] = main.getSupportFragmentManager().findFragmentById(R.id.container).getView()) != null
                && text(root[0], R.id.happy_moments).length() > 0 && momentCount(root[0]) == 1);

        assertEquals("My profile", ((HappierFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)).getTitle());
        assertEquals("Ann Tester", text(root[0], R.id.username));
        assertEquals("1 happy moments", text(root[0], R.id.happy_moments));
        // On one's own profile the follow button is hidden, not just empty.
        assertEquals(View.GONE, root[0].findViewById(R.id.follow).getVisibility());
        shot(main, "profile_own");
    }

    @Test
    public void followAndUnfollowOnAProfileFlipAtOnceAndTheFollowingListAgrees() throws Exception {
        JsonObject ann = register("Ann");
        JsonObject bob = register("Bob");
        logInApp(ann);
        UserProfileActivity profile = openProfileOf(bob);
        TextView follow = profile.getFragment().getView().findViewById(R.id.follow);
        assertEquals("Follow", follow.getText().toString());

        follow.performClick();
        // The label flips before any reply from the server.
        assertEquals("Following", follow.getText().toString());
        // The follow is only confirmed once Ann's leads on the server include Bob.
        TestSupport.idleUntil(() -> leadsOf(ann).contains(id(bob)));
        // the app logs the follow once it holds the new lead list
        TestSupport.idleUntil(() -> server.analyticsEvents().stream().anyMatch(e -> e.get("event").getAsString().equals("User Followed")));
        FriendsActivity.startFriendsImFollowingActivity(profile);
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class, nextStartedActivity()).setup().get();
        ListView list = friends.findViewById(R.id.friends);
        TestSupport.idleUntil(() -> list.getAdapter() != null);
        // The list's first view is the heading with the count, here one user followed.
        assertEquals("Following (1):", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());

        follow.performClick();
        // Unfollowing flips back at once, and the server then ends with no leads for Ann.
        assertEquals("Follow", follow.getText().toString());
        TestSupport.idleUntil(() -> leadsOf(ann).isEmpty());
    }

    @Test
    public void aFollowThatFailsFlipsBackWithAMessage() throws Exception {
        JsonObject ann = register("Ann");
        JsonObject bob = register("Bob");
        logInApp(ann);
        TextView follow = openProfileOf(bob).getFragment().getView().findViewById(R.id.follow);
        // Ann's account goes away on the server, so her follow request is refused
        call("DELETE", "/user/" + id(ann), token(ann), null);

        follow.performClick();
        // Even a follow the server will refuse flips at once.
        assertEquals("Following", follow.getText().toString());
        // The label returns to Follow after the refusal, and a toast explains why.
        TestSupport.idleUntil(() -> "Follow".equals(follow.getText().toString()));
        assertEquals("Couldn't follow. Please try again.", ShadowToast.getTextOfLatestToast());
    }
}
