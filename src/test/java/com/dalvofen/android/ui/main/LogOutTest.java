/*
 * Logs Ann out through settings and logs Bob in on the same device, checking that the drawer's
 * profile row shows each user's own name and course. Ann starts the kind-words course over the
 * server first, so a row still showing Kind Words after Bob logs in would reveal state kept from
 * her session.
 */
package com.dalvofen.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalvofen.android.AppTest;
import com.dalvofen.android.R;
import com.dalvofen.android.TestSupport;
import com.dalvofen.android.ui.loggedout.LoginTest;
import com.dalvofen.android.ui.loggedout.OnboardActivity;
import com.dalvofen.android.ui.loggedout.OnboardFragment;
import com.dalvofen.android.ui.settings.SettingsActivity;
import com.dalvofen.android.ui.settings.SettingsTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LogOutTest extends AppTest {

    /** Opens the drawer on a fresh main screen and waits for the user and course it shows. */
    private static View profileRow(MainActivity main, String name, String course) {
        // Row 0 of the drawer is the profile row, and the wait holds until both its name and
        // course match, so stale text from an earlier user fails the wait.
        View row = MainScreenTest.openDrawer(main).getChildAt(0);
        TestSupport.idleUntil(() -> name.equals(((TextView) row.findViewById(R.id.nav_username)).getText().toString())
                && course.equals(((TextView) row.findViewById(R.id.nav_active_course_title)).getText().toString()));
        return row;
    }

    @Test
    public void loggingOutFromSettingsOpensOnboardingAndTheNextUserSeesNothingOfTheFirst() throws Exception {
        JsonObject ann = register("Ann");
        // The drawer is expected to title this course Kind Words.
        call("POST", "/course_progress/kind-words", token(ann), "{\"op\":\"start_course\"}");
        JsonObject bob = register("Bob");
        logInApp(ann);
        MainActivity main = MainScreenTest.openMain();
        profileRow(main, "Ann Tester", "Kind Words").findViewById(R.id.settings).performClick();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, nextStartedActivity()).setup().get();
        SettingsTest.row(settings, R.string.settings_item_logout).performClick();
        // Logging out asks for confirmation, which the positive button gives.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work queued after the confirmation, so the onboarding
        // start is there to read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent onboarding = nextStartedActivity();
        assertEquals(OnboardActivity.class.getName(), onboarding.getComponent().getClassName());
        assertNull(preferences().getAuth());

        // Bob logs in on the same device and sees himself and his own course.
        OnboardActivity onboard = Robolectric.buildActivity(OnboardActivity.class, onboarding).setup().get();
        // The welcome page's log in button turns the pager to the log in page that logIn then
        // fills.
        LoginTest.page(onboard, OnboardFragment.class).findViewById(R.id.login).performClick();
        LoginTest.logIn(onboard, email(bob), "secret");
        Intent next = waitForNextStartedActivity();
        MainActivity bobsMain = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestSupport.idleUntil(() -> bobsMain.getCurrentViewType() != null);
        // Bob started no course, yet the row must show Attitude of Gratitude, not Ann's Kind
        // Words.
        profileRow(bobsMain, "Bob Tester", "Attitude of Gratitude");
        shot(bobsMain, "next_user_drawer");
    }
}
