/*
 * Small stand-in for Google Play services' GoogleCloudMessaging
 * (com.google.android.gms:play-services-gcm), written here because that library is not served by
 * any registry this build can reach. It does no network I/O: register makes a random registration
 * id on the device and remembers it per sender, so later calls for the same senders return it.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;
import java.security.SecureRandom;

public class GoogleCloudMessaging {

    private static final String PREFERENCES = "gcm_stand_in";
    private static final String KEY_PREFIX = "registration_id.";

    private static GoogleCloudMessaging instance;

    private final SharedPreferences preferences;
    private final SecureRandom random = new SecureRandom();

    private GoogleCloudMessaging(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging(context);
        }
        return instance;
    }

    /**
     * Returns the registration id for these senders, making one on the first call.
     *
     * @throws IOException if no sender id is given
     */
    public synchronized String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0 || TextUtils.isEmpty(senderIds[0])) {
            throw new IOException("MISSING_SENDER");
        }
        String key = KEY_PREFIX + TextUtils.join(",", senderIds);
        String registrationId = preferences.getString(key, null);
        if (registrationId == null) {
            registrationId = newRegistrationId();
            preferences.edit().putString(key, registrationId).commit();
        }
        return registrationId;
    }

    private String newRegistrationId() {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        StringBuilder id = new StringBuilder();
        for (byte b : bytes) {
            id.append(String.format("%02x", b));
        }
        return id.toString();
    }
}
