/*
 * Shows the users the current user follows, on the shared list screen from FriendsFragment.
 * getFriends requests the leads list from HappierApi, stores its users and passes them on.
 * getHeaderText reads the size of the stored list, so three users give "Following (3):".
 */
package com.dalvofen.android.ui.settings.friends;

import com.android.volley.Response;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.models.community.LeadList;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NOPListener;

import java.util.List;

import javax.inject.Inject;

public class ImFollowingFragment extends FriendsFragment {

    @Inject HappierApi api;

    private List<User> users;

    @Override
    public String getTitle() {
        return getResources().getString(R.string.title_fragment_friends_im_following);
    }

    @Override
    protected void getFriends(final Response.Listener<List<User>> successListener) {
        api.getLeads(new Response.Listener<LeadList>() {
            @Override
            public void onResponse(LeadList response) {
                // Stored first because the header built while the list is populated reads this
                // list.
                users = response.getUsers();
                successListener.onResponse(users);
            }
        }, NOPListener.INSTANCE);
    }

    @Override
    protected String getHeaderText() {
        return "Following (" + users.size() + "):";
    }
}
