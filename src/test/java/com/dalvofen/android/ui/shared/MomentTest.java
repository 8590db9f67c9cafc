/*
 * Tests for a moment's card across screens. They cover the standalone view screen with its
 * comments, pull to refresh and an offline failure, smiling, commenting, reporting and deleting
 * through the overflow menu, and the list of who smiled. Moments, comments and smiles are mostly
 * created directly on the server before the app opens as a user. Each test waits on the card's
 * views before asserting, then cross-checks the result against the server through onServer.
 */
package com.dalvofen.android.ui.shared;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.dalvofen.android.R;
import com.dalvofen.android.TestSupport;
import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.ui.community.FriendsFeedFragment;
import com.dalvofen.android.ui.main.MainActivity;
import com.dalvofen.android.ui.profile.UserProfileActivity;
import com.dalvofen.android.ui.shared.viewmoment.ViewMomentActivity;
import com.dalvofen.android.ui.shared.viewmoment.ViewMomentFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

public class MomentTest extends SocialAppTest {

    /**
     * Builds the feed item action path from the moment's _id, so an id X with "comment" gives
     * /feed_item/X/comment.
     */
    private String on(JsonObject moment, String what) {
        return "/feed_item/" + moment.get("_id").getAsString() + "/" + what;
    }

    /**
     * Reads the moment as the viewer sees it. The moment is the first element of the response's
     * result array.
     */
    private JsonObject onServer(JsonObject viewer, JsonObject moment) throws IOException {
        return call("GET", "/moment/" + moment.get("_id").getAsString(), token(viewer), null)
                .getAsJsonArray("result").get(0).getAsJsonObject();
    }

    private static int commentRows(View card) {
        // The card adds its comment list once the moment has loaded.
        LinearLayout list = card.findViewById(R.id.comment_list);
        return list == null ? 0 : list.getChildCount();
    }

    /** Opens the community as this user; the card of the friends feed's first moment, once the feed shows this many. */
    private View firstCard(JsonObject user, int moments) {
        // Opens the community as the user and takes its friends feed fragment. It waits for the
        // given number of moment texts, then for at least one list row, before returning child 0.
        FriendsFeedFragment feed = feed(openCommunity(user), FriendsFeedFragment.class);
        waitForTexts(feed, moments);
        TestSupport.idleUntil(() -> list(feed).getChildCount() > 0);
        return list(feed).getChildAt(0);
    }

    @Test
    public void viewingAMomentShowsItsCardWithAllCommentsAndRefreshesOnPull() throws Exception {
        JsonObject ann = register("Ann");
        JsonObject bob = register("Bob");
        JsonObject moment = postMoment(ann, "Tomatoes from the garden");
        call("POST", on(moment, "comment"), token(bob), "{\"text\":\"They look great\"}");
        logInApp(ann);

        // Builds the intent the same way a notification would, with the notifications origin and
        // null as the third argument.
        Intent intent = ViewMomentActivity.getIntent(RuntimeEnvironment.getApplication(),
                new ObjectId(moment.get("_id").getAsString()), null, "notifications");
        ActivityController<ViewMomentActivity> controller = Robolectric.buildActivity(ViewMomentActivity.class, intent).setup();
        ViewMomentActivity view = controller.get();
        View card = view.findViewById(R.id.moment);
        // One comment row exists only once the moment has loaded, so this wait also covers the
        // title and text checks that follow.
        TestSupport.idleUntil(() -> commentRows(card) == 1);
        assertEquals("Ann's Moment", view.getTitle().toString());
        assertEquals("Tomatoes from the garden", text(card, R.id.text));
        assertEquals("They look great", text(card.findViewById(R.id.comment_list), R.id.text));

        // The second comment is posted directly to the server, and onRefresh is called without a
        // swipe. The list must then grow to two rows.
        call("POST", on(moment, "comment"), token(bob), "{\"text\":\"Can I have some?\"}");
        ((ViewMomentFragment) view.getFragment()).onRefresh();
        TestSupport.idleUntil(() -> commentRows(card) == 2);
        shot(view, "view_moment");

        // offline, a pull stops spinning and says why
        server.close();
        SwipeRefreshLayout pull = view.findViewById(R.id.swipe_container);
        // Sets refreshing to true first, so the assertFalse below proves that the failed refresh
        // turned the spinner off.
        pull.setRefreshing(true);
        ((ViewMomentFragment) view.getFragment()).onRefresh();
        TestSupport.idleUntil(() -> view.getString(R.string.error_network_conn).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pull.isRefreshing());

        view.onBackPressed();
        controller.pause().stop().destroy();
    }

    @Test
    public void smilingAtAMomentPostsTheSmileAndTheCardShowsIt() throws Exception {
        JsonObject ann = register("Ann");
        JsonObject bob = register("Bob");
        follow(ann, bob);
        JsonObject moment = postMoment(bob, "First swim of the year");
        View card = firstCard(ann, 1);

        card.findViewById(R.id.smile_button).performClick();
        // The count label is updated after the smile is posted, and the server must then report a
        // smile_count of 1.
        TestSupport.idleUntil(() -> text(card, R.id.smiles).equals("Smiles (1)"));
        assertEquals(1, onServer(ann, moment).get("smile_count").getAsInt());
        shot((MainActivity) card.getContext(), "moment_smiled");
    }

