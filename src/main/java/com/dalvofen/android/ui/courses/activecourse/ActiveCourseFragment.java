/*
 * Shows the user's active course and pages through its moments in a ViewPager. The course is
 * fetched when the activity is created and again after a lesson or overview screen returns.
 * setCourse rebuilds the pager only when the course differs, then loads the first page. Pages are
 * fetched backwards in time from oldestMomentTimestamp, and loading and feedRequest together keep
 * one request in effect and drop answers that belong to a list since started over. Selecting a
 * page near the end fetches more, and next and prev buttons move the pager on short taps only.
 */
package com.dalvofen.android.ui.courses.activecourse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.api.models.community.Feed;
import com.dalvofen.android.api.models.community.Moment;
import com.dalvofen.android.api.models.courses.Course;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.ui.courses.experience.CourseOverviewActivity;
import com.dalvofen.android.ui.courses.experience.lesson.CourseLessonActivity;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierFragment;
import com.dalvofen.android.utilities.NetworkConnection;

import info.hoang8f.widget.FButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ActiveCourseFragment extends HappierFragment {
    /**
     * Alpha given to the pages on either side of the selected one.
     */
    private static final float TRANSPARENCY = 0.5f;
    /**
     * Milliseconds allowed between touch down and up for a press to count as a tap.
     */
    private static final int MAX_CLICK_DURATION = 200;
    @Inject HappierApi api;
    @InjectView(R.id.active_course) ActiveCourseView activeCourseView;
    @InjectView(R.id.pager) ViewPager pager;
    @InjectView(R.id.course_feed) FButton courseFeedButton;

    /**
     * Paging cursor; null asks the feed for its newest moments.
     */
    private Date oldestMomentTimestamp = null;
    /**
     * True while a feed request is in effect; further loadMoreMoments calls are ignored until it
     * clears.
     */
    private boolean loading = false;
    /** Counts feed requests, so an answer can tell whether the list started over since. */
    private int feedRequest = 0;
    /**
     * Shared by next and prev, so a down on one and an up on the other are timed together.
     */
    private long startClickTime;
    /**
     * Null until the first course arrives; compared with equals to decide whether the pager must
     * be rebuilt.
     */
    private Course course;
    /**
     * Null until the first feed page arrives, and again after removeActiveCourseMomentAdapter.
     */
    private ActiveCourseMomentAdapter adapter;

    public static ActiveCourseFragment getInstance() {
        return new ActiveCourseFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HLog.d("onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_active_course, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshActiveCourse();
        pager.setOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Fetches the active course and applies it; on error nothing changes but a message, and the
     * refresh button tries again.
     */
    private void refreshActiveCourse() {
        api.getActiveCourse(new Response.Listener<Course>() {
            @Override
            public void onResponse(Course course) {
                activeCourseView.setCourse(course);
                setCourse(course);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null) NetworkConnection.showErrorToast(getActivity());
            }
        });
    }

    public void setCourse(Course course) {
        // Re-fetching the same course, as after returning from a lesson, keeps the pager and its
        // position and only recolours the button.
        if (this.course == null || !this.course.equals(course)) {
            // Clears the pages and resets the cursor, so the new course starts from its newest
            // moments.
            removeActiveCourseMomentAdapter(pager, adapter);
            setTitle(course.getTitle());
            this.course = course;
            // A page of the previous course still loading is dropped when it arrives.
            loading = false;
            loadMoreMoments();
        }
        // Applied on every call, so colour changes show even when the course itself is unchanged.
        courseFeedButton.setButtonColor(course.getMarketing().getPrimaryColor());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored; any result from either screen refetches the course.
        if (requestCode == CourseLessonActivity.COURSE_LESSON_REQUEST_CODE || requestCode == CourseOverviewActivity.COURSE_OVERVIEW_REQUEST_CODE) {
            refreshActiveCourse();
        }
    }

    /**
     * Requests moments older than oldestMomentTimestamp. A call made while a request is pending is
     * dropped, not queued; an answer to a request made before the list started over is dropped.
     * Requires course to be set.
     */
    public void loadMoreMoments() {
        if (!loading) {
            loading = true;
            final int request = ++feedRequest;
            api.getCourseFeed(course.getSlug(), oldestMomentTimestamp, new Response.Listener<Feed>() {
                @Override
                public void onResponse(Feed feed) {
                    // Example: request 3 is pending and a refresh starts request 4; when 3
                    // answers, 3 differs from 4, so the page is dropped and loading stays set for
                    // request 4.
                    if (request != feedRequest) return;
                    if (adapter == null) {
                        // The list from the first page becomes the adapter's own list, which later
                        // pages extend in place through loadInto.
                        adapter = new ActiveCourseMomentAdapter(getChildFragmentManager(), Moment.getMoments(feed));
                        pager.setAdapter(adapter);
                        pager.setCurrentItem(0);
                    } else {
                        adapter.loadInto(Moment.getMoments(feed));
                    }
                    // The cursor moves to the oldest moment of this page, so the next call asks
                    // for older ones.
                    oldestMomentTimestamp = Feed.getOldestTimestamp(feed);
                    loading = false;
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Only the current request clears the flag, so a late error from an old
                    // request cannot let a second call run beside a newer one.
                    if (request == feedRequest) loading = false;
                }
            });
        }
    }

    @OnClick(R.id.refresh_feed)
    public void onRefreshClick(View view) {
        HLog.d("click!");
        // Clearing and nulling the cursor makes the reload start again from the newest moments,
        // also when no feed has loaded yet; a page still loading is dropped when it arrives. With
        // no course yet, the course is fetched again.
        if (course == null) {
            refreshActiveCourse();
            return;
        }
        // Emptying first means the pager shows no stale moments while the reload is pending.
        if (adapter != null) adapter.clearMoments();
        oldestMomentTimestamp = null;
        // Clearing the flag lets the reload start even if a page is pending; that page's answer
        // carries an older request number and is dropped.
        loading = false;
        loadMoreMoments();
    }

    @OnTouch(R.id.next)
    public boolean onNextClick(View view, MotionEvent ev) {
        // Down stores the time and up measures from it. Example: down at 1000 ms and up at 1150 ms
        // gives 150, under 200, so the pager advances; up at 1250 ms gives 250 and is ignored.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startClickTime = Calendar.getInstance().getTimeInMillis();
                break;
            case MotionEvent.ACTION_UP:
                long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                // adapter is null before the first page, and canViewNext keeps the target index at
                // most getCount() - 1.
                if (clickDuration < MAX_CLICK_DURATION && adapter != null && adapter.canViewNext(pager.getCurrentItem())) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                }
                break;
        }
        // Returning true for every action keeps the down, move and up events coming to this
        // handler.
        return true;
    }

    @OnTouch(R.id.prev)
    public boolean onPrevClick(View view, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startClickTime = Calendar.getInstance().getTimeInMillis();
                break;
            case MotionEvent.ACTION_UP:
                long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                // Going back needs no adapter check, since index 0 is the lower bound whatever the
                // count.
                if (clickDuration < MAX_CLICK_DURATION && pager.getCurrentItem() > 0) {
                    pager.setCurrentItem(pager.getCurrentItem() - 1);
                }
                break;
        }
        return true;
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Example: with 20 moments, selecting position 15 or later (15 >= 20 - 5) asks for the
            // next page; loadMoreMoments ignores the call while one is pending.
            if (position >= adapter.getCount() - 5) {
                loadMoreMoments();
            }
            // Only the selected page is fully opaque; its immediate neighbours are dimmed, and
            // pages further out keep whatever alpha they had.
            int prev = position - 1;
            int next = position + 1;
            if (isValidPosition(prev)) {
                setAlpha(prev, TRANSPARENCY);
            }
            if (isValidPosition(next)) {
                setAlpha(next, TRANSPARENCY);
            }
            setAlpha(position, 1f);
        }

        private boolean isValidPosition(int position) {
            return position >= 0 && position < adapter.getCount();
        }

        // The fragment can be null if the pager never created that page or it has since been
        // collected, in which case nothing changes.
        private void setAlpha(int position, float alpha) {
            ActiveCourseMomentFragment fragment = adapter.getFragment(position);
            if (fragment != null) {
                fragment.setAlpha(alpha);
            }
        }
    };

    /**
     * Creates one page fragment per moment, passing only the moment's id, and keeps weak
     * references to them by position. While notifyDataSetChanged runs, getItemPosition returns
     * POSITION_NONE for every page, so any change to the list, whether appended, cleared or
     * deleted, makes the pager drop and recreate all its pages.
     */
    public class ActiveCourseMomentAdapter extends FragmentStatePagerAdapter implements ActiveCourseMomentFragment.OnMomentDeleteListener {
        private List<Moment> moments;
        private boolean momentDeleted = false;
        /**
         * Weak references let pages the superclass destroys be collected; entries are keyed by the
         * position at creation and are not removed or shifted when the list changes.
         */
        private Map<Integer, WeakReference<ActiveCourseMomentFragment>> fragments = new HashMap<>();

        public ActiveCourseMomentAdapter(FragmentManager fm, List<Moment> moments) {
            super(fm);
            this.moments = moments;
        }

        public boolean canViewNext(int position) {
            return position < getCount() - 1;
        }

        @Override
        public ActiveCourseMomentFragment getItem(int position) {
            ActiveCourseMomentFragment fragment = ActiveCourseMomentFragment.getInstance(moments.get(position).getId());
            // Each new page reports deletions back to this adapter.
            fragment.setMomentDeleteListener(this);
            fragments.put(position, new WeakReference<>(fragment));
            return fragment;
        }

        /**
         * The empty body means state saved by FragmentStatePagerAdapter is never restored into
         * this adapter.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        public ActiveCourseMomentFragment getFragment(int position) {
            return fragments.get(position) != null ? fragments.get(position).get() : null;
        }

        /**
         * Appends to the existing list in place, so the pager keeps earlier moments and grows at
         * the end.
         */
        public void loadInto(List<Moment> moments) {
            this.moments.addAll(moments);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return moments.size();
        }

        /**
         * Replaces the list rather than clearing it, so a list passed to the constructor is left
         * as it was; the fragments map is not cleared.
         */
        public void clearMoments() {
            moments = new ArrayList<>();
            notifyDataSetChanged();
        }

        @Override
        public void onMomentDeleted(ObjectId id) {
            // Only the first moment with a matching id is removed; with no match the list is left
            // alone and no refresh happens.
            for (int i = 0; i < moments.size(); i++) {
                if (moments.get(i).getId().equals(id)) {
                    moments.remove(i);
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        @Override
        public void notifyDataSetChanged() {
            // The flag is true only for the duration of the superclass call, where the pager asks
            // getItemPosition about each page.
            momentDeleted = true;
            super.notifyDataSetChanged();
            momentDeleted = false;
        }

        @Override
        public int getItemPosition(Object object) {
            return momentDeleted ? POSITION_NONE : POSITION_UNCHANGED;
        }
    }

    /**
     * Removes every page fragment still reachable, each in its own committed transaction, empties
     * the adapter, detaches it from the pager and resets the cursor. With either argument null
     * nothing happens, the cursor reset included.
     */
    public void removeActiveCourseMomentAdapter(ViewPager container, ActiveCourseMomentAdapter adapter) {
        if (container != null && adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                Fragment fragment = adapter.getFragment(i);
                if (fragment != null) {
                    getChildFragmentManager().beginTransaction().remove(fragment).commit();
                }
            }
            adapter.clearMoments();
            this.adapter = null;
            container.setAdapter(null);
            oldestMomentTimestamp = null;
        }
    }
}
