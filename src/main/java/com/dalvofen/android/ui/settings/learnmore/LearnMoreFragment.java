/*
 * Shows a fixed layout with a screen title and nothing else: onCreateView inflates the layout, and
 * onViewCreated sets the title from getTitle.
 */
package com.dalvofen.android.ui.settings.learnmore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvofen.android.R;
import com.dalvofen.android.utilities.HappierFragment;

/**
 * Static text about the app, opened from the settings' about section.
 */
public class LearnMoreFragment extends HappierFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false because the fragment manager attaches the returned view to the container itself.
        return inflater.inflate(R.layout.fragment_learn_more, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle();
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_fragment_learn_more);
    }
}
