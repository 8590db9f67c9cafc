/*
 * A small builder: newConfiguration starts it, setPhotoUrl stores the URL, and create puts it in
 * an Intent for the chosen viewer, which reads it back through getPhotoUrl.
 */
package com.dalvofen.android.ui.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Builds the Intent that opens a full-screen photo viewer such as HideyBarPhotoViewScreen:
 * newConfiguration().setPhotoUrl(url).create(activity, HideyBarPhotoViewScreen.class).
 */
public class HideyBarPhotoViewIntent {

    /**
     * Shared by create and getPhotoUrl, so both sides use the same key.
     */
    public static final String EXTRA_PHOTO_URL = "happier.extras.photo_url";

    public static Configuration newConfiguration() {
        return new Configuration();
    }

    public static String getPhotoUrl(Intent intent) {
        // Returns null when the intent carries no such extra.
        return intent.getStringExtra(EXTRA_PHOTO_URL);
    }

    public static class Configuration {
        private String photoUrl;

        /**
         * Private, so a configuration is obtained only through newConfiguration.
         */
        private Configuration() {
        }

        public Configuration setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
            return this;
        }

        public Intent create(Activity activity, Class<? extends Activity> viewerClass) {
            Intent intent = new Intent(activity, viewerClass);
            // The URL is null when setPhotoUrl was never called.
            intent.putExtra(EXTRA_PHOTO_URL, photoUrl);
            return intent;
        }
    }
}
