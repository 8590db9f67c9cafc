/*
 * Runs email sign-up: it checks the text fields, then either registers at once or first uploads
 * the picked photo and registers when the upload reports back. attemptRegister disables the
 * register button and starts one of the two paths. The SelectableImage callbacks onImageUploaded
 * and onImageUploadFailed continue to registerUser or re-enable the button. One progressDialog is
 * shared by the upload and registration steps and dropped in onPause. userLocation is set only by
 * a tap on the location field and goes out with the registration and its completion event.
 */
package com.dalvofen.android.ui.loggedout;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.auth.AuthenticatedUser;
import com.dalvofen.android.api.models.community.ImageIdentifier;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.HappierApiClient;
import com.dalvofen.android.services.GcmRegistrationService;
import com.dalvofen.android.tracking.HappierEvent;
import com.dalvofen.android.ui.utils.SelectableImage;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierFragment;
import com.dalvofen.android.utilities.HappierPreferences;
import com.dalvofen.android.utilities.LocationService;
import com.dalvofen.android.utilities.NetworkConnection;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Email sign-up with an optional profile photo and location. On success it saves the new user and
 * token like LoginFragment does, then hands off to the hosting OnboardActivity.
 */
public class RegisterFragment extends HappierFragment implements SelectableImage.OnImageUploadedListener {

    /**
     * Status the server answers POST /user with when the email already has an account.
     */
    private static final int STATUS_EMAIL_IN_USE = 409;

    @Inject HappierApi api;
    @Inject HappierPreferences prefs;
    @Inject Resources resources;
    @Inject LocationService locationService;

    @InjectView(R.id.first_name) EditText firstName;
    @InjectView(R.id.last_name) EditText lastName;
    @InjectView(R.id.email) EditText email;
    @InjectView(R.id.password) EditText password;
    @InjectView(R.id.image) SelectableImage image;
    @InjectView(R.id.location) TextView location;
    @InjectView(R.id.register) TextView register;

