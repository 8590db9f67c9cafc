package com.dalvofen.android.ui.ftux;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvofen.android.R;
import com.dalvofen.android.utilities.HappierFragment;

/**
 * First-run page that explains how courses work. It is text only; skipping is handled by the
 * hosting FtuxActivity's menu.
 */
public class CourseFtuxFragment extends HappierFragment {

    public static CourseFtuxFragment getInstance() {
        return new CourseFtuxFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_ftux, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle();
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_fragment_course_ftux);
    }
}
