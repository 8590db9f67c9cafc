/*
 * Hosts a single friends-list fragment and chooses between the followers view and the following
 * view from an enum carried in the launching intent. The two static starters put the enum extra
 * under FRIEND_TYPE and start this activity for a result with FRIENDS_REQUEST_CODE.
 * createFragment, called by the SingleFragmentActivity base, reads the extra back and builds the
 * matching fragment.
 */
package com.dalvofen.android.ui.settings.friends;

import android.content.Intent;

import com.dalvofen.android.utilities.HappierActivity;
import com.dalvofen.android.utilities.HappierFragment;
import com.dalvofen.android.utilities.SingleFragmentActivity;

public class FriendsActivity extends SingleFragmentActivity {

    public static final int FRIENDS_REQUEST_CODE = 7;
    /**
     * Intent extra key whose value is a FriendType; the enum can travel as a Serializable extra
     * because Java enums are serializable.
     */
    public static final String FRIEND_TYPE = "happier.extras.friend_type";

    private static enum FriendType {
        FOLLOWING_ME,
        IM_FOLLOWING;
    }

    public static void startFriendsFollowingMeActivity(HappierActivity activity) {
        Intent intent = new Intent(activity, FriendsActivity.class);
        intent.putExtra(FRIEND_TYPE, FriendType.FOLLOWING_ME);
        activity.startActivityForResult(intent, FRIENDS_REQUEST_CODE);
    }

    public static void startFriendsImFollowingActivity(HappierActivity activity) {
        Intent intent = new Intent(activity, FriendsActivity.class);
        intent.putExtra(FRIEND_TYPE, FriendType.IM_FOLLOWING);
        activity.startActivityForResult(intent, FRIENDS_REQUEST_CODE);
    }

    @Override
    protected HappierFragment createFragment() {
        FriendType type = (FriendType)getIntent().getSerializableExtra(FRIEND_TYPE);
        HappierFragment fragment = null;
        switch(type){
            case FOLLOWING_ME:
                fragment = new FollowingMeFragment();
                break;
            case IM_FOLLOWING:
                fragment = new ImFollowingFragment();
                break;
        }
        return fragment;
    }

}
