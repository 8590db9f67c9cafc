package com.dalvofen.android.ui.profile;

import com.dalvofen.android.api.models.ObjectId;

/**
 * The profile page MainActivity shows in its container: the same profile header and feed as
 * UserProfileFeedFragment, under the name MainActivity and FragmentModule use.
 */
public class UserProfileFragment extends UserProfileFeedFragment {

    public static UserProfileFragment getInstance(ObjectId userId, String origin) {
        UserProfileFragment frag = new UserProfileFragment();
        // Same arguments, under the same keys, as the feed fragment builds.
        frag.setArguments(UserProfileFeedFragment.getInstance(userId, origin).getArguments());
        return frag;
    }
}
