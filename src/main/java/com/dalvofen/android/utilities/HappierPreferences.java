package com.dalvofen.android.utilities;

import android.content.SharedPreferences;

import com.dalvofen.android.api.models.auth.AuthenticatedUser;
import com.dalvofen.android.api.models.community.MomentPrivacy;
import com.dalvofen.android.api.models.parsers.UniversalParser;

import java.util.UUID;

/**
 * Typed access to the app's shared preferences. Every key is "happier." followed by the field
 * name, e.g. "happier.morningShareHappierReminders", so a key can also be read by name through
 * getArbitraryBooleanPref.
 */
public class HappierPreferences {
    private static final String PREFIX = "happier.";

    private final SharedPreferences prefs;
    private final UniversalParser parser;

    private final StringPreference auth = new StringPreference("auth", null);

    /** Identifies this installation to the API on login and registration. */
    public final StringPreference authClient = new StringPreference("authClient", null);
    public final StringPreference gcmRegistrationId = new StringPreference("gcmRegistrationId", null);
    public final StringPreference lastLoggedInEmail = new StringPreference("lastLoggedInEmail", null);
    /** The app version the GCM registration id was saved under; -1 when none was saved. */
    public final IntegerPreference lastKnownAppVersion = new IntegerPreference("lastKnownAppVersion", -1);
    public final BooleanPreference useQa = new BooleanPreference("useQa", false);
    public final BooleanPreference firstRun = new BooleanPreference("firstRun", true);
    public final BooleanPreference morningShareHappierReminders = new BooleanPreference("morningShareHappierReminders", true);
    public final BooleanPreference afternoonShareHappierReminders = new BooleanPreference("afternoonShareHappierReminders", true);
    public final BooleanPreference eveningShareHappierReminders = new BooleanPreference("eveningShareHappierReminders", true);
    public final ObjectPreference<MomentPrivacy> lastPrivacy =
            new ObjectPreference<>("lastPrivacy", MomentPrivacy.class, MomentPrivacy.PUBLIC);

    public HappierPreferences(SharedPreferences prefs, UniversalParser parser) {
        this.prefs = prefs;
        this.parser = parser;

        // The client id is made once per installation and kept from then on.
        if (authClient.get() == null) {
            authClient.set(UUID.randomUUID().toString());
        }
    }

    /**
     * Stores the session of a user who just logged in or registered: the access token, and the
     * email that prefills the next login.
     */
    public void login(AuthenticatedUser user) {
        setAuth(user.getAccessTokenKey());
        if (user.getUser() != null && user.getUser().getEmail() != null) {
            lastLoggedInEmail.set(user.getUser().getEmail());
        }
    }

    /**
     * Forgets the access token. The last email, the GCM registration id and the settings stay.
     */
    public void logout() {
        prefs.edit().remove(auth.key).apply();
    }

    /**
     * The access token, or null when logged out.
     */
    public String getAuth() {
        return auth.get();
    }

    public void setAuth(String auth) {
        this.auth.set(auth);
    }

    public boolean getArbitraryBooleanPref(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public class StringPreference {
        private final String key;
        private final String defaultValue;

        StringPreference(String name, String defaultValue) {
            this.key = PREFIX + name;
            this.defaultValue = defaultValue;
        }

        public String get() {
            return prefs.getString(key, defaultValue);
        }

        public void set(String value) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public class IntegerPreference {
        private final String key;
        private final int defaultValue;

        IntegerPreference(String name, int defaultValue) {
            this.key = PREFIX + name;
            this.defaultValue = defaultValue;
        }

        public int get() {
            return prefs.getInt(key, defaultValue);
        }

        public void set(int value) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public class BooleanPreference {
        private final String key;
        private final boolean defaultValue;

        BooleanPreference(String name, boolean defaultValue) {
            this.key = PREFIX + name;
            this.defaultValue = defaultValue;
        }

        public boolean get() {
            return prefs.getBoolean(key, defaultValue);
        }

        public void set(boolean value) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    /**
     * A value stored as JSON written with the app's Gson configuration.
     */
    public class ObjectPreference<T> {
        private final String key;
        private final Class<T> type;
        private final T defaultValue;

        ObjectPreference(String name, Class<T> type, T defaultValue) {
            this.key = PREFIX + name;
            this.type = type;
            this.defaultValue = defaultValue;
        }

        public T get() {
            String json = prefs.getString(key, null);
            if (json == null) {
                return defaultValue;
            }
            T value = parser.fromJson(json, type);
            return value == null ? defaultValue : value;
        }

        public void set(T value) {
            prefs.edit().putString(key, UniversalParser.toJson(value)).apply();
        }
    }
}
