package com.dalvofen.android.ui.findfriends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalvofen.android.R;
import com.dalvofen.android.ui.findfriends.findfriends.FindInviteActivity;
import com.dalvofen.android.utilities.HappierActivity;
import com.dalvofen.android.utilities.HappierFragment;

/**
 * Shown under the search bar until a search runs. It does not display results, so SearchFragment
 * swaps in its results fragment on the first search. Its button opens finding and inviting
 * friends.
 */
public class FindFriendsPromptFragment extends HappierFragment {

    @InjectView(R.id.find_friends) TextView findFriends;

    public static FindFriendsPromptFragment getInstance() {
        return new FindFriendsPromptFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_friends_prompt, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HappierActivity activity = getActivity(FindFriendsPromptFragment.this);
                // The activity's origin is that of the fragment it shows, e.g. "search".
                if (activity != null) {
                    FindInviteActivity.startFindInviteActivity(activity, activity.getOriginName());
                }
            }
        });
    }
}
