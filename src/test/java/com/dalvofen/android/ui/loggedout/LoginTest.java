/*
 * Supplies log-in helpers that other tests reuse, and checks that a registered account logs in to
 * the main screen while a wrong password or an empty email is refused. openLoginPage turns the
 * onboarding pager straight to the log in page, logIn fills that page and taps its button, and
 * page finds a page's view by its fragment class.
 */
package com.dalvofen.android.ui.loggedout;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.dalvofen.android.AppTest;
import com.dalvofen.android.R;
import com.dalvofen.android.TestSupport;
import com.dalvofen.android.ui.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    /** Opens onboarding and turns its pager to the log in page. */
    public static OnboardActivity openLoginPage() {
        OnboardActivity onboard = Robolectric.buildActivity(OnboardActivity.class).setup().get();
        ((ViewPager) onboard.findViewById(R.id.onboard_pager)).setCurrentItem(OnboardActivity.OnboardAdapter.LOGIN);
        TestSupport.idleUntil(() -> true);
        return onboard;
    }

    public static void logIn(OnboardActivity onboard, String email, String password) {
        View page = page(onboard, LoginFragment.class);
        ((EditText) page.findViewById(R.id.email)).setText(email);
        ((EditText) page.findViewById(R.id.password)).setText(password);
        page.findViewById(R.id.login).performClick();
    }

    /** The view of the pager's page shown by a fragment of this class (the pages share view ids). */
    public static View page(OnboardActivity onboard, Class<? extends Fragment> type) {
        // Looking up a shared id on the activity could hit another page, so the first fragment of
        // the requested class wins; if there is none, an AssertionError is raised.
        for (Fragment fragment : onboard.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void logInWithEmailAndPasswordOpensTheMainScreen() throws Exception {
        JsonObject ann = register("Ann");
        OnboardActivity onboard = openLoginPage();
        // The test logs in with secret, the password the accounts made by register are expected to
        // have.
        logIn(onboard, email(ann), "secret");

        // The test waits for the next started activity rather than reading it once, since the
        // login goes through the server first.
        Intent next = waitForNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestSupport.idleUntil(() -> main.getCurrentViewType() != null);
        shot(main, "main");
    }

    @Test
    public void aWrongPasswordOrAnEmptyEmailShowsItsMessage() throws Exception {
        JsonObject ann = register("Ann");
        OnboardActivity onboard = openLoginPage();
        logIn(onboard, email(ann), "wrong-secret");
        String invalid = onboard.getString(R.string.login_error_invalid_auth);
        TestSupport.idleUntil(() -> invalid.equals(ShadowToast.getTextOfLatestToast()));

        logIn(onboard, "", "secret");
        // The empty email is refused on the spot, without waiting, and neither an activity start
        // nor a saved auth token follows.
        assertEquals(onboard.getString(R.string.login_validation_email_missing), ShadowToast.getTextOfLatestToast());
        assertNull(nextStartedActivity());
        assertNull(preferences().getAuth());
    }
}
