package com.dalvofen.android.ui.ftux;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalvofen.android.R;
import com.dalvofen.android.utilities.HappierFragment;

/**
 * Last first-run page: invites the new user to share a first happy moment. The button hands off
 * to the hosting activity.
 */
public class ShareHappyPromptFragment extends HappierFragment {

    /**
     * Implemented by the hosting activity, which opens the share screen.
     */
    public interface OnShareHappyClickListener {
        void onShareHappyClicked();
    }

    @InjectView(R.id.share_happy) TextView shareHappy;

    public static ShareHappyPromptFragment getInstance() {
        return new ShareHappyPromptFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share_happy_prompt, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle();

        // The cast fails if the host does not implement OnShareHappyClickListener.
        shareHappy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnShareHappyClickListener) getActivity()).onShareHappyClicked();
            }
        });
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_fragment_share_happy_prompt);
    }
}
