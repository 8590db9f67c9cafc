/*
 * Routes launches of this activity, which has no layout of its own. It injects itself, then reads
 * the launch intent's data URI. A share link opens ShareHappyActivity on top of MainActivity
 * showing the community view. Any other launch opens MainActivity or OnboardActivity in a cleared
 * task, depending on whether the api reports a login. Every path finishes this activity.
 */
package com.dalvofen.android.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;

import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.ui.loggedout.OnboardActivity;
import com.dalvofen.android.ui.main.MainActivity;
import com.dalvofen.android.ui.main.MainViewType;
import com.dalvofen.android.ui.shared.share.ShareHappyActivity;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierApplication;

import dagger.ObjectGraph;

import javax.inject.Inject;

public class HappierController extends Activity {

    /**
     * Result of URLParser.getPath. UNKNOWN leads to the login-based routing.
     */
    private enum UriType {
        UNKNOWN, SHARE_HAPPY
    }

    @Inject HappierApi api;

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        HappierApplication application = (HappierApplication)getApplication();
        ObjectGraph objectGraph = application.getObjectGraph();
        // Must come before api.isLoggedIn below, because api is set only by this injection.
        objectGraph.inject(this);

        HLog.d("hi there ;)");

        // Null when the intent has no data, as in a plain launcher start, which skips URI
        // handling.
        String urlString = getIntent().getDataString();

        if (urlString != null) {
            URLParser urlParser = new URLParser(urlString);

            // Only SHARE_HAPPY has a case, so UNKNOWN leaves the switch and falls through to the
            // login check.
            switch (urlParser.getPath()) {
                case SHARE_HAPPY:
                    // Intents are stacked bottom to top, so pressing Back from the share screen
                    // returns to MainActivity's community view.
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

                    Intent mainActivityIntent =new Intent(this, MainActivity.class);
                    mainActivityIntent.putExtra(MainActivity.VIEW_TYPE, MainViewType.COMMUNITY);
                    stackBuilder.addNextIntent(mainActivityIntent);

                    Intent shareHappyActivityIntent = new Intent(this,ShareHappyActivity.class);
                    stackBuilder.addNextIntent(shareHappyActivityIntent);

                    stackBuilder.startActivities();

                    // Finishing keeps this routing activity off the back stack.
                    finish();
                    return;
            }
        }

        Intent intent;
        if(api.isLoggedIn())
            intent = new Intent(this, MainActivity.class);
        else
            intent = new Intent(this, OnboardActivity.class);

        // CLEAR_TASK takes effect only together with NEW_TASK. With both set, earlier activities
        // in the task are removed, so Back cannot return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private static class URLParser {
        private Uri uri;

        public URLParser(String urlString) {
            uri = Uri.parse(urlString);
        }

        public UriType getPath() {
            if (uri == null) return UriType.UNKNOWN;

            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();

            if (scheme.equals("happier")) {
                if ("share".equals(host)) {
                    return UriType.SHARE_HAPPY;
                }
            } else if (scheme.equals("http")) {
                if ("/share-happy-e".equals(path)) {
                    return UriType.SHARE_HAPPY;
                }
            }
            return UriType.UNKNOWN;
        }
    }
}
