/*
 * Screen shown while the app cannot reach the server. Creating its view shows a toast, and each
 * retry click asks the api for the active course. A course, or the no-active-course error, is
 * reported through Callbacks, while any other error hides the progress bar and shows the toast
 * again. The loading flag keeps one request in flight at a time, and setCallbacks must have been
 * called before a request finishes.
 */
package com.dalvofen.android.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.courses.Course;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.utilities.HappierFragment;

import javax.inject.Inject;

public class NoConnectionFragment extends HappierFragment {

    @Inject
    HappierApi api;

    @InjectView(R.id.progress)
    ProgressBar progressBar;

    private Callbacks callbacks;

    /**
     * True from a retry click until either listener runs; clicks in that span return at once.
     */
    private boolean loading;
    private Toast toast;

    public static NoConnectionFragment getInstance() {
        return new NoConnectionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        showToast();
        return inflater.inflate(R.layout.fragment_no_connection, container, false);
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @OnClick(R.id.retry) public void onRetryClick(View view) {
        if (loading) {
            return;
        }

        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        api.getActiveCourse(new Response.Listener<Course>() {
            @Override
            public void onResponse(Course response) {
                // The progress bar is not hidden on this path.
                loading = false;
                callbacks.onConnectionEstablished();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading = false;
                // The server answered that this user has no course yet: the connection is back, and
                // the presenter starts one.
                if ("No active course".equals(error.getMessage())) {
                    callbacks.onConnectionEstablished();
                    return;
                }
                progressBar.setVisibility(View.GONE);
                showToast();
            }
        });
    }

    private void showToast() {
        // The toast is built once, on first use, from getActivity, so the fragment must be
        // attached by then.
        if (toast == null) {
            toast = Toast.makeText(getActivity(), getString(R.string.no_connection_message), Toast.LENGTH_SHORT);
        }
        // Cancelling first hides a toast still on screen before the same instance is shown again.
        toast.cancel();
        toast.show();
    }

    public interface Callbacks {
        public void onConnectionEstablished();
    }
}
