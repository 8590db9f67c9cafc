/*
 * Gets a GCM registration id on the IntentService worker thread and reports the result as events
 * on the Otto bus. For each intent it first injects its dependencies. It then reuses the id stored
 * in preferences if that id was saved under the current app version code. Otherwise it registers
 * with GCM using the sender id resource, stores the new id with that version and posts a
 * registered event, or posts a failed event if registration throws IOException. Every event is
 * posted through a main-thread Handler.
 */
package com.dalvofen.android.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.dalvofen.android.R;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierApplication;
import com.dalvofen.android.utilities.HappierPreferences;
import com.squareup.otto.Bus;

import java.io.IOException;

import javax.inject.Inject;

public class GcmRegistrationService extends IntentService {

    public static class GcmRegisterFailedEvent { }

    public static class GcmRegisteredEvent {

        private String gcmRegistrationId;

        public GcmRegisteredEvent(String gcmRegistrationId) {
            this.gcmRegistrationId = gcmRegistrationId;
        }

        public String getGcmRegistrationId() {
            return this.gcmRegistrationId;
        }
    }

    @Inject Bus bus;
    @Inject HappierPreferences prefs;
    @Inject Resources resources;

    public GcmRegistrationService() {
        super("GcmRegisterService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        ((HappierApplication)getApplication()).inject(this);

        String storedReg = getRegistrationId();
        // An empty result covers both a missing id and a version mismatch; for example, stored
        // version 12 with current version 13 leads to a fresh registration.
        if (TextUtils.isEmpty(storedReg)) {
            register();
        } else {
            postEvent(new GcmRegisteredEvent(storedReg));
        }
    }

    // A stored id saved under a different app version counts as missing.
    private String getRegistrationId() {
        String registrationId = prefs.gcmRegistrationId.get();

        if (TextUtils.isEmpty(registrationId)) {
            registrationId = "";
        } else {
            int registeredVersion = prefs.lastKnownAppVersion.get();
            int currentVersion = getAppVersion();
            if (registeredVersion != currentVersion) {
                registrationId = "";
            }
        }
        return registrationId;
    }

    private int getAppVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // This looks up the app's own package, and a failure ends the intent with an unchecked
            // exception instead of a failed event.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    private void register() {
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        try {
            // This is a blocking network call, which onHandleIntent can make because it runs off
            // the main thread. On IOException nothing is stored, so the next intent tries again.
            String id = gcm.register(resources.getString(R.string.gcm_sender_id));
            storeRegistrationId(id);
            postEvent(new GcmRegisteredEvent(id));
        } catch (IOException e) {
            HLog.e("got an error registering with gcm", e);
            postEvent(new GcmRegisterFailedEvent());
        }
    }

    private void storeRegistrationId(String regId) {
        final int appVersion = getAppVersion();
        HLog.d("Saving regId on app version " + appVersion);
        // The id and the version are written together, so getRegistrationId compares against the
        // version this id was obtained under.
        prefs.gcmRegistrationId.set(regId);
        prefs.lastKnownAppVersion.set(appVersion);
    }

    private void postEvent(final Object event) {
        // Subscribers get the event on the main thread, not on the IntentService worker thread.
        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                bus.post(event);
            }
        });
    }
}
