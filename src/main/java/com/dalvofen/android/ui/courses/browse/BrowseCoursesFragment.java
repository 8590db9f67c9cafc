/*
 * Course directory screen with two tabs, one for the user's courses and one for all courses.
 * onCreateView inflates the layout and binds the tab host. It then sets up the host on the child
 * fragment manager so that tab content is placed in realtabcontent. Finally it adds one tab per
 * list fragment, each with its own inflated label. An event is tracked once the view exists.
 */
package com.dalvofen.android.ui.courses.browse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalvofen.android.R;
import com.dalvofen.android.tracking.HappierEvent;
import com.dalvofen.android.ui.utils.HappierFragmentTabHost;
import com.dalvofen.android.utilities.HappierFragment;

/**
 * A simple {@link Fragment} subclass.
 */
public class BrowseCoursesFragment extends HappierFragment {
    @InjectView(R.id.tabhost) HappierFragmentTabHost tabHost;

    public static BrowseCoursesFragment getInstance() {
        return new BrowseCoursesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.fragment_browse_courses, container, false);

        ButterKnife.inject(this, rootView);

        // setup must run before addTab, because the tabs need this fragment manager and container
        // id.
        tabHost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);

        String myCoursesTitle = getString(R.string.course_browse_my_courses);
        String allCoursesTitle = getString(R.string.course_browse_all_courses);

        View myCoursesIndicator = inflater.inflate(R.layout.tab_courses, null);
        ((TextView) myCoursesIndicator.findViewById(R.id.tab_label)).setText(myCoursesTitle);

        View allCoursesIndicator = inflater.inflate(R.layout.tab_courses, null);
        ((TextView) allCoursesIndicator.findViewById(R.id.tab_label)).setText(allCoursesTitle);

        // Each tab's tag is its localized title, so the tab is identified by that text.
        tabHost.addTab(
                tabHost.newTabSpec(myCoursesTitle).setIndicator(myCoursesIndicator),
                CourseInProgressFragment.class,
                new Bundle()
        );

        tabHost.addTab(
                tabHost.newTabSpec(allCoursesTitle).setIndicator(allCoursesIndicator),
                CourseAllCoursesFragment.class,
                new Bundle()
        );

        setTitle();

        return rootView;
    }

    @Override
    public String getTitle() {
        // The title is a fixed string resource, and getString needs the fragment to be attached.
        return getString(R.string.nav_browse_courses);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        trackEvent(new HappierEvent.CourseDirectoryViewedEvent());
    }
}