    @Test
    public void commentingOnAMomentShowsTheCommentUnderIt() throws Exception {
        JsonObject ann = register("Ann");
        JsonObject bob = register("Bob");
        follow(ann, bob);
        JsonObject moment = postMoment(bob, "Finished my first marathon");
        View card = firstCard(ann, 1);

        ((EditText) card.findViewById(R.id.comment_text)).setText("Well done!");
        card.findViewById(R.id.send_button).performClick();
        TestSupport.idleUntil(() -> commentRows(card) == 1);
        View row = ((LinearLayout) card.findViewById(R.id.comment_list)).getChildAt(0);
        assertEquals("Well done!", text(row, R.id.text));
        // The new row's text shows before its username, so the username is waited for separately.
        // The input field must be empty after sending.
        TestSupport.idleUntil(() -> text(row, R.id.username).equals("Ann Tester"));
        assertEquals("", text(card, R.id.comment_text));
        assertEquals("Well done!", onServer(ann, moment).getAsJsonArray("comments").get(0).getAsJsonObject().get("text").getAsString());
        shot((MainActivity) card.getContext(), "moment_commented");
    }

    /** Opens the card's overflow menu, checks it offers only this item, and chooses it. */
    private static void choose(View card, int item) {
        // The tests show which single item the menu offers. Another user's moment offers only the
        // flag item, and the user's own moment offers only delete.
        card.findViewById(R.id.overflow).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(1, menu.getMenu().size());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void othersMomentsAreReportedAndOnesOwnAreDeletedAndLeaveTheFeed() throws Exception {
        JsonObject ann = register("Ann");
        JsonObject bob = register("Bob");
        follow(ann, bob);
        JsonObject bobs = postMoment(bob, "Something rude");
        View card = firstCard(ann, 1);
        choose(card, R.id.moment_flag);
        // The complaint must record the reporting user and, as the first entry of its moments
        // array, the reported moment's id.
        TestSupport.idleUntil(() -> server.complaints().size() == 1);
        assertEquals(id(ann), server.complaints().get(0).get("user").getAsString());
        assertEquals(bobs.get("_id"), server.complaints().get(0).getAsJsonArray("moments").get(0));

        JsonObject anns = postMoment(ann, "A moment I regret");
        MainActivity main = (MainActivity) card.getContext();
        FriendsFeedFragment friends = feed(main, FriendsFeedFragment.class);
        // Refreshes the feed to show the user's new moment. Child 0 is then that moment, since
        // after deleting it only the other user's moment remains.
        friends.onRefresh();
        TestSupport.idleUntil(() -> texts(friends).size() == 2 && list(friends).getChildCount() > 1);
        choose(list(friends).getChildAt(0), R.id.moment_delete);
        TestSupport.idleUntil(() -> texts(friends).size() == 1);
        assertEquals(asList("Something rude"), texts(friends));
        assertEquals(main.getString(R.string.moment_deleted), ShadowToast.getTextOfLatestToast());
        // An unauthenticated count for the owner must drop to 0, so the delete reached the server
        // as well as the feed.
        assertEquals(0, call("GET", "/moment_count?owner=" + id(ann), null, null).get("moment_count").getAsInt());
    }

    @Test
    public void theSmilesListShowsWhoSmiledAndEachRowOpensTheProfile() throws Exception {
        JsonObject ann = register("Ann");
        JsonObject bob = register("Bob");
        JsonObject cid = register("Cid");
        JsonObject moment = postMoment(ann, "Got the job!");
        call("POST", on(moment, "smile"), token(bob), null);
        call("POST", on(moment, "smile"), token(cid), null);
        View card = firstCard(ann, 1);

        card.findViewById(R.id.smiles).performClick();
        // The smiles label starts its screen for a result, so the intent is taken from the
        // started-for-result queue.
        Intent next = shadowOf((MainActivity) card.getContext()).getNextStartedActivityForResult().intent;
        SmilesActivity smiles = Robolectric.buildActivity(SmilesActivity.class, next).setup().get();
        ListView list = smiles.findViewById(R.id.smiles_list);
        TestSupport.idleUntil(() -> list.getChildCount() == 2);
        assertEquals("Smiles (2)", smiles.getTitle().toString());
        assertEquals("Bob Tester", text(list.getChildAt(0), R.id.username));
        assertEquals("Cid Tester", text(list.getChildAt(1), R.id.username));
        shot(smiles, "smiles");

        // a finger on the second row's avatar taps the row
        View row = list.getChildAt(1);
        View avatar = row.findViewById(R.id.avatar);
        // The centre of the avatar in list coordinates is the row's offset plus the avatar's
        // offset within the row plus half the avatar's size.
        float x = row.getLeft() + avatar.getLeft() + avatar.getWidth() / 2f;
        float y = row.getTop() + avatar.getTop() + avatar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sends down and up events 50 ms apart at the same point, then idles the main looper for
        // one second so the list's delayed tap handling runs and starts the profile.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent profile = shadowOf(smiles).getNextStartedActivityForResult().intent;
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The USER_ID extra is compared through its toString with the third user's id string.
        assertEquals(id(cid), profile.getExtras().get(UserProfileActivity.USER_ID).toString());
    }
}
