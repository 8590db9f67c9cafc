/*
 * Hosts the find-friends fragment; it is started for a result from another activity and closes
 * when the fragment reports that inviting is done.
 */
package com.dalvofen.android.ui.findfriends.findfriends;

import android.content.Intent;

import com.dalvofen.android.utilities.HappierActivity;
import com.dalvofen.android.utilities.HappierFragment;
import com.dalvofen.android.utilities.SingleFragmentActivity;

public class FindInviteActivity extends SingleFragmentActivity implements FindFriendsFragment.FindFriendsCallback {

    public static final int FIND_INVITE_REQUEST_CODE = 14;

    /**
     * The origin string travels as an intent extra and is passed to the fragment in
     * createFragment. The request code lets the caller recognise this activity's result.
     */
    public static void startFindInviteActivity(HappierActivity activity, String origin) {
        Intent intent = new Intent(activity, FindInviteActivity.class);
        intent.putExtra("origin", origin);
        activity.startActivityForResult(intent, FIND_INVITE_REQUEST_CODE);
    }

    @Override
    protected HappierFragment createFragment() {
        return FindFriendsFragment.getInstance(getIntent().getStringExtra("origin"));
    }

    @Override
    public void onFinishedInviting() {
        finish();
    }

}
