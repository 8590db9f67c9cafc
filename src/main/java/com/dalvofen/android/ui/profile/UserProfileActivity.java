/*
 * Opens a user's profile screen. The static helpers build an intent carrying the user id, an
 * optional source notification id and an origin name, then start it for a result under
 * USER_PROFILE_REQUEST_CODE. When the fragment is created, a notification id found in the intent
 * is reported as read, and all extras are handed to the profile feed fragment. Results that come
 * back to this activity are forwarded to that fragment.
 */
package com.dalvofen.android.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.utilities.HappierFragment;
import com.dalvofen.android.utilities.PendingNotificationService;
import com.dalvofen.android.utilities.SingleFragmentActivity;

import javax.inject.Inject;

/**
 * An activity that displays a user's profile.
 */
public class UserProfileActivity extends SingleFragmentActivity {

    public static final int USER_PROFILE_REQUEST_CODE = 4532;
    public static final String USER_ID = "com.dalvofen.intent.user_id";

    @Inject
    PendingNotificationService pendingNotificationService;

    public static void openProfile(User user, Activity activity, String originName) {
        openProfile(user.getId(), activity, originName);
    }

    public static void openProfile(ObjectId userId, Activity activity, String originName) {
        // Passing a null notification id means createFragment marks nothing as read.
        activity.startActivityForResult(getIntent(activity, userId, null, originName), USER_PROFILE_REQUEST_CODE);
    }

    public static Intent getIntent(Context context, ObjectId userId, ObjectId sourceNotificationId, String originName) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra(USER_ID, userId);
        // This key must match the one read in createFragment; the fragment receives the whole
        // extras bundle, so it sees these keys too.
        intent.putExtra("notification_id", sourceNotificationId);
        intent.putExtra("origin", originName);
        return intent;
    }

    @Override
    protected HappierFragment createFragment() {
        ObjectId sourceNotificationId = getIntent().getParcelableExtra("notification_id");
        // Only profiles opened through getIntent with a non-null notification id mark that
        // notification read.
        if (sourceNotificationId != null)
            pendingNotificationService.notifyRead(sourceNotificationId);
        return UserProfileFeedFragment.getInstance(getIntent().getExtras());
    }

    @Override
    public String getOriginName() {
        return "user_profile";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If there is no fragment, the result is simply not forwarded.
        HappierFragment fragment = getFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
