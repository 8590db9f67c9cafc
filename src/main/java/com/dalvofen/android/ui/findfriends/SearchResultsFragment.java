/*
 * Shows the outcome of a user search as a list, with a progress bar and a message for an empty
 * result, acting as the SearchResultDisplay for the search screen. displayLoading clears the list
 * and shows the bar; displaySearchResults hides the bar and hands the new list to the adapter. The
 * inner adapter fills each row's name and avatar at once, fetches location and bio per row through
 * HappierApi, and opens the user's profile on tap. listView must already be injected when
 * onViewCreated runs after its super call, and the adapter's rows use the injected inflater and
 * api.
 */
package com.dalvofen.android.ui.findfriends;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NOPListener;
import com.dalvofen.android.ui.profile.UserProfileActivity;
import com.dalvofen.android.ui.shared.AvatarImageView;
import com.dalvofen.android.ui.shared.FollowButton;
import com.dalvofen.android.utilities.HappierFragment;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class SearchResultsFragment extends HappierFragment implements SearchFragment.SearchResultDisplay {

    @Inject LayoutInflater inflater;
    @Inject HappierApi api;

    @InjectView(R.id.list) ListView listView;
    @InjectView(R.id.smile_message) TextView errorMessage;
    @InjectView(R.id.progress) ProgressBar progressBar;

    private SearchResultAdapter adapter;

    public static SearchResultsFragment getInstance() {
        return new SearchResultsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_search_results, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starting with an empty list keeps getCount at zero, so the list draws no rows until
        // displaySearchResults swaps in data.
        adapter = new SearchResultAdapter(Collections.<User>emptyList());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem removes header rows from the clicked position itself, so the raw
                // position is passed straight through.
                if (adapter != null)
                    UserProfileActivity.openProfile(adapter.getItem(position), getActivity(), "search");
            }
        });
    }

    @Override
    public void displaySearchResults(List<User> result) {
        // Here the message is only ever turned on; only displayLoading turns it off. For example,
        // an empty result leaves it visible until the next displayLoading call.
        progressBar.setVisibility(View.INVISIBLE);
        //Turn on the error message if it matters
        if (result.isEmpty())
            errorMessage.setVisibility(View.VISIBLE);
        // adapter exists only after onViewCreated, so results must not arrive before the view has
        // been created.
        adapter.setUsers(result);
    }

    @Override
    public void displayLoading() {
        // clear swaps in an empty list, so rows from the previous search vanish while the new one
        // runs.
        if (adapter != null)
            adapter.clear();
        errorMessage.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Holds its users as a list that gets replaced, never edited. setUsers and clear swap the
     * reference and notify the ListView, and the caller's list is shown as passed.
     */
    class SearchResultAdapter extends BaseAdapter {

        List<User> users;

        public SearchResultAdapter(List<User> users) {
            this.users = users;
        }

        public void setUsers(List<User> users) {
            this.users = users;
            notifyDataSetChanged();
        }

        public void clear() {
            users = Collections.emptyList();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so the same id can name a different user after setUsers.
            return position;
        }

        @Override
        public User getItem(int position) {
            // ListView positions count header rows, so their number is taken off before indexing;
            // with no headers, position 3 reads users.get(3).
            return users.get(position - listView.getHeaderViewsCount());
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            position = position - listView.getHeaderViewsCount();
            final ViewHolder holder;
            // A recycled row already carries its ViewHolder as its tag, so only new rows are
            // inflated and injected.
            if (view != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                view = inflater.inflate(R.layout.row_search, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            User user = getItem(position);
            // Recording the bound user here lets the fetch callback below tell whether the row
            // still shows this user when the reply arrives.
            holder.user = user;
            holder.avatar.setUser(user.getId());
            holder.username.setText(user.getFullName());
            // Location and bio come from a separate fetch for each row, and errors go to
            // NOPListener. An empty value hides its field with GONE so it takes no space. A late
            // answer for a row since bound to someone else is dropped.
            api.getUser(user.getId(), new Response.Listener<User>() {
                @Override
                public void onResponse(User response) {
                    if (!response.equals(holder.user)) return;
                    if (!TextUtils.isEmpty(response.getLocationName())) {
                        holder.location.setText(response.getLocationName());
                        holder.location.setVisibility(View.VISIBLE);
                    } else {
                        holder.location.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(response.getBio())) {
                        holder.bio.setText(response.getBio());
                        holder.bio.setVisibility(View.VISIBLE);
                    } else {
                        holder.bio.setVisibility(View.GONE);
                    }
                }
            }, NOPListener.INSTANCE);
            // The follow button reports through this callback whether the row's user is the
            // current user, which shows or hides the "you" label; every bind of the row adds
            // another callback.
            holder.follow.setUser(user);
            holder.follow.addIsCurrentUserCallback(new FollowButton.IsCurrentUserCallback() {
                @Override
                public void isCurrentUser(boolean isCurrentUser) {
                    if (isCurrentUser)
                        holder.you.setVisibility(View.VISIBLE);
                    else
                        holder.you.setVisibility(View.GONE);
                }
            });
            return view;
        }

        /**
         * Caches one row's views so rebinding a recycled row needs no id lookups; ButterKnife
         * fills the fields from the row view in the constructor.
         */
        class ViewHolder {
            /** The user the row shows now. */
            User user;
            @InjectView(R.id.avatar) AvatarImageView avatar;
            @InjectView(R.id.username) TextView username;
            @InjectView(R.id.location) TextView location;
            @InjectView(R.id.bio) TextView bio;
            @InjectView(R.id.follow) FollowButton follow;
            @InjectView(R.id.you) TextView you;

            public ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
