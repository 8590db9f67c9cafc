/*
 * Provides the shared screen for listing friends. It inflates a layout holding a ListView, asks
 * the subclass for users once the activity is created, and then fills the list with a header row
 * and one row per user. Subclasses supply only the data source through getFriends and the header
 * text through getHeaderText. The base class owns the adapter, the header and the click handling,
 * and tapping a row opens that user's profile.
 */
package com.dalvofen.android.ui.settings.friends;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.Response;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.ui.profile.UserProfileActivity;
import com.dalvofen.android.ui.shared.AvatarImageView;
import com.dalvofen.android.utilities.HappierFragment;

import java.util.List;

import javax.inject.Inject;

/**
 * Abstract class for common logic
 */
public abstract class FriendsFragment extends HappierFragment {

    @InjectView(R.id.friends) ListView friendsList;

    @Inject LayoutInflater layoutInflater;

    /**
     * Implementations must call the listener with the loaded users; nothing is shown until that
     * call arrives.
     */
    protected abstract void getFriends(Response.Listener<List<User>> listener);
    /**
     * Called from populateFriends, after getFriends has delivered its list, so implementations may
     * rely on data they stored in that callback.
     */
    protected abstract String getHeaderText();

    /**
     * Adapter over a fixed user list, where row ids are simply positions; rows reuse inflated
     * views through a ViewHolder kept in each view's tag.
     */
    static class FriendsAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<User> users;

        class ViewHolder {
            TextView username;
            AvatarImageView avatar;
        }

        public FriendsAdapter(Context context, List<User> users) {
            inflater = LayoutInflater.from(context);
            this.users = users;
        }

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public User getItem(int position) {
            return users.get(position);
        }

        @Override
        public View getView(int position, View convert, ViewGroup parent) {
            ViewHolder holder;
            // A null convert view means there is no recycled row, so a new row is inflated and its
            // child views are looked up once and cached in the tag; reused rows read the holder
            // back instead of searching again.
            if (convert == null) {
                holder = new ViewHolder();
                convert = inflater.inflate(R.layout.row_friend, null);
                holder.username = convert.findViewById(R.id.username);
                holder.avatar = convert.findViewById(R.id.avatar);
                convert.setTag(holder);
            } else {
                holder = (ViewHolder) convert.getTag();
            }

            final User user = users.get(position);
            holder.username.setText(user.getFullName());
            holder.avatar.setUser(user.getId());
            return convert;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_friends, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle();
        getFriends(new Response.Listener<List<User>>() {
            @Override
            public void onResponse(List<User> users) {
                populateFriends(users);
            }
        });
    }

    protected void populateFriends(final List<User> users) {
        // The response can arrive after the fragment has left its activity; returning here avoids
        // building views and an adapter with no context.
        if (getActivity() == null) return;

        TextView header = (TextView) layoutInflater.inflate(R.layout.row_settings_header, null);
        header.setText(getHeaderText());
        // Passing false makes the header unselectable, so taps on it are not reported to the click
        // listener below.
        friendsList.addHeaderView(header, null, false);
        friendsList.setAdapter(new FriendsAdapter(getActivity(), users));
        // With one header, tapping the first user row reports position 1, and 1 minus 1 header
        // view gives index 0 in users.
        friendsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // positions include the header rows, so shift back into the user list
                UserProfileActivity.openProfile(users.get(position - friendsList.getHeaderViewsCount()),
                        getActivity(), "friendsList");
            }
        });
    }
}
