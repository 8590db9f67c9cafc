/*
 * Checks where the launcher activity sends the app. A logged-in launch starts the main screen on a
 * cleared task, and the happier share link starts sharing over a main screen. A token the server
 * no longer knows ends on onboarding with the token removed. linkHandler asks the package manager
 * which activity would take a browsable link.
 */
package com.dalvofen.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.dalvofen.android.AppTest;
import com.dalvofen.android.TestSupport;
import com.dalvofen.android.ui.loggedout.OnboardActivity;
import com.dalvofen.android.ui.shared.share.ShareHappyActivity;
import com.dalvofen.android.ui.utils.HappierController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchRoutingTest extends AppTest {

    @Test
    public void launcherOpensTheMainScreenWhenLoggedInAndTheShareLinkOpensSharingOverIt() throws Exception {
        logInApp(register("Ann"));
        Robolectric.buildActivity(HappierController.class).setup();
        Intent main = nextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flag is tested by bit mask, since other flags may also be set on the intent.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        Robolectric.buildActivity(HappierController.class, new Intent(Intent.ACTION_VIEW, Uri.parse("happier://share"))).setup();
        // The share link starts two activities; the test expects the share screen to come out
        // first and the main screen under it second.
        Intent over = nextStartedActivity();
        Intent under = nextStartedActivity();
        assertEquals(MainActivity.class.getName(), under.getComponent().getClassName());
        assertEquals(ShareHappyActivity.class.getName(), over.getComponent().getClassName());
        ShareHappyActivity share = Robolectric.buildActivity(ShareHappyActivity.class, over).setup().get();
        shot(share, "share_link");

        // Back from sharing shows the main screen underneath, on the community view.
        share.onBackPressed();
        MainActivity community = Robolectric.buildActivity(MainActivity.class, under).setup().get();
        TestSupport.idleUntil(() -> community.getCurrentViewType() != null);
        assertEquals(MainViewType.COMMUNITY, community.getCurrentViewType());

        // An http share link on any host opens the launcher; other paths are not claimed.
        assertEquals(HappierController.class.getName(), linkHandler("http://example.org/share-happy-e"));
        // A longer path below /share-happy-e resolves to no activity, so null comes back.
        assertNull(linkHandler("http://example.org/share-happy-e/today"));
    }

    private static String linkHandler(String url) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        // resolveActivity gives null when nothing matches; otherwise the matching activity's class
        // name is returned.
        return handler == null ? null : handler.activityInfo.name;
    }

    @Test
    public void aSessionTheServerForgotEndsLoggedOutOnOnboarding() throws Exception {
        preferences().setAuth("forgotten-token");
        Robolectric.buildActivity(HappierController.class).setup();
        // The main screen is built from the launcher's intent, and it is the one expected to find
        // the token rejected and start onboarding.
        Robolectric.buildActivity(MainActivity.class, nextStartedActivity()).setup();
        Intent onboarding = waitForNextStartedActivity();
        assertEquals(OnboardActivity.class.getName(), onboarding.getComponent().getClassName());
        assertNull(preferences().getAuth());

        Robolectric.buildActivity(OnboardActivity.class, onboarding).setup();
        // Onboarding with no token must start nothing more.
        TestSupport.idleUntil(() -> true);
        assertNull(nextStartedActivity());
    }
}
