/*
 * Checks the right-hand notification drawer of the main screen against notifications the server
 * creates from real actions. Before the app logs in, the tests register users, post moments, and
 * make follows, smiles and comments through call. openMainScreen waits for a view type;
 * tapNotificationItem and drawFrames open the drawer by clicking the action-bar item and drawing
 * frames; rows reads each list item's rolled-up display text. These package-visible helpers are
 * also imported by PushTest. Read state is checked in two places: on screen through the counter
 * and isRead, and on the server through statusOf.
 */
package com.dalvofen.android.ui.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvofen.android.AppTest;
import com.dalvofen.android.R;
import com.dalvofen.android.TestSupport;
import com.dalvofen.android.ui.main.MainActivity;
import com.dalvofen.android.ui.notifications.rolledup.RolledUpNotification;
import com.dalvofen.android.ui.profile.UserProfileActivity;
import com.dalvofen.android.ui.shared.viewmoment.ViewMomentActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The notification drawer of the main screen: unread counter, rolled-up rows, paging, read state. */
public class NotificationDrawerTest extends AppTest {

    static MainActivity openMainScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Any view type being set marks the main screen as loaded. Unlike MainScreenTest, this
        // does not wait for a particular fragment.
        TestSupport.idleUntil(() -> main.getCurrentViewType() != null);
        return main;
    }

    static TextView counter(MainActivity main) {
        return main.findViewById(R.id.unread_counter);
    }

    /** Taps the action bar's notification item and lets the drawer slide. */
    static void tapNotificationItem(MainActivity main) {
        ((View) main.findViewById(R.id.indicator_container).getParent()).performClick();
        // Clicking only starts the drawer's slide; drawing frames carries it to the end.
        drawFrames(main);
    }

    /**
     * Robolectric draws no frames by itself; the drawer slides and view animations run as frames
     * are drawn, each at its own drawing time.
     */
    static void drawFrames(MainActivity main) {
        View window = main.getWindow().getDecorView();
        // The bitmap matches the decor view's size, so the whole window is drawn into it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // The view's attach info holds the drawing time that animations read. Setting it on every
        // frame makes that time advance with the clock.
        Object attachInfo = ReflectionHelpers.getField(window, "mAttachInfo");
        // 35 frames of 20 ms each give the slide and animations 700 ms of main-looper time.
        for (int i = 0; i < 35; i++) {
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            window.draw(canvas);
            // idleFor moves the main looper's clock 20 ms forward and runs the tasks that become
            // due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    static List<String> rows(MainActivity main) {
        ListView list = main.findViewById(R.id.notification_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            rows.add(((RolledUpNotification) list.getItemAtPosition(i)).getDisplayText().toString());
        }
        return rows;
    }

    private static String itemId(JsonObject item) {
        return item.get("_id").getAsString();
    }

    private String statusOf(String token, String type) throws Exception {
        // Only the first 50 notifications are searched. The first one of the given type wins, and
        // a missing type fails the test.
        for (JsonElement note : call("GET", "/notification_page?limit=50", token, null).getAsJsonArray("notifications")) {
            if (note.getAsJsonObject().get("type").getAsString().equals(type)) {
                return note.getAsJsonObject().get("status").getAsString();
            }
        }
        throw new AssertionError("no " + type);
    }

    @Test
    public void drawerListsRolledUpNotificationsAndARowOpensItsTargetAndReadsAsRead() throws Exception {
        JsonObject ann = register("Ann"), bob = register("Bob"), cid = register("Cid"), dan = register("Dan");
        String moment = itemId(postMoment(ann, "Sunny walk"));
        String bobsMoment = itemId(postMoment(bob, "Coffee"));
        follow(ann, dan);
        follow(dan, ann);
        follow(bob, ann);
        // Two smiles on the same moment are expected to roll up into one row naming both users.
        call("POST", "/feed_item/" + moment + "/smile", token(bob), "{}");
        call("POST", "/feed_item/" + moment + "/smile", token(cid), "{}");
        call("POST", "/feed_item/" + moment + "/comment", token(cid), "{\"text\":\"Lovely\"}");
        call("POST", "/feed_item/" + bobsMoment + "/comment", token(ann), "{\"text\":\"Yum\"}");
        call("POST", "/feed_item/" + bobsMoment + "/comment", token(cid), "{\"text\":\"Me too\"}");
        // Bob's moment is posted directly with Ann in its tagged users, which creates the tag
        // notification.
        call("POST", "/moment", token(bob), "{\"text\":\"Picnic\",\"privacy\":\"public\",\"tagged_users\":{\"happier\":[\"" + id(ann) + "\"]}}");
        logInApp(ann);

        MainActivity main = openMainScreen();
        // Six counted rows come from eight actions. The two smiles roll into one row, and Ann and
        // Dan following each other becomes one friends row.
        TestSupport.idleUntil(() -> counter(main).getText().toString().equals("6"));
        tapNotificationItem(main);
        assertTrue(main.getDrawerLayout().isDrawerOpen(GravityCompat.END));
        // Rows run newest first, so the tag made last is on top.
        assertEquals(List.of(
                "Bob Tester tagged you in a happy moment.",
                "Cid Tester also commented on Bob Tester's moment.",
                "Cid Tester commented on your moment.",
                "Cid Tester and Bob Tester smiled at your happy moment!",
                "Bob Tester is now following you!",
                "You and Dan Tester are now friends!"), rows(main));
        shot(main, "notification_drawer");

        ListView list = main.findViewById(R.id.notification_list);
        // Row 3 is the rolled-up smile row, which opens Ann's moment.
        list.performItemClick(list.getChildAt(3), 3, 0);
        Intent opened = nextStartedActivity();
        assertEquals(ViewMomentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(moment, opened.getParcelableExtra(ViewMomentActivity.INTENT_PARAM_FEED_ITEM_ID).toString());
        // Setting up the moment screen opened from the row is what lets its read state settle
        // below.
        Robolectric.buildActivity(ViewMomentActivity.class, opened).setup();

        // The counter falls by one, from 6 to 5, because a single rolled-up row was read.
        TestSupport.idleUntil(() -> counter(main).getText().toString().equals("5"));
        assertTrue(((RolledUpNotification) list.getItemAtPosition(3)).isRead());
        shot(main, "notification_drawer_read");
        TestSupport.idleUntil(() -> {
            try {
                return statusOf(token(ann), "smile-posted").equals("read");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The comment on the same moment stays new, so reading marks only the tapped row's
        // notification.
        assertEquals("new", statusOf(token(ann), "comment-on-moment"));

        // Row 4, the follow row, opens the follower's profile instead of a moment.
        list.performItemClick(list.getChildAt(4), 4, 0);
        Intent profile = nextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(id(bob), profile.getParcelableExtra(UserProfileActivity.USER_ID).toString());
    }

    @Test
    public void emptyDrawerShowsTheMessageAndPullingRefreshesThenOlderPagesLoad() throws Exception {
        JsonObject ann = register("Ann");
        logInApp(ann);
        MainActivity main = openMainScreen();
        tapNotificationItem(main);
        TestSupport.idleUntil(() -> main.findViewById(R.id.no_notifications).getVisibility() == View.VISIBLE);
        // The counter shows "..." rather than a number while there is nothing to count.
        assertEquals("...", counter(main).getText().toString());
        shot(main, "notification_drawer_empty");

        // 55 followers make more notifications than the first page of 50 holds.
        for (int i = 0; i < 55; i++) {
            JsonObject follower = register("Fan");
            follow(follower, ann);
        }
        // the feed behind has a swipe layout of the same id
        pull(main.findViewById(R.id.right_drawer).findViewById(R.id.swipe_container));
        // The refresh starts only as frames are drawn.
        drawFrames(main);
        ListView list = main.findViewById(R.id.notification_list);
        TestSupport.idleUntil(() -> list.getCount() == 50);
        assertEquals(View.GONE, main.findViewById(R.id.no_notifications).getVisibility());

        // Scrolling to the last of the first 50 rows loads the next page, bringing the list to all
        // 55.
        list.setSelection(49);
        TestSupport.idleUntil(() -> list.getCount() == 55);
        assertEquals("55", counter(main).getText().toString());
    }

    /** A finger dragging down the swipe layout from its top. */
    private static void pull(View view) {
        // All event times count from the same start time t.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // The finger goes down 10 px below the view's top, at its horizontal middle.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 60 px, 20 ms apart, carry the finger from y 10 to y 610.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
        }
        // Released at 240 ms, at the last move's position.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, x, 610, 0));
    }
}
