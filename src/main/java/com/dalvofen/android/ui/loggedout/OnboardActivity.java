/*
 * Runs the logged-out entry screen, a three-page pager of login, welcome and register fragments
 * that opens on the middle page. As the user swipes, onPageScrolled moves the bottom pixel image
 * and the top bar in step with the scroll offset, and onPageSelected fades in the title of the
 * page that settled. The fragments call back into setPage, onUserLoggedIn and onUserRegistered.
 * Once a user is logged in, the activity either finishes, when it was opened from the share flow,
 * or starts the main or first-run screen in a fresh task.
 */
package com.dalvofen.android.ui.loggedout;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalvofen.android.R;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.ui.ftux.FtuxActivity;
import com.dalvofen.android.ui.main.MainActivity;
import com.dalvofen.android.ui.shared.share.ShareHappyFragment;
import com.dalvofen.android.utilities.HappierActivity;
import com.dalvofen.android.utilities.HappierConfig;
import com.dalvofen.android.utilities.HappierFacebookLogger;
import com.dalvofen.android.utilities.HappierFragment;
import com.dalvofen.android.utilities.HappierPreferences;

import javax.inject.Inject;

public class OnboardActivity extends HappierActivity implements ViewPager.OnPageChangeListener {

    /**
     * Intent extra key naming the screen that opened this activity; its value is compared with
     * ShareHappyFragment.SHARE_HAPPY after login or registration.
     */
    public static final String ORIGIN_ACTIVITY = "com.dalvofen.extras.onboard_origin";

    @InjectView(R.id.onboard_pager) ViewPager viewPager;
    @InjectView(R.id.bottom_pixels) ImageView pixels;
    @InjectView(R.id.top_pixel_bar) ImageView pixelBar;
    @InjectView(R.id.title) TextSwitcher title;
    @InjectView(R.id.env_identifier) TextView envIdentifier;
    @Inject LayoutInflater layoutInflater;
    @Inject Resources resources;
    @Inject HappierApi api;
    @Inject HappierFacebookLogger logger;
    @Inject HappierPreferences prefs;
    @Inject HappierConfig config;

    private String titleLogin;
    private String titleOnboard;
    private String titleRegister;

