/*
 * Shared helpers for tests of the main screen's community feeds. They open the main screen as a
 * user, find the community fragment and a feed inside it, read the feed's card texts through its
 * list adapter, and tap views with real touch events. Most helpers return null or an empty list
 * while the screen is still loading, so callers can poll them with TestSupport.idleUntil.
 */
package com.dalvofen.android.ui.shared;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.dalvofen.android.AppTest;
import com.dalvofen.android.R;
import com.dalvofen.android.TestSupport;
import com.dalvofen.android.ui.community.CommunityFragment;
import com.dalvofen.android.ui.main.MainActivity;
import com.dalvofen.android.ui.shared.feed.FeedAdapter;
import com.dalvofen.android.ui.shared.feed.FeedFragment;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the community and moment tests: the main screen's feeds. */
public abstract class SocialAppTest extends AppTest {

    /** Opens the main screen logged in as this user, as the launcher does, and waits for its community view. */
    protected MainActivity openCommunity(JsonObject user) {
        // Logging in before building the activity makes the main screen start in the logged-in
        // state.
        logInApp(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for both the fragment and its view, since feed lookups need the view.
        TestSupport.idleUntil(() -> community(main) != null && community(main).getView() != null);
        return main;
    }

    protected static CommunityFragment community(MainActivity main) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("fragment");
        // Null while the fragment tagged "fragment" is missing or is another screen.
        return fragment instanceof CommunityFragment ? (CommunityFragment) fragment : null;
    }

    protected static <T extends FeedFragment> T feed(MainActivity main, Class<T> type) {
        // Returns the first child fragment of the requested type, or fails the test if there is
        // none.
        for (Fragment fragment : community(main).getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no feed " + type.getSimpleName());
    }

    protected static ListView list(FeedFragment feed) {
        return feed.getView().findViewById(R.id.list);
    }

    protected static FeedAdapter adapter(FeedFragment feed) {
        // The list's adapter is expected to wrap a FeedAdapter in a HeaderViewListAdapter; null
        // means the list has no adapter yet.
        HeaderViewListAdapter wrapper = (HeaderViewListAdapter) list(feed).getAdapter();
        return wrapper == null ? null : (FeedAdapter) wrapper.getWrappedAdapter();
    }

    /** The texts of the feed's moment cards, top first. */
    protected static List<String> texts(FeedFragment feed) {
        List<String> texts = new ArrayList<>();
        FeedAdapter adapter = adapter(feed);
        // A missing adapter gives an empty list, so waitForTexts can poll before the feed has
        // loaded.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            texts.add(adapter.getItem(i).getMoment().getText());
        }
        return texts;
    }

    /** A finger's tap on the middle of the view. */
    protected static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, so the view sees a short tap
        // rather than a move.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    protected static void waitForTexts(FeedFragment feed, int count) {
        TestSupport.idleUntil(() -> texts(feed).size() == count);
    }
}
