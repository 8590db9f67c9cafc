/*
 * Drives the main screen under Robolectric as a logged-in user. It opens the screen, slides the
 * left navigation drawer open, taps its rows and checks which fragment sits under the tag
 * "fragment" and which view type the activity reports. The package-visible helpers openMain,
 * openDrawer and slideDrawer can be used from other tests in the package. tapRow builds on them,
 * so each tap starts with the drawer open and ends after the drawer has settled. Some tests hold
 * the server's monitor, or close and reopen the server, and step the main looper one task at a
 * time to catch the screen mid-load or offline.
 */
package com.dalvofen.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvofen.android.AppTest;
import com.dalvofen.android.R;
import com.dalvofen.android.TestSupport;
import com.dalvofen.android.ui.community.CommunityFragment;
import com.dalvofen.android.ui.courses.activecourse.NewActiveCourseFragment;
import com.dalvofen.android.ui.courses.browse.BrowseCoursesFragment;
import com.dalvofen.android.ui.findfriends.SearchFragment;
import com.dalvofen.android.ui.profile.UserProfileFragment;
import com.dalvofen.android.ui.settings.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTest {

    /** Opens the main screen as a logged-in user does and waits for its community view. */
    static MainActivity openMain() {
        // setup() takes the activity through create, start and resume, but the community view
        // arrives later, so the caller must wait for it below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The community fragment is what a fresh main screen ends up showing, so its arrival marks
        // the screen as fully loaded.
        TestSupport.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("fragment") instanceof CommunityFragment);
        return main;
    }

    /** Unless the drawer is open, taps the action bar's drawer button and lets it slide open. */
    static ListView openDrawer(MainActivity main) {
        // The tap is skipped when the drawer is already open, so repeated calls leave it open and
        // only slide it when needed.
        if (!((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START)) {
            shadowOf(main).clickMenuItem(android.R.id.home);
            assertTrue(slideDrawer(main));
        }
        // The same list is returned whether or not a tap was needed.
        return main.findViewById(R.id.left_drawer);
    }

    /** Runs the drawer's per-frame slide step, as a drawn screen would; true if it ends open. */
    static boolean slideDrawer(MainActivity main) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        TestSupport.settle(drawer);
        // Read after settling, so a slide still in motion counts in its final state.
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    /** Taps a drawer row; the profile row on top takes its own taps, as a clickable row does. */
    private static void tapRow(MainActivity main, int position) {
        ListView list = openDrawer(main);
        // Position 0 is the header row with the user and course. The header handles its own
        // clicks, so it gets performClick, while other rows go through the list's item click with
        // their own position.
        if (position == 0) {
            list.getChildAt(0).performClick();
        } else {
            list.performItemClick(list.getChildAt(position), position, 0);
        }
        // The drawer is settled after the tap so the next openDrawer sees it closed, not halfway
        // through closing.
        slideDrawer(main);
    }

    private static Class<?> shownFragment(MainActivity main) {
        // Throws NullPointerException when no fragment carries the tag, so callers poll it only
        // once a view is expected.
        return main.getSupportFragmentManager().findFragmentByTag("fragment").getClass();
    }

    @Test
    public void drawerShowsTheUserAndCourseItsRowsOpenTheirViewsAndBackLeadsToQuit() throws Exception {
        logInApp(register("Ann"));
        MainActivity main = openMain();
        ListView list = openDrawer(main);
        // The header's course title loads asynchronously, so the test waits for it before reading
        // the rest of the header.
        TestSupport.idleUntil(() -> "Attitude of Gratitude".equals(((TextView) list.getChildAt(0).findViewById(R.id.nav_active_course_title)).getText().toString()));
        assertEquals("Ann Tester", ((TextView) list.getChildAt(0).findViewById(R.id.nav_username)).getText().toString());
        String[] rows = main.getResources().getStringArray(R.array.navigation);
        // One extra adapter item is the header row. For example, four navigation strings give a
        // count of five.
        assertEquals(rows.length + 1, list.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            // Child i + 1 is compared, because child 0 is the header.
            assertEquals(rows[i], ((TextView) list.getChildAt(i + 1)).getText().toString());
        }
        shot(main, "main_drawer");

        // Indexed by row - 1: row 1 opens the course view, 2 browses courses, 3 the community and
        // 4 search.
        Class<?>[] views = {NewActiveCourseFragment.class, BrowseCoursesFragment.class, CommunityFragment.class, SearchFragment.class};
        // The order starts away from the community view already shown and visits it last, so every
        // tap changes the fragment.
        for (int row : new int[] {4, 2, 1, 3}) {
            tapRow(main, row);
            TestSupport.idleUntil(() -> shownFragment(main) == views[row - 1]);
        }
        // Row 0, the header, opens the user's own profile instead of a navigation view.
        tapRow(main, 0);
        TestSupport.idleUntil(() -> shownFragment(main) == UserProfileFragment.class);
        assertEquals(MainViewType.PROFILE, main.getCurrentViewType());
        // The settings button inside the header starts a separate activity rather than swapping a
        // fragment.
        openDrawer(main).getChildAt(0).findViewById(R.id.settings).performClick();
        slideDrawer(main);
        assertEquals(SettingsActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // Back from the profile lands on the course view, not on the community view shown just
        // before it.
        main.onBackPressed();
        TestSupport.idleUntil(() -> shownFragment(main) == NewActiveCourseFragment.class);
        // Back on the course view asks before quitting instead of leaving at once.
        main.onBackPressed();
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.main_really_quit), shadowOf(quit).getTitle().toString());
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's work run on the main looper before the finishing state
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());

        // Opened again while the app still runs (its course cached), the drawer opens as before.
        openDrawer(openMain());
    }

    @Test
    public void backWhileTheCommunityIsStillLoadingGoesToCourses() throws Exception {
        logInApp(register("Ann"));
        MainActivity main;
        synchronized (server) { // the stand-in answers nothing until the screen is up
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        // One main-looper task at a time, so the leads the community view asks for stay undelivered.
        long end = System.currentTimeMillis() + 10000;
        // Steps the looper until a view type is chosen, with a 10-second limit. When the looper is
        // idle, it sleeps 5 ms so that background work can post new tasks.
        while (main.getCurrentViewType() == null && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(5);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // A view type is set but no fragment is tagged yet, which is the loading window the back
        // press must handle.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("fragment"));
        main.onBackPressed();
        TestSupport.idleUntil(() -> shownFragment(main) == NewActiveCourseFragment.class);
    }

    @Test
    public void aCommunityThatFailedToLoadLoadsWhenPickedAgain() throws Exception {
        logInApp(register("Ann"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // The server answers nothing while the screen comes up; then one main-looper task at a
        // time, and once the community view is picked, the server goes before it can answer the
        // leads that view asks for.
        synchronized (server) {
            controller.setup();
        }
        MainActivity main = controller.get();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            synchronized (server) {
                // Each single task runs while the server's monitor is held, so the server can be
                // closed before the next task is processed.
                if (!shadowOf(Looper.getMainLooper()).isIdle()) shadowOf(Looper.getMainLooper()).runOneTask();
                if (main.getCurrentViewType() != null) {
                    // The server is closed the moment a view type is chosen, so the community
                    // view's requests fail.
                    server.close();
                    break;
                }
            }
            Thread.sleep(5);
        }
        // After the failed load, the view type drops back to null.
        TestSupport.idleUntil(() -> main.getCurrentViewType() == null);

        server.reopen();
        // Row 3 is the community row. Picking it again starts a fresh load against the reopened
        // server.
        tapRow(main, 3);
        TestSupport.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("fragment") instanceof CommunityFragment);
    }

    @Test
    public void offlineTheNoConnectionViewShowsAndRetryRecoversOnceBack() throws Exception {
        logInApp(register("Ann"));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the device can be put back online later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the device look offline, and closing the server means no
        // request can succeed either.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        server.close();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no network, the screen shows the no-connection view and a toast instead of any
        // fragment.
        TestSupport.idleUntil(() -> main.getCurrentViewType() == MainViewType.NO_CONNECTION);
        assertEquals(main.getString(R.string.no_connection_message), ShadowToast.getTextOfLatestToast());
        shot(main, "no_connection");
        // A retry while still offline spins until it fails, then only tells so again.
        View retry = main.findViewById(R.id.retry);
        View spinner = retry.findViewById(R.id.progress);
        assertEquals(View.GONE, spinner.getVisibility());
        int toasts = ShadowToast.shownToastCount();
        retry.performClick();
        // The spinner shows at once on click, before any network attempt ends.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // The toast count saved before the click tells a new failure toast apart from the first
        // one.
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals(MainViewType.NO_CONNECTION, main.getCurrentViewType());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        server.reopen();
        retry.performClick();
        // With network and server back, the same retry button loads the community view and fills
        // the drawer header.
        TestSupport.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("fragment") instanceof CommunityFragment);
        TextView name = openDrawer(main).getChildAt(0).findViewById(R.id.nav_username);
        TestSupport.idleUntil(() -> "Ann Tester".equals(name.getText().toString()));
    }
}
