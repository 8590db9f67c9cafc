/*
 * Drives the find-friends screen through the real main activity against a test server.
 * openFindFriends picks the drawer item, search types into the field and fires the keyboard's
 * search action, and results and row find the list and a row by its username text. The tests first
 * register users and edit them over the server's /user endpoint, then log the app in. They check
 * what the rows show, that following from a row reaches the server, that scrolled rows keep their
 * own bios, and how email and no-match searches behave.
 */
package com.dalvofen.android.ui.findfriends;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvofen.android.AppTest;
import com.dalvofen.android.R;
import com.dalvofen.android.TestSupport;
import com.dalvofen.android.ui.main.MainActivity;
import com.dalvofen.android.ui.profile.UserProfileActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchTest extends AppTest {

    /** Opens the main screen and picks Find friends in the drawer, as a user does. */
    static MainActivity openFindFriends() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> main.getCurrentViewType() != null);
        ListView drawer = main.findViewById(R.id.left_drawer);
        // More than four children must be laid out, so that getChildAt(4) below is not null.
        TestSupport.idleUntil(() -> drawer.getChildCount() > 4);
        // row 0 is the profile row; Find friends is the fourth item below it
        drawer.performItemClick(drawer.getChildAt(4), 4, 0);
        // searchFragment returns null while another fragment fills the container, so this waits
        // for the swap and for the fragment's view, which search and results dereference.
        TestSupport.idleUntil(() -> searchFragment(main) != null && searchFragment(main).getView() != null);
        return main;
    }

    static Fragment searchFragment(MainActivity main) {
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Anything but a SearchFragment in the container counts as not shown, and null comes back
        // so callers can poll for it.
        return shown instanceof SearchFragment ? shown : null;
    }

    /** Types the text into the search bar and presses the keyboard's search key. */
    static void search(MainActivity main, String text) {
        EditText field = searchFragment(main).getView().findViewById(R.id.search_text);
        field.setText(text);
        // Calling search again on the same field replaces the text and fires another search, as
        // the email test does for its no-match case.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static ListView results(MainActivity main) {
        return searchFragment(main).getView().findViewById(R.id.list);
    }

    /** The result row of the user with this name (its view in the list). */
    static View row(ListView list, String name) {
        // Only rows currently laid out as children are searched, not every adapter item, so a user
        // scrolled off screen is reported as missing with an AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.username)).getText().toString())) return row;
        }
        throw new AssertionError("no row for " + name);
    }

    @Test
    public void searchByNameListsPeopleAndFollowsFromARow() throws Exception {
        JsonObject ann = register("Ann");
        JsonObject bob = register("Bob");
        // Gives Bob a bio with accented characters and a location whose English name is Portland;
        // Ann keeps no bio, and her row hides the bio field below.
        call("PUT", "/user", token(bob), "{\"bio\":\"Baker of crème brûlée\",\"loc\":{\"coords\":[-122.68,45.52],\"name\":{\"en_US\":\"Portland\"}}}");
        logInApp(ann);
        MainActivity main = openFindFriends();
        assertEquals(View.VISIBLE, searchFragment(main).getView().findViewById(R.id.find_friends).getVisibility());
        shot(main, "search_prompt");

        // The test expects both users' rows, named Ann Tester and Bob Tester, to be the only two
        // results for this one query.
        search(main, "Tester");
        ListView list = results(main);
        // The wait also covers Bob's bio and follow label, which the assertions below read
        // straight away.
        TestSupport.idleUntil(() -> list.getChildCount() == 2 && text(row(list, "Bob Tester"), R.id.bio).length() > 0
                && text(row(list, "Bob Tester"), R.id.follow).length() > 0);
        View annRow = row(list, "Ann Tester");
        View bobRow = row(list, "Bob Tester");
        // The signed-in user's own row shows the you marker instead of a follow button.
        assertEquals(View.VISIBLE, annRow.findViewById(R.id.you).getVisibility());
        assertEquals(View.GONE, annRow.findViewById(R.id.follow).getVisibility());
        assertEquals(View.GONE, bobRow.findViewById(R.id.you).getVisibility());
        assertEquals("Portland", text(bobRow, R.id.location));
        assertEquals("Baker of crème brûlée", text(bobRow, R.id.bio));
        assertEquals(View.GONE, annRow.findViewById(R.id.bio).getVisibility());
        assertEquals("Follow", text(bobRow, R.id.follow));

        bobRow.findViewById(R.id.follow).performClick();
        // The label is checked without waiting, before the analytics event below, so it has to
        // change as soon as the click is handled.
        assertEquals("Following", text(bobRow, R.id.follow));
        // The User Followed analytics event is awaited before Ann's leads are read from the
        // server; they must hold Bob's id and nothing else.
        TestSupport.idleUntil(() -> server.analyticsEvents().stream().anyMatch(e -> e.get("event").getAsString().equals("User Followed")));
        assertEquals(java.util.Set.of(id(bob)), leadsOf(ann));
        shot(main, "search_results");

        // the row opens Bob's profile, which agrees that Ann follows him
        list.performItemClick(bobRow, list.indexOfChild(bobRow), 0);
        Intent next = nextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), next.getComponent().getClassName());
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, next).setup().get();
        // Waits for both fields to hold text, then checks that the profile names Bob and shows Ann
        // already following him.
        TestSupport.idleUntil(() -> text(profile.getFragment().getView(), R.id.follow).length() > 0
                && text(profile.getFragment().getView(), R.id.username).length() > 0);
        assertEquals("Bob Tester", text(profile.getFragment().getView(), R.id.username));
        assertEquals("Following", text(profile.getFragment().getView(), R.id.follow));
    }

    /** True when every row laid out shows the bio of the user it names. */
    private static boolean eachRowShowsItsOwnBio(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Example: a row named Friend3 Tester passes only with the bio Bio of Friend3 Tester,
            // which is the text the test stores for that friend.
            if (!text(row, R.id.bio).equals("Bio of " + text(row, R.id.username))) return false;
        }
        // An empty list returns false, so a wait on this cannot pass before any row has appeared.
        return list.getChildCount() > 0;
    }

    @Test
    public void rowsScrolledAwayAndBackShowTheirOwnUsersBios() throws Exception {
        logInApp(register("Ann"));
        // Each of the twenty friends gets a bio naming that friend, so a row showing a neighbour's
        // bio is caught by eachRowShowsItsOwnBio.
        for (int i = 1; i <= 20; i++) {
            JsonObject friend = register("Friend" + i);
            call("PUT", "/user", token(friend), "{\"bio\":\"Bio of Friend" + i + " Tester\"}");
        }
        MainActivity main = openFindFriends();
        search(main, "Friend");
        ListView list = results(main);
        TestSupport.idleUntil(() -> eachRowShowsItsOwnBio(list));

        // The users of the rows at the bottom are still on their way when the list is back on top.
        synchronized (server) {
            // Three half-height scrolls down, then three up, return the list to its starting
            // offset; with a height of 800, each step moves 400 pixels.
            for (int step : new int[] {1, 1, 1, -1, -1, -1}) {
                list.scrollListBy(step * list.getHeight() / 2);
            }
        }
        // Fifty rounds of a 20 ms sleep and a main-looper idle give late answers about a second of
        // real time to arrive and be delivered before the final check.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(eachRowShowsItsOwnBio(list));
    }

    @Test
    public void textWithAtSearchesByEmailAndNoMatchShowsTheMessage() throws Exception {
        JsonObject ann = register("Ann");
        JsonObject bob = register("Bob");
        call("PUT", "/user", token(bob), "{\"email\":\"bob+cakes@example.com\"}");
        logInApp(ann);
        MainActivity main = openFindFriends();

        // A query with an @ is expected to search by email, and the plus sign in Bob's address has
        // to survive the search to find him.
        search(main, "bob+cakes@example.com");
        ListView list = results(main);
        TestSupport.idleUntil(() -> list.getChildCount() == 1);
        assertEquals("Bob Tester", text(list.getChildAt(0), R.id.username));

        search(main, "nobody@example.com");
        View message = searchFragment(main).getView().findViewById(R.id.smile_message);
        // The smile message becoming visible marks that the second search finished; the adapter
        // must then be empty, not still holding Bob.
        TestSupport.idleUntil(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("No one found. Try another name or email.", ((TextView) message).getText().toString());

        shot(main, "search_no_match");
    }
}
