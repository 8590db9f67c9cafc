/*
 * Base Volley error listener. It shows a connectivity toast for host lookup failures while the
 * device is offline, and passes every other error to the subclass's handleError.
 */
package com.dalvofen.android.api.net;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvofen.android.utilities.NetworkConnection;

import java.lang.ref.WeakReference;
import java.net.UnknownHostException;

public abstract class HappierErrorListener implements Response.ErrorListener {

    /**
     * Held weakly so that a pending request does not keep the Activity from being
     * garbage-collected.
     */
    private WeakReference<Activity> activity;

    public HappierErrorListener(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The toast shows only when all of these hold: the cause is an UnknownHostException, the
        // Activity is still present and not finishing, and there is no connection.
        if(!(error.getCause() instanceof UnknownHostException &&
                activity != null &&
                activity.get() != null &&
                !activity.get().isFinishing() &&
                !NetworkConnection.isConnected(activity.get()))){
            handleError(error);
        } else {
            NetworkConnection.showErrorToast(activity.get());
        }
    }

    public abstract void handleError(VolleyError error);
	
}
