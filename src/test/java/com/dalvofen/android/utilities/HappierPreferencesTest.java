/*
 * Checks HappierPreferences over a real SharedPreferences file and HappierConfig's switch to QA
 * settings. Each test builds its own preferences from the application context. Login must keep the
 * token and email, and logout must drop only the token. Reminder switches must be readable under
 * their raw keys, and the config must follow the QA switch after a reload.
 */
package com.dalvofen.android.utilities;

import static org.junit.Assert.*;

import android.content.Context;

import com.dalvofen.android.api.dal.ObjectRegistry;
import com.dalvofen.android.api.models.auth.AuthenticatedUser;
import com.dalvofen.android.api.models.parsers.UniversalParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HappierPreferencesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final HappierPreferences prefs = new HappierPreferences(
            context.getSharedPreferences("happier_preferences", Context.MODE_PRIVATE), new UniversalParser(new ObjectRegistry()));

    @Test
    public void loginKeepsTheTokenAndEmailAndLogoutDropsOnlyTheToken() {
        // Parsed from JSON shaped like a login answer, so the test goes through the same parser
        // the app uses.
        AuthenticatedUser user = new UniversalParser(new ObjectRegistry()).fromJson(
                "{\"access_token_key\":\"tok-1\",\"user\":{\"_id\":\"5500000000000000000000d1\",\"updated_at\":1,\"created_at\":1,\"email\":\"ann@example.com\"}}",
                AuthenticatedUser.class);
        prefs.login(user);
        assertEquals("tok-1", prefs.getAuth());
        assertEquals("ann@example.com", prefs.lastLoggedInEmail.get());

        prefs.logout();
        // Logout may leave either null or an empty string; both count as logged out.
        assertTrue(prefs.getAuth() == null || prefs.getAuth().isEmpty());
        assertEquals("ann@example.com", prefs.lastLoggedInEmail.get());
    }

    @Test
    public void reminderSwitchesAreReadUnderTheKeysTheRemindersUse() {
        // An unset switch reads as the default given, here true.
        assertTrue(prefs.getArbitraryBooleanPref("happier.eveningShareHappierReminders", true));
        prefs.eveningShareHappierReminders.set(false);
        assertFalse(prefs.getArbitraryBooleanPref("happier.eveningShareHappierReminders", true));
        // Switching off the evening reminder leaves the morning one on.
        assertTrue(prefs.getArbitraryBooleanPref("happier.morningShareHappierReminders", true));
    }

    @Test
    public void configFollowsTheQaSwitchOnReload() {
        HappierConfig config = new HappierConfig(context.getResources(), prefs);
        assertEquals("prod", config.get("happier.env"));
        assertNotNull(config.get("happier.api.base_url"));

        prefs.useQa.set(true);
        // The config reads the QA switch only on reload, so the switch alone changes nothing until
        // this call.
        config.reloadProperties(prefs);
        assertEquals("qa", config.get("happier.env"));
        // Under QA the bitmap cache share is 0.25; the 1 passed is the default for a missing key.
        assertEquals(0.25f, config.getFloat("memory_allocation.volley_bitmap_cache", 1f), 1e-6);
    }
}
