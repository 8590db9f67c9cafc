/*
 * Checks a launch with no one logged in. Setting up HappierController records a start of
 * OnboardActivity, and building that activity from the recorded intent shows a pager of three
 * pages opened on its middle page. A screenshot named "launch" is then saved.
 */
package com.dalvofen.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dalvofen.android.ui.loggedout.OnboardActivity;
import com.dalvofen.android.ui.utils.HappierController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start command: the launcher, started with nobody logged in, opens the onboarding pager. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchTest {

    @Test
    public void launcherOpensOnboardingWhenNobodyIsLoggedIn() {
        Robolectric.buildActivity(HappierController.class).setup();
        // Robolectric only records the start intent, so the onboarding activity is built by hand
        // from it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OnboardActivity.class.getName(), next.getComponent().getClassName());

        OnboardActivity onboard = Robolectric.buildActivity(OnboardActivity.class, next).setup().get();
        ViewPager pager = onboard.findViewById(R.id.onboard_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 1 is the middle one of the three pages.
        assertEquals(1, pager.getCurrentItem());
        TestSupport.shot(onboard, "launch");
    }
}
