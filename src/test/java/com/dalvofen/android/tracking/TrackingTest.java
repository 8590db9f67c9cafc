/*
 * Registers a user through the onboarding register page, then opens the main and settings screens
 * and checks what reaches analytics. Events come back through server.analyticsEvents, and the
 * Facebook SDK's held event count is read by reflection. The registration event has a null user_id
 * and profile_picture_chosen false. A screen view after MainActivity has run carries the id the
 * server gives the logged-in user.
 */
package com.dalvofen.android.tracking;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.dalvofen.android.AppTest;
import com.dalvofen.android.R;
import com.dalvofen.android.TestSupport;
import com.dalvofen.android.ui.ftux.FtuxActivity;
import com.dalvofen.android.ui.loggedout.LoginTest;
import com.dalvofen.android.ui.loggedout.OnboardActivity;
import com.dalvofen.android.ui.loggedout.RegisterFragment;
import com.dalvofen.android.ui.main.MainActivity;
import com.dalvofen.android.ui.settings.SettingsActivity;
import com.facebook.AppEventsLogger;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;

public class TrackingTest extends AppTest {

    /** The last event of this name the stand-in received at the config's analytics address. */
    private JsonObject event(String name) {
        // The loop keeps overwriting, so the last matching event wins. The result is null while
        // none has arrived, which idleUntil polls on.
        JsonObject found = null;
        for (JsonObject event : server.analyticsEvents()) {
            if (event.get("event").getAsString().equals(name)) found = event;
        }
        return found;
    }

    /** The app events the Facebook SDK holds; offline it can't send them, so it keeps them. */
    private static int facebookEvents() {
        try {
            // getDeclaredMethod with setAccessible reaches the method whatever its access, and
            // invoke(null) calls it as a static method.
            Method count = AppEventsLogger.class.getDeclaredMethod("getAccumulatedEventCount");
            count.setAccessible(true);
            return (Integer) count.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void registeringAndTheMainScreenAreTrackedForTheUserAndLoggedToFacebookOffline() throws Exception {
        OnboardActivity onboard = Robolectric.buildActivity(OnboardActivity.class).setup().get();
        ((ViewPager) onboard.findViewById(R.id.onboard_pager)).setCurrentItem(2);
        // A condition that is already true idles the main looper exactly once, letting the pager
        // build the register page.
        TestSupport.idleUntil(() -> true);
        View page = LoginTest.page(onboard, RegisterFragment.class);
        ((EditText) page.findViewById(R.id.first_name)).setText("Bea");
        ((EditText) page.findViewById(R.id.last_name)).setText("Tracker");
        ((EditText) page.findViewById(R.id.email)).setText("bea@example.com");
        ((EditText) page.findViewById(R.id.password)).setText("secret");
        // The count is read just before the click, so the later comparison sees only events the
        // registration added.
        int facebookBefore = facebookEvents();
        page.findViewById(R.id.register).performClick();

        // Registration finishes only as the looper runs, so the test idles until an activity start
        // is recorded.
        Intent next = waitForNextStartedActivity();
        assertEquals(FtuxActivity.class.getName(), next.getComponent().getClassName());
        TestSupport.idleUntil(() -> event("Registration Completed") != null);
        JsonObject registered = event("Registration Completed");
        assertFalse(registered.getAsJsonObject("properties").get("profile_picture_chosen").getAsBoolean());
        // The registration event is recorded with a JSON null user_id, unlike the later screen
        // event.
        assertTrue(registered.get("user_id").isJsonNull());
        assertTrue(facebookEvents() > facebookBefore);

        // The main screen identifies the user (and tells Facebook the app is active); what is
        // tracked afterwards carries the user's id.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test waits for both the view type and the settings button, because the button is
        // clicked next.
        TestSupport.idleUntil(() -> main.getCurrentViewType() != null && main.findViewById(R.id.settings) != null);
        // Asks the server who owns the token the app stored, giving the id the later event must
        // carry.
        String userId = call("GET", "/user", preferences().getAuth(), null).get("_id").getAsString();
        main.findViewById(R.id.settings).performClick();
        // The click only records an intent, so SettingsActivity is built from it for its screen
        // view to be tracked.
        Robolectric.buildActivity(SettingsActivity.class, nextStartedActivity()).setup();
        TestSupport.idleUntil(() -> event("Screen Viewed") != null);
        JsonObject settingsViewed = event("Screen Viewed");
        assertEquals("settings", settingsViewed.getAsJsonObject("properties").get("identifier").getAsString());
        assertEquals(userId, settingsViewed.get("user_id").getAsString());
    }
}
