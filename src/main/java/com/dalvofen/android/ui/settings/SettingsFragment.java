/*
 * Builds the settings screen in code: once the activity exists, a fixed run of header rows, item
 * rows and dividers is appended to one layout through the inner adapter, and each row is given its
 * own action. Most rows open another screen, a web page, the store listing, a logout confirmation
 * or a feedback email. The three notification rows instead show a checkbox that starts from a
 * stored preference and writes every change back to it. The adapter depends on the injected
 * inflater and on the bound layout, so both must be set before onActivityCreated runs.
 */
package com.dalvofen.android.ui.settings;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalvofen.android.R;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NewHappierApiClient;
import com.dalvofen.android.ui.settings.debug.DebugActivity;
import com.dalvofen.android.ui.settings.editprofile.EditProfileActivity;
import com.dalvofen.android.ui.settings.friends.FriendsActivity;
import com.dalvofen.android.ui.settings.learnmore.LearnMoreActivity;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierActivity;
import com.dalvofen.android.utilities.HappierConfig;
import com.dalvofen.android.utilities.HappierFragment;
import com.dalvofen.android.utilities.HappierPreferences;

import javax.inject.Inject;

public class SettingsFragment extends HappierFragment {

    /**
     * Every row, header and divider ends up as a child of this layout, in the order the adapter
     * calls are made.
     */
    @InjectView(R.id.settings_layout)
    LinearLayout layout;

    /**
     * Supplies the starting state of each reminder checkbox and the account email that
     * sendFeedback adds to the message.
     */
    @Inject HappierPreferences preferences;
    @Inject HappierApi api;
    @Inject NewHappierApiClient newApi;
    /**
     * The rows are inflated with this injected inflater, not with the one passed to onCreateView.
     */
    @Inject LayoutInflater layoutInflater;
    @Inject HappierConfig config;

    /**
     * The adapter keeps no state of its own and appends straight to the layout, so each run of
     * onActivityCreated adds a full set of rows to whatever is already there.
     */
    private SettingsAdapter adapter = new SettingsAdapter();

    @Override
    public String getTitle() {
        return getString(R.string.title_fragment_settings);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The order of these calls is the order shown on screen. Dividers go only between items in
        // a section, never just before the next header.
        adapter.addHeaderView(getString(R.string.settings_header_account));
        adapter.addView(getString(R.string.settings_item_im_following), (View view) -> {
            FriendsActivity.startFriendsImFollowingActivity(getActivity(this));
        });
        adapter.addDivider();
        adapter.addView(getString(R.string.settings_item_following_me), (View view) -> {
            FriendsActivity.startFriendsFollowingMeActivity(getActivity(this));
        });
        adapter.addDivider();
        adapter.addView(getString(R.string.settings_item_edit), (View view) -> {
            startActivity(new Intent(getActivity(), EditProfileActivity.class));
        });
        adapter.addDivider();
        adapter.addView(getString(R.string.settings_item_logout), (View view) -> {
            logoutUser();
        });
        adapter.addDivider();
        adapter.addView(getString(R.string.settings_item_rate), (View view) -> {
            // The market: URI opens the store listing for this app's own package name, so it
            // follows whatever package the build runs under. A device with no store has nothing
            // to open it.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getActivity().getPackageName())));
            } catch (ActivityNotFoundException e) {
            }
        });

        adapter.addHeaderView(getString(R.string.settings_header_notifications));
        // A null click listener and a non-null change listener make the adapter show the checkbox
        // for this row, ticked from the current preference value.
        adapter.addView(getString(R.string.settings_item_share_happy_reminders_morning), null,
                preferences.morningShareHappierReminders.get(),
                (CompoundButton buttonView, boolean isChecked) -> {
                    preferences.morningShareHappierReminders.set(isChecked);
                })
        ;
        adapter.addView(getString(R.string.settings_item_share_happy_reminders_afternoon), null,
                preferences.afternoonShareHappierReminders.get(),
                (CompoundButton buttonView, boolean isChecked) -> {
                    preferences.afternoonShareHappierReminders.set(isChecked);
                });
        adapter.addView(getString(R.string.settings_item_share_happy_reminders_evening), null,
                preferences.eveningShareHappierReminders.get(),
                (CompoundButton buttonView, boolean isChecked) -> {
                    preferences.eveningShareHappierReminders.set(isChecked);
                });

