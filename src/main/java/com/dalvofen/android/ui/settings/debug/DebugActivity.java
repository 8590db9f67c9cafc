/*
 * Debug screen whose buttons schedule course and share reminders, open the first-run flow, send a
 * test invitation, and delete the current user after two confirmations. A switch picks between QA
 * and PROD. It is shown checked when the stored useQa flag is false. Each toggle goes through
 * showConfirmDialog: a yes flips the flag, logs out of both API clients and returns to login, and
 * a no puts the switch back. onCreate reads preferences and networkSwitch, so both must be filled
 * by then.
 */
package com.dalvofen.android.ui.settings.debug;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalvofen.android.R;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NOPListener;
import com.dalvofen.android.api.net.NewHappierApiClient;
import com.dalvofen.android.api.net.requests.SendInvitationRequestBody;
import com.dalvofen.android.api.net.responses.SendInvitationsResponse;
import com.dalvofen.android.ui.ftux.FtuxActivity;
import com.dalvofen.android.ui.notifications.device.CourseReminders;
import com.dalvofen.android.ui.notifications.device.ShareHappyReminders;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierActivity;
import com.dalvofen.android.utilities.HappierPreferences;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;

/**
 * Screen for user to mess around with debugging stuff, e.g.:
 * - manually schedule notifications
 * - switch between QA and PROD environments
 */
public class DebugActivity extends HappierActivity {
    @Inject HappierPreferences preferences;
    @Inject CourseReminders courseReminders;
    @Inject HappierApi api;
    @Inject NewHappierApiClient newApi;

    @InjectView(R.id.debug_network_switch) Switch networkSwitch;
    @InjectView(R.id.debug_send_invite_text) EditText sendInviteText;

    public static void startDebugActivity(HappierActivity activity) {
        activity.startActivity(new Intent(activity, DebugActivity.class));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);

        // Checked means PROD, so the switch shows the inverse of useQa; a stored true leaves it
        // unchecked.
        networkSwitch.setChecked(!preferences.useQa.get());
        // The listener is attached after the initial setChecked, so loading the stored state opens
        // no dialog.
        networkSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @OnClick(R.id.debug_course_reminder) public void onCourseReminderClick(View view) {
        courseReminders.scheduleNotifications(this, true);
    }

    /**
     * Each toggle asks for confirmation. On yes the stored environment flips and the user goes
     * back to login. On no, or on cancel, the switch is set back to where it was.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (view, isChecked) -> {
        String message;
        // isChecked is the switch's new state, so true means the user has just moved it toward
        // PROD.
        if (isChecked) {
            message = "Are you sure you want to switch to PROD? You'll have to log back in.";
        } else {
            message = "Are you sure you want to switch to QA? You'll have to log back in.";
        }

        showConfirmDialog(message, (dialog, which) -> {
            // This inverts the stored flag instead of copying isChecked, so it stays right only
            // while the switch and the flag agree.
            preferences.useQa.set(!preferences.useQa.get());
            // Logging out also reloads the config for the new environment.
            api.logout();
            newApi.logout();
            redirectToLogin();
        }, (dialog, which) -> {
            // Detached while the switch is set back, so that does not ask again.
            networkSwitch.setOnCheckedChangeListener(null);
            // Inverting the current state undoes the toggle the user just made.
            networkSwitch.setChecked(!networkSwitch.isChecked());
            networkSwitch.setOnCheckedChangeListener(this.onCheckedChangeListener);
        });
    };

    /**
     * noClickListener may be null, as both delete confirmations pass; then "no" and cancel only
     * close the dialog.
     */
    final void showConfirmDialog(String message,
                                 DialogInterface.OnClickListener yesClickListener,
                                 DialogInterface.OnClickListener noClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.misc_yes, yesClickListener);
        builder.setNegativeButton(R.string.misc_no, noClickListener);

        // Cancelling the dialog (back or a tap outside) is handled like answering "no"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Cancel, not dismiss: a dismiss also follows either button. Here the callback gets a
            // null dialog and which 0, so it must not rely on either.
            builder.setOnCancelListener(dialog -> {
                if (noClickListener != null) noClickListener.onClick(null, 0);
            });
        }

        builder.create().show();
    }

    @OnClick(R.id.debug_user_delete) public void onUserDeleteClick(View view) {
        // The user is fetched here only to show the email; NOPListener drops a failure, so then no
        // dialog appears.
        api.getCurrentUser(currentUserResponse -> {
            showConfirmDialog("Are you sure you want to delete " + currentUserResponse.getEmail(), (dialog, which) -> {
                showConfirmDialog("ARE YOU REALLY SURE????", (secondDialog, secondWhich) -> {
                    // Passing null as the second dialog's "no" listener means declining at either
                    // step just closes the dialog, and nothing is deleted.
                    deleteCurrentUser();
                }, null);
            }, null);
        }, NOPListener.INSTANCE);
    }

    private void deleteCurrentUser() {
        // The user is fetched again to get the id, so deletion works on whoever is signed in at
        // confirm time.
        api.getCurrentUser(currentUserResponse -> {
            api.deleteUser(currentUserResponse.getId(), deleteResponse -> {
                // Only the status "deleted" counts as success; any other status keeps the session
                // and shows that status in a toast.
                if (deleteResponse.getStatus().equals("deleted")) {
                    api.logout();
                    newApi.logout();
                    redirectToLogin();

                    // The return skips the failure log and toast below.
                    return;
                }

                HLog.e("got response back but couldn't delete: " + deleteResponse);

                showToast("hit server but couldn't delete. status: " + deleteResponse.getStatus());
            }, error -> {
                HLog.e("Couldn't delete current user", error);
                showToast("woops couldn't delete. error: " + error);
            });
        }, error -> {
            HLog.e("couldn't get current user", error);
            showToast("woops, couldn't get current user. Error: " + error);
        });
    }

    @OnClick(R.id.debug_send_invite)
    public void onSendInviteClick(View view) {
        String toEmail = sendInviteText.getText().toString();
        // An empty field falls back to a placeholder address, so the button always sends
        // something.
        if (TextUtils.isEmpty(toEmail)) {
            toEmail = "invitee@mail.example";
        }

        Observable<SendInvitationsResponse> result = newApi.sendInvitation(SendInvitationRequestBody.Channel.EMAIL,
                SendInvitationRequestBody.Method.EMAIL_CUSTOM, null, "Test User", toEmail);
        subscribe(result, new Observer<SendInvitationsResponse>() {
            @Override public void onCompleted() {
                HLog.d("onCompleted");
            }

            @Override public void onError(Throwable e) {
                HLog.e("onError", e);
            }

            @Override public void onNext(SendInvitationsResponse sendInvitationsResponse) {
                HLog.d("onNext: " + sendInvitationsResponse.getResult());
                // Only the first result's status is shown, though the log line above prints the
                // whole result.
                showToast("invitation status: " + sendInvitationsResponse.getResult().get(0).getStatus());
            }
        });
    }

    @OnClick(R.id.debug_ftux) public void onFtuxClick(View view) {
        FtuxActivity.startFtuxActivity(this);
    }

    @OnClick(R.id.debug_share_reminder) public void onShareReminderClick(View view) {
        ShareHappyReminders.scheduleDailyReminders(this, true);
    }
}