    /**
     * Pixel dimensions read once in onCreate and combined with the scroll offset in animatePixels
     * and animatePixelBar.
     */
    private float pixelsContractionRegistration;
    private float pixelsContractionLogin;
    private float pixelsInitialMargin;
    private float pixelBarContraction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboard);

        viewPager.setAdapter(new OnboardAdapter(getSupportFragmentManager()));
        // Opens on the middle page: login is one swipe left and register one swipe right.
        viewPager.setCurrentItem(OnboardAdapter.ONBOARD);
        // A limit of 5 exceeds the three pages, so every page stays attached and keeps its state
        // while the user swipes between them.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setOnPageChangeListener(this);


        pixelsInitialMargin = resources.getDimension(R.dimen.onboard_pixels_margin_bottom_initial);
        pixelsContractionRegistration = resources
                .getDimension(R.dimen.onboard_pixels_margin_bottom_contraction_registration);
        pixelsContractionLogin = resources
                .getDimension(R.dimen.onboard_pixels_margin_bottom_contraction_login);

        pixelBarContraction = resources.getDimension(R.dimen.onboard_pixel_bar_margin_top_contraction);

        titleOnboard = resources.getString(R.string.onboard_title_onboard);
        titleLogin = resources.getString(R.string.onboard_title_login);
        titleRegister = resources.getString(R.string.onboard_title_register);

        // The factory supplies the views the TextSwitcher alternates between, so it has to be set
        // before the first setText below.
        title.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                return layoutInflater.inflate(R.layout.view_onboard_title, null);
            }
        });
        Animation in = AnimationUtils.loadAnimation(this,
                android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(this,
                android.R.anim.fade_out);
        title.setInAnimation(in);
        title.setOutAnimation(out);
        title.setText(titleOnboard);

        // The environment label starts hidden.
        envIdentifier.setVisibility(View.GONE);
    }

    @OnClick(R.id.env_identifier)
    public void onEnvIdentifierClick(View v) {
        // Flips the QA flag, refreshes the label, and then reloads config from prefs so that
        // config reflects the new flag.
        prefs.useQa.set(!prefs.useQa.get());
        initEnvIdentifier();
        config.reloadProperties(prefs);
    }

    private void initEnvIdentifier() {
        // Shows "(qa)" while the flag is true and "(prod)" otherwise.
        envIdentifier.setText("(" + (prefs.useQa.get() ? "qa" : "prod") + ")");
    }

    public void setPage(int page) {
        viewPager.setCurrentItem(page);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Hides the keyboard on every scroll callback, so a field focused on the login or register
        // page does not keep it open while paging.
        InputMethodManager imm = (InputMethodManager)getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(title.getWindowToken(), 0);

        animatePixels(position, positionOffset);
        animatePixelBar(position, positionOffset);
    }

    /**
     * position is the left visible page and positionOffset runs from 0 towards 1 while swiping
     * right. With initial 100, login 40 and registration 30: on LOGIN at offset 0.25 the margin is
     * 100 + (0.25 - 1) * 40 = 70, and it nears 100 as the welcome page arrives; on ONBOARD at
     * offset 0.5 it is 100 - 30 * 0.5 = 85; any later position holds it at 70.
     */
    private void animatePixels(int position, float positionOffset) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pixels.getLayoutParams();
        if (position == OnboardAdapter.LOGIN) {
            params.bottomMargin = (int) (pixelsInitialMargin
                    + (positionOffset - 1) * pixelsContractionLogin);
        } else if (position == OnboardAdapter.ONBOARD) {
            params.bottomMargin = (int) (pixelsInitialMargin - pixelsContractionRegistration
                    * positionOffset);
        } else {
            params.bottomMargin = (int) (pixelsInitialMargin - pixelsContractionRegistration);
        }
        // Setting the params back is what requests a new layout for the changed margin.
        pixels.setLayoutParams(params);
    }

    /**
     * With a contraction of 20, the welcome page at offset 0.5 gives a top margin of -10, and
     * positions past it fix it at -20, pulling the bar upward.
     */
    private void animatePixelBar(int position, float positionOffset) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pixelBar
                .getLayoutParams();
        if (position == OnboardAdapter.LOGIN) {
            // the bar keeps its margin while scrolling towards the login page
        } else if (position == OnboardAdapter.ONBOARD) {
            params.topMargin = (int) (-pixelBarContraction * positionOffset);
        } else {
            params.topMargin = (int) -pixelBarContraction;
        }
        pixelBar.setLayoutParams(params);
    }

    @Override
    public void onPageSelected(int page) {
        if (page == OnboardAdapter.LOGIN) {
            title.setText(titleLogin);
        } else if (page == OnboardAdapter.ONBOARD) {
            title.setText(titleOnboard);
        } else {
            title.setText(titleRegister);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs on every resume, so a user who is already logged in, or who logged in
        // elsewhere, is sent on straight away.
        if (api.isLoggedIn()) {
            onUserLoggedIn();
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the login or register page returns to the welcome page; only on the welcome
        // page does back leave the activity.
        if (viewPager.getCurrentItem() != OnboardAdapter.ONBOARD) {
            viewPager.setCurrentItem(OnboardAdapter.ONBOARD);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Page indexes follow the constants LOGIN 0, ONBOARD 1 and REGISTER 2, and NUM_OF_PAGES has to
     * match their count.
     */
    class OnboardAdapter extends FragmentStatePagerAdapter {

        public static final int LOGIN = 0;
        public static final int ONBOARD = 1;
        public static final int REGISTER = 2;
        private static final int NUM_OF_PAGES = 3;

        public OnboardAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return NUM_OF_PAGES;
        }

        @Override
        public Fragment getItem(int position) {
            HappierFragment fragment;
            // Any position other than LOGIN or REGISTER, ONBOARD included, yields a welcome
            // fragment; each call builds a new fragment instance.
            switch (position) {
            case LOGIN:
                fragment = new LoginFragment();
                break;
            case REGISTER:
                fragment = new RegisterFragment();
                break;
            case ONBOARD:
            default:
                fragment = new OnboardFragment();
            }
            return fragment;
        }

    }

    /**
     * A null or different origin leads to MainActivity; NEW_TASK together with CLEAR_TASK empties
     * the current task, so back does not return to the logged-out screens.
     */
    public void onUserLoggedIn() {
        String origin = getIntent().getStringExtra(ORIGIN_ACTIVITY);
        if (origin != null && origin.equals(ShareHappyFragment.SHARE_HAPPY)) {
            finish();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(intent);
        }
    }

    /**
     * Logs completion with the method "Email" before routing; it uses the same origin rule as
     * login, but a new user goes to FtuxActivity instead.
     */
    public void onUserRegistered() {
        logger.registrationCompleted("Email");
        String origin = getIntent().getStringExtra(ORIGIN_ACTIVITY);
        if (origin != null && origin.equals(ShareHappyFragment.SHARE_HAPPY)) {
            finish();
        } else {
            Intent ftuxIntent = new Intent(this, FtuxActivity.class)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(ftuxIntent);
        }
    }

}