        adapter.addHeaderView(getString(R.string.settings_header_about));
        adapter.addView(getString(R.string.settings_item_learn_more), (View view) -> {
            startActivity(new Intent(getActivity(), LearnMoreActivity.class));
        });
        // The debug screen's hidden way in: a long press on the row just added.
        layout.getChildAt(layout.getChildCount() - 1).setOnLongClickListener((View view) -> {
            // Returning true consumes the long press, so the row's normal click does not also
            // fire.
            openDebugActivity(view);
            return true;
        });
        // This divider has to come after the long-press wiring above, because that wiring takes
        // the layout's last child and would otherwise land on the divider.
        adapter.addDivider();
        adapter.addView(getString(R.string.settings_item_blog), (View view) -> {
            openUrl(getResources().getString(R.string.settings_url_blog));
        });
        adapter.addDivider();
        adapter.addView(getString(R.string.settings_item_tos), (View view) -> {
            openUrl(getResources().getString(R.string.settings_url_terms_of_service));
        });
        adapter.addDivider();
        adapter.addView(getString(R.string.settings_item_pp), (View view) -> {
            openUrl(getResources().getString(R.string.settings_url_privacy_policy));
        });
        adapter.addHeaderView(getString(R.string.settings_header_support));
        adapter.addView(getString(R.string.settings_item_feedback), (View view) -> {
            sendFeedback();
        });
        adapter.addDivider();
        adapter.addView(getString(R.string.settings_item_help), (View view) -> {
            openUrl(getResources().getString(R.string.settings_url_zendesk));
        });
    }

    private void openDebugActivity(View v){
        DebugActivity.startDebugActivity(getActivity(this));
    }

    /**
     * The URLs come from string resources and are passed to whichever app handles ACTION_VIEW for
     * them.
     */
    private void openUrl(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    /**
     * Nothing is logged out until the user confirms. The decline button has a null listener, so it
     * only closes the dialog.
     */
    public void logoutUser() {
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.settings_misc_logout_confirm_text))
                .setPositiveButton(getString(R.string.settings_misc_logout_button_confirm),
                        (DialogInterface dialog, int which) -> {
                            HLog.d("Logging out...");

                            // Both API clients are logged out before the redirect. The cast below
                            // requires the host activity to be a HappierActivity, or it throws
                            // ClassCastException.
                            api.logout();
                            newApi.logout();

                            ((HappierActivity) getActivity()).redirectToLogin();
                        })
                .setNegativeButton(getString(R.string.settings_misc_logout_button_decline), null)
                .show();
    }

    /**
     * Builds a plain-text preamble of app version, device and account, then lets the user choose
     * an email app to send it with. The message body ends with "Feedback: " and a newline, so the
     * user types below it.
     */
    private void sendFeedback() {
        // If the lookup fails, pInfo stays null and the failure is only logged.
        PackageInfo pInfo = null;
        try {
            pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            HLog.e("Couldn't get package name?", e);
        }

        StringBuilder hardwareInfo = new StringBuilder();
        hardwareInfo.append("Version: ").append(pInfo.versionName).append('\n');
        // This produces a line such as "ACME Phone1 (build-id)": the manufacturer in upper case,
        // then the model, then the display build string in parentheses.
        hardwareInfo.append(Build.MANUFACTURER.toUpperCase()).append(' ')
                .append(Build.MODEL).append(" (").append(Build.DISPLAY).append(")\n");
        // The account line appears only when a last-logged-in email is stored.
        if (preferences.lastLoggedInEmail.get() != null)
            hardwareInfo.append("Happier account: ").append(preferences.lastLoggedInEmail.get()).append('\n');
        hardwareInfo.append("\nFeedback: \n");

        // ACTION_SENDTO with a mailto: URI limits the handlers to email apps and fills in the
        // recipient address from resources.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", getString(R.string.settings_misc_feedback_email), null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                getString(R.string.settings_feedback_subject));
        emailIntent.putExtra(Intent.EXTRA_TEXT, hardwareInfo.toString());
        // Wrapping the intent in createChooser shows the app picker on every send.
        startActivity(Intent.createChooser(emailIntent,
                getString(R.string.settings_feedback_picker_title)));
    }

    /**
     * Being an inner class, the adapter reads the fragment's layoutInflater and layout and calls
     * getActivity and getResources directly.
     */
    class SettingsAdapter {

        public void addHeaderView(String title) {
            // Inflating with a null root drops the layout attributes of the row's root element, so
            // the row gets the parent layout's defaults when it is added.
            View view = layoutInflater.inflate(R.layout.row_settings_header, null);
            ((TextView) view.findViewById(R.id.text)).setText(title);
            layout.addView(view);
        }

        public void addView(String title, View.OnClickListener onClickListener) {
            // A null change listener means this overload always hides the checkbox, and the
            // default state passed here is ignored.
            addView(title, onClickListener, false, null);
        }

        public void addView(String title, View.OnClickListener onClickListener,
                            boolean defaultCheckBoxState, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
            View view = layoutInflater.inflate(R.layout.row_settings_item, null);
            ((TextView) view.findViewById(R.id.text)).setText(title);
            view.setOnClickListener(onClickListener);

            CheckBox checkBox = ButterKnife.findById(view, R.id.check_box);
            // Only the listener decides whether the checkbox is visible. For example,
            // addView(title, null, true, null) still hides it, and the true is never applied.
            if (onCheckedChangeListener != null) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(defaultCheckBoxState);
                checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
            } else {
                checkBox.setVisibility(View.GONE);
            }
            layout.addView(view);
        }

        public void addDivider() {
            // The height of 2 is in raw pixels, not dp, so the divider looks thinner on denser
            // screens.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
            View view = new View(getActivity());
            view.setLayoutParams(params);
            view.setBackgroundColor(getResources().getColor(R.color.feed_background));
            layout.addView(view);
        }
    }

}
