/*
 * Shows the users who follow the current user, on the shared list screen built by FriendsFragment.
 * getFriends asks HappierApi for the followers, keeps the returned user list, and passes it to the
 * base class. The header text then reads the size of that stored list.
 */
package com.dalvofen.android.ui.settings.friends;

import com.android.volley.Response;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.models.community.FollowerList;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NOPListener;

import java.util.List;

import javax.inject.Inject;

public class FollowingMeFragment extends FriendsFragment {

    private List<User> users;

    @Inject HappierApi api;

    @Override
    public String getTitle() {
        return getResources().getString(R.string.title_fragment_friends_following_me);
    }

    @Override
    protected void getFriends(final Response.Listener<List<User>> successListener) {
        api.getFollowers(new Response.Listener<FollowerList>() {
            @Override
            public void onResponse(FollowerList response) {
                // The list is stored before the listener runs because getHeaderText, which is
                // called while the list is populated, reads its size.
                users = response.getUsers();
                successListener.onResponse(users);
            }
        }, NOPListener.INSTANCE);
    }

    @Override
    protected String getHeaderText() {
        return "Following Me (" + users.size() + "):";
    }
}