    /**
     * Created by the first showProgressDialog and reused across steps; cancel() hides it but keeps
     * the field, while onPause sets it to null.
     */
    private ProgressDialog progressDialog;
    /**
     * Null until addLocation finds a fix; a later tap that finds none resets it to null, so the
     * registration then carries no location.
     */
    private Location userLocation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The listener lets upload results come back to this fragment; the click listener opens
        // the picker, whose result returns through onActivityResult.
        image.setOnImageUploadedListener(this);
        image.setOnClickListener(SelectableImage.getSelectableImageOnClickListener(this, image));

        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addLocation();
            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptRegister();
            }
        });
    }

    /**
     * The pager keeps all three pages alive from the start, so the page counts as viewed when it
     * is swiped to, not when it is created.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Activity activity = getActivity();
        if (isVisibleToUser && activity != null) {
            // The origin comes from the intent that started the hosting activity, with "onboard"
            // used when that intent has none.
            String origin = activity.getIntent().getStringExtra(OnboardActivity.ORIGIN_ACTIVITY);
            trackEvent(new HappierEvent.RegistrationViewedEvent(origin != null ? origin : "onboard"));
        }
    }

    /**
     * Takes the device's last known location; there is no wait for a new fix.
     */
    private void addLocation() {
        Activity activity = getActivity();
        if (activity == null) return;

        userLocation = locationService.getLastKnownLocation(activity);
        if (userLocation == null) {
            location.setText(resources.getString(R.string.location_failed));
        } else {
            // For example, latitude 51.5074 and longitude -0.1278 show as "51.51, -0.13";
            // Locale.US keeps the dot as the decimal separator on any device locale.
            location.setText(String.format(Locale.US, "%.2f, %.2f",
                    userLocation.getLatitude(), userLocation.getLongitude()));
        }
    }

    /**
     * Checks run in order and only the first failure is toasted. The email and password rules
     * are the ones LoginFragment applies.
     */
    private boolean validateTextFields() {
        // Email and password are read as strings because they get checks beyond emptiness, while
        // the names are only checked for being empty.
        String enteredEmail = email.getText().toString();
        String enteredPass = password.getText().toString();

        if (TextUtils.isEmpty(firstName.getText())) {
            showToast(getString(R.string.register_validation_missing_first_name));
        }
        else if (TextUtils.isEmpty(lastName.getText())) {
            showToast(getString(R.string.register_validation_missing_last_name));
        }
        else if (TextUtils.isEmpty(enteredEmail)) {
            showToast(getString(R.string.register_validation_missing_email));
        }
        else if (!enteredEmail.contains("@")) {
            showToast(getString(R.string.register_validation_incorrect_email));
        }
        else if (TextUtils.isEmpty(enteredPass)) {
            showToast(getString(R.string.register_validation_missing_password));
        }
        else if (enteredPass.length() < 4) {
            showToast(getString(R.string.register_validation_password_length));
        }
        else {
            return true;
        }
        return false;
    }

    private void attemptRegister() {
        // validateTextFields has already toasted the reason; the button was never disabled, so the
        // user can correct the fields and tap again.
        if (!validateTextFields()) return;

        Activity activity = getActivity();
        // getActivity is null once the fragment is detached, and the network check needs a
        // context.
        if (activity == null) return;

        if (NetworkConnection.isConnected(activity)) {
            // Stays disabled until a failure re-enables it, so a second tap can't send another
            // request while one is pending.
            register.setEnabled(false);
            // With a photo picked, registration waits for onImageUploaded.
            if (image.getNeedsUpload()) {
                showProgressDialog(resources.getString(R.string.register_progress_uploading_image));
                image.uploadImage(HappierApiClient.ImageType.PROFILE);
                image.finish();
            } else {
                // A null identifier registers the user with no photo.
                registerUser(null);
            }
        }
        else {
            // The button is still enabled on this path, so a retry needs only another tap.
            showToast(resources.getString(R.string.error_network_conn));
        }
    }

    @Override
    public void onImageUploaded(ImageIdentifier imageIdentifier) {
        // The upload's dialog is still showing, so registerUser only swaps its message and the
        // same dialog covers both steps.
        registerUser(imageIdentifier);
    }

    @Override
    public void onImageUploadFailed() {
        // SelectableImage has already toasted the failure.
        if (progressDialog != null) progressDialog.cancel();
        register.setEnabled(true);
    }

    private void registerUser(final ImageIdentifier imageIdentifier) {
        showProgressDialog(resources.getString(R.string.register_progress_registering));
        // The email doubles as the username; it is captured here so the success callback can log
        // it.
        final String username = email.getText().toString();

        // Gender is not asked for here, so none is sent.
        api.registerUser(
                username,
                password.getText().toString(),
                firstName.getText().toString(),
                lastName.getText().toString(),
                null,
                userLocation,
                imageIdentifier,
                (AuthenticatedUser user) -> {
                    if (progressDialog != null) progressDialog.cancel();
                    prefs.login(user);
                    HLog.d("registration for user " + username + " successful");

                    // The cast requires the host to be OnboardActivity; any other host throws
                    // ClassCastException here.
                    OnboardActivity activity = (OnboardActivity) getActivity();
                    // If the response arrives after detachment, the user is still saved by
                    // prefs.login but the push registration, event and hand-off are skipped.
                    if (activity != null) {
                        // The login path registers the device for push messages too.
                        activity.startService(new Intent(activity, GcmRegistrationService.class));
                        trackEvent(new HappierEvent.RegistrationCompletedEvent(
                                imageIdentifier != null, userLocation != null));
                        activity.onUserRegistered();
                    }
                },
                (VolleyError e) -> {
                    HLog.e("registration failed", e);
                    if (progressDialog != null) progressDialog.cancel();
                    register.setEnabled(true);
                    // networkResponse is null when no HTTP answer arrived at all, such as on a
                    // timeout, so those cases get the generic message.
                    if (e.networkResponse != null && e.networkResponse.statusCode == STATUS_EMAIL_IN_USE) {
                        showToast(resources.getString(R.string.register_error_email_in_use));
                    } else {
                        showToast(resources.getString(R.string.register_error_registration_failed));
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the picker's result goes to the image; every other request code is left to super.
        if (requestCode == SelectableImage.IMAGE_REQUEST_ACTION_CODE) {
            image.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A dialog still showing when the activity goes away leaks its window, so it is dismissed
        // here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The network callbacks check for null before cancelling, and the next showProgressDialog
        // builds a fresh dialog for the current activity.
        progressDialog = null;
    }

    private void showProgressDialog(String msg) {
        if (progressDialog == null) {
            // The dialog is indeterminate and not cancelable, so the back key can't hide it while
            // a request is pending.
            progressDialog = ProgressDialog.show(getActivity(), "", msg, true, false);

            // The message view is styled only on creation; later messages reuse the same view and
            // keep this styling.
            TextView progressDialogTextView = progressDialog.findViewById(android.R.id.message);
            progressDialogTextView.setTextColor(resources.getColor(R.color.text_trish_mccormick));
            progressDialogTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            progressDialog.setMessage(msg);
        }
        // After a failure, cancel() hides the dialog but the field keeps it, so a retry reaches
        // the else branch and needs this show to make it visible again.
        progressDialog.show();
    }
}
