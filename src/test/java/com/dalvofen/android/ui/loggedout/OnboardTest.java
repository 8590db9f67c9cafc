/*
 * Checks the onboarding pager with real swipes. A right-to-left swipe from the welcome page
 * reaches register, and left-to-right swipes return to welcome and then go on to log in, so the
 * pages run log in, welcome, register. After each swipe it compares the switcher title and the
 * margins of two views with dimension resources, and back from a side page returns to welcome.
 */
package com.dalvofen.android.ui.loggedout;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.dalvofen.android.AppTest;
import com.dalvofen.android.R;
import com.dalvofen.android.TestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OnboardTest extends AppTest {

    /** Drags a finger across the view from one x to the other and lets the pager settle. */
    static void swipe(View view, float fromX, float toX) {
        // All events share this down time, so they form one gesture, and their event times are 20
        // ms apart.
        long down = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten move events split the path evenly; for 600 to 60 each step moves 54 pixels,
            // giving 546, 492 and so on down to 60.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, y, 0));
        }
        // The up event comes 20 ms after the last move, at 220 ms, and settle then lets the pager
        // finish its page change.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, toX, y, 0));
        TestSupport.settle(view);
    }

    private static String title(OnboardActivity onboard) {
        TextSwitcher title = onboard.findViewById(R.id.title);
        // Only the switcher's current view, which holds the shown title, is read.
        return ((TextView) title.getCurrentView()).getText().toString();
    }

    private static int margin(OnboardActivity onboard, int id, boolean top) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) onboard.findViewById(id).getLayoutParams();
        return top ? params.topMargin : params.bottomMargin;
    }

    @Test
    public void swipingMovesBetweenLogInWelcomeAndRegisterWithTitleAndArt() {
        OnboardActivity onboard = Robolectric.buildActivity(OnboardActivity.class).setup().get();
        ViewPager pager = onboard.findViewById(R.id.onboard_pager);
        Resources res = onboard.getResources();
        float initial = res.getDimension(R.dimen.onboard_pixels_margin_bottom_initial);
        assertEquals(onboard.getString(R.string.onboard_title_onboard), title(onboard));

        swipe(pager, 600, 60);
        assertEquals(OnboardActivity.OnboardAdapter.REGISTER, pager.getCurrentItem());
        assertEquals(onboard.getString(R.string.onboard_title_register), title(onboard));
        // On register the bottom margin is the initial value minus the register contraction,
        // truncated to int to match the whole-pixel layout params, and the top bar's margin is the
        // negative of its contraction.
        assertEquals((int) (initial - res.getDimension(R.dimen.onboard_pixels_margin_bottom_contraction_registration)),
                margin(onboard, R.id.bottom_pixels, false));
        assertEquals((int) -res.getDimension(R.dimen.onboard_pixel_bar_margin_top_contraction),
                margin(onboard, R.id.top_pixel_bar, true));
        shot(onboard, "onboard_register");

        swipe(pager, 60, 600);
        assertEquals(OnboardActivity.OnboardAdapter.ONBOARD, pager.getCurrentItem());
        assertEquals(onboard.getString(R.string.onboard_title_onboard), title(onboard));
        // Back on welcome both margins are restored: bottom to the initial value, top to zero.
        assertEquals((int) initial, margin(onboard, R.id.bottom_pixels, false));
        assertEquals(0, margin(onboard, R.id.top_pixel_bar, true));

        swipe(pager, 60, 600);
        assertEquals(OnboardActivity.OnboardAdapter.LOGIN, pager.getCurrentItem());
        assertEquals(onboard.getString(R.string.onboard_title_login), title(onboard));
        assertEquals((int) (initial - res.getDimension(R.dimen.onboard_pixels_margin_bottom_contraction_login)),
                margin(onboard, R.id.bottom_pixels, false));
        shot(onboard, "onboard_login");

        // Back from a side page returns to the welcome page.
        onboard.onBackPressed();
        // Settling lets the page change started by back finish before the current item is read.
        TestSupport.settle(pager);
        assertEquals(OnboardActivity.OnboardAdapter.ONBOARD, pager.getCurrentItem());
    }
}
