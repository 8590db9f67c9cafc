/*
 * Runs the email/password sign-in screen. A tap on the login button, or the password field's
 * editor action, runs local validation, a connectivity check, then an asynchronous login call
 * whose callbacks run on the main thread. On success the returned user and its access token are
 * saved to preferences and the host OnboardActivity is told. On failure the button is re-enabled
 * and a toast names the cause. progressDialog is shared by attemptLogin, both callbacks and
 * onPause, which is why each callback null-checks it.
 */
package com.dalvofen.android.ui.loggedout;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalvofen.android.R;
import com.dalvofen.android.api.models.auth.AuthenticatedUser;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NewHappierApiClient;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierFragment;
import com.dalvofen.android.utilities.HappierPreferences;
import com.dalvofen.android.utilities.NetworkConnection;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;
import rx.android.schedulers.AndroidSchedulers;

public class LoginFragment extends HappierFragment {

    @Inject HappierApi api;
    @Inject NewHappierApiClient newApi;
    @Inject HappierPreferences prefs;
    @Inject Resources resources;

    @InjectView(R.id.email) EditText email;
    @InjectView(R.id.password) EditText password;
    @InjectView(R.id.login) TextView login;

    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Prefills the email from the last successful login; when nothing is stored, the field
        // keeps its layout default.
        String lastLogin = prefs.lastLoggedInEmail.get();
        if (!TextUtils.isEmpty(lastLogin)){
            email.setText(lastLogin);
        }

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });

        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Fires for an action id equal to R.id.login or for IME_NULL. Returning true
                // consumes the event, and any other action falls back to default handling.
                if (id == R.id.login || id == EditorInfo.IME_NULL){
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Checks run in order and only the first failure is toasted. "bob" fails for lacking "@".
     * "a@b" with password "abc" fails the length rule, while "abcd" passes.
     */
    private boolean validateTextFields(){
        String enteredEmail = email.getText().toString();
        String enteredPass = password.getText().toString();

        if (TextUtils.isEmpty(enteredEmail)){
            showToast(getString(R.string.login_validation_email_missing));
        }
        else if (!enteredEmail.contains("@")){
            showToast(getString(R.string.login_validation_email_invalid));
        }
        else if (TextUtils.isEmpty(enteredPass)){
            showToast(getString(R.string.login_validation_missing_password));
        }
        else if (enteredPass.length() < 4){
            showToast(getString(R.string.login_validation_password_length));
        }
        else{
            return true;
        }
        return false;
    }

    private void attemptLogin() {
        if (!validateTextFields()) return;

        Activity activity = getActivity();
        // A fragment already detached from its activity stops here, with no dialog and no request.
        if (activity == null) return;

        if (NetworkConnection.isConnected(activity)){
            // The button is disabled so repeated taps can't send parallel requests. Only the error
            // callback turns it back on.
            login.setEnabled(false);
            showProgressDialog(resources.getString(R.string.login_progress_signing_in));
            login();
        }
        else{
            showToast(resources.getString(R.string.error_network_conn));
        }
    }

    private void login() {
        final String username = email.getText().toString();
        String password = this.password.getText().toString();

        // Callbacks run on the main thread because both touch views, dialogs and toasts.
        newApi.login(username, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                (AuthenticatedUser user) -> {
                    // The dialog may already be null if onPause ran while the request was in
                    // flight.
                    if (progressDialog != null) progressDialog.cancel();
                    HLog.d(user.toString());
                    prefs.login(user);
                    // Stores the user record first, then the auth from the user's access token
                    // key, before the host is notified.
                    prefs.setAuth(user.getAccessTokenKey());
                    HLog.d("login for user " + username + " successful");

                    // The host is cast to OnboardActivity, so this fragment expects to live in
                    // that activity; the null check covers a fragment detached before the response
                    // came back.
                    OnboardActivity activity = (OnboardActivity)getActivity();
                    if (activity != null) {
                        activity.onUserLoggedIn();
                    }
                },
                (Throwable e) -> {
                    if (progressDialog != null) progressDialog.cancel();
                    login.setEnabled(true);
                    // A 401 or 403 means the credentials were rejected; every other failure gets
                    // the generic message.
                    Response response = e instanceof RetrofitError ? ((RetrofitError) e).getResponse() : null;
                    if (response != null && (response.getStatus() == 401 || response.getStatus() == 403)) {
                        showToast(resources.getString(R.string.login_error_invalid_auth));
                    } else {
                        showToast(resources.getString(R.string.login_error_other));
                    }
                });
    }

    @Override
    public void onPause(){
        super.onPause();
        // The dialog is dismissed and dropped on pause so it does not stay tied to a paused
        // activity. The next showProgressDialog then builds a fresh one.
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    private void showProgressDialog(String msg) {
        // A dialog is built and styled only when none exists; otherwise the existing one is shown
        // again and keeps its earlier message.
        if (progressDialog == null) {
            // Indeterminate and not cancelable by the user; only the login callbacks or onPause
            // close it.
            progressDialog = ProgressDialog.show(getActivity(), "", msg, true, false);

            TextView progressDialogTextView = progressDialog.findViewById(android.R.id.message);
            progressDialogTextView.setTextColor(resources.getColor(R.color.text_trish_mccormick));
            progressDialogTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        progressDialog.show();
    }
}
