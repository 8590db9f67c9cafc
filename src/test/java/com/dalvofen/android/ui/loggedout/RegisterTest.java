/*
 * Exercises the register page reached from the welcome page's Sign up button. A full form makes an
 * account on the server and opens the first-time flow. A missing first name or an email already in
 * use is refused, with no activity started and no token saved. openRegisterPage returns the filled
 * page view so a test can tap register and edit fields again.
 */
package com.dalvofen.android.ui.loggedout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.dalvofen.android.AppTest;
import com.dalvofen.android.R;
import com.dalvofen.android.TestSupport;
import com.dalvofen.android.ui.ftux.FtuxActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTest {

    /** Opens onboarding, taps "Sign up" on the welcome page and fills the register form. */
    private View openRegisterPage(String first, String last, String email, String password) {
        OnboardActivity onboard = Robolectric.buildActivity(OnboardActivity.class).setup().get();
        LoginTest.page(onboard, OnboardFragment.class).findViewById(R.id.register).performClick();
        ViewPager pager = onboard.findViewById(R.id.onboard_pager);
        // The tap only starts the page change, so the pager is settled before the test checks that
        // it landed on register.
        TestSupport.settle(pager);
        assertEquals(OnboardActivity.OnboardAdapter.REGISTER, pager.getCurrentItem());
        View page = LoginTest.page(onboard, RegisterFragment.class);
        ((EditText) page.findViewById(R.id.first_name)).setText(first);
        ((EditText) page.findViewById(R.id.last_name)).setText(last);
        ((EditText) page.findViewById(R.id.email)).setText(email);
        ((EditText) page.findViewById(R.id.password)).setText(password);
        return page;
    }

    @Test
    public void registeringMakesTheAccountAndOpensTheFirstTimeFlow() throws Exception {
        View page = openRegisterPage("Rae", "Tester", "rae@example.com", "secret1");
        // The page's context is the onboarding activity, which is what shot is given.
        shot((OnboardActivity) page.getContext(), "register");
        page.findViewById(R.id.register).performClick();

        Intent next = waitForNextStartedActivity();
        assertEquals(FtuxActivity.class.getName(), next.getComponent().getClassName());
        // The app now holds the token of the account made on the server.
        JsonObject user = call("GET", "/user", preferences().getAuth(), null);
        assertEquals("rae@example.com", user.get("email").getAsString());
        assertEquals("Rae", user.get("first_name").getAsString());
    }

    @Test
    public void anEmptyFirstNameOrAnEmailInUseIsRefused() throws Exception {
        View page = openRegisterPage("", "Tester", "rae@example.com", "secret1");
        page.findViewById(R.id.register).performClick();
        // The missing first name is reported at once, so the toast is read without waiting.
        assertEquals(page.getContext().getString(R.string.register_validation_missing_first_name), ShadowToast.getTextOfLatestToast());

        String taken = email(register("Ann"));
        ((EditText) page.findViewById(R.id.first_name)).setText("Rae");
        ((EditText) page.findViewById(R.id.email)).setText(taken);
        page.findViewById(R.id.register).performClick();
        String inUse = page.getContext().getString(R.string.register_error_email_in_use);
        // Unlike the validation toast, the in-use message is awaited, since it comes after the
        // register attempt.
        TestSupport.idleUntil(() -> inUse.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStartedActivity());
        assertNull(preferences().getAuth());
    }
}
