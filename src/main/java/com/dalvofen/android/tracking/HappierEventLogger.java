/*
 * Turns each event into a JSON object and queues it as an uncached POST on the shared Volley
 * queue; success and failure are only logged. The user id kept by setTrackingUser is read by every
 * later logEvent, so events logged before it, or after a user without an id, carry an explicit
 * null user_id.
 */
package com.dalvofen.android.tracking;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.net.HappierVolley;
import com.dalvofen.android.api.net.NewHappierApiClient;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends analytics events as JSON POSTs to the config's analytics.url, through the Volley request
 * queue. Each event carries the tracking user's id once setTrackingUser has run.
 */
public class HappierEventLogger {
    private final HappierConfig config;
    private final HappierVolley volley;
    /**
     * Null until setTrackingUser sees a user with an id.
     */
    private String userId;

    public HappierEventLogger(Application application, NewHappierApiClient api, HappierConfig config,
                              HappierVolley volley) {
        this.config = config;
        this.volley = volley;
    }

    /**
     * Identifies the user that later events belong to.
     */
    public void setTrackingUser(User user, Context context) {
        // A user with a null id clears any earlier id instead of keeping it.
        userId = user.getId() == null ? null : user.getId().toString();
        HLog.d("Tracking events for user " + userId);
    }

    /**
     * Posts {"event": name, "properties": {...}, "user_id": id, "time": epoch seconds}. Failures
     * are only logged.
     */
    public void logEvent(final HappierEvent event) {
        JSONObject body = new JSONObject();
        try {
            body.put("event", event.getName());
            body.put("properties", event.getPropertiesAsJsonObject());
            // JSONObject.put with a Java null removes the key, so JSONObject.NULL keeps "user_id"
            // present as an explicit null.
            body.put("user_id", userId == null ? JSONObject.NULL : userId);
            // Integer division drops the milliseconds, e.g. 1700500 ms gives 1700 s.
            body.put("time", System.currentTimeMillis() / 1000);
        } catch (JSONException e) {
            HLog.e("Couldn't build event " + event.getName(), e);
            // The event is dropped rather than sent half-built.
            return;
        }

        HLog.v("Logging event " + body);
        // Volley performs the request off the main thread and delivers these callbacks on the main
        // thread.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, config.get("analytics.url"), body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        HLog.v("Logged event " + event.getName());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        HLog.w("Couldn't log event " + event.getName(), error);
                    }
                });
        // Each POST records a distinct event, so no response is kept in Volley's cache.
        request.setShouldCache(false);
        volley.getRequestQueue().add(request);
    }
}
