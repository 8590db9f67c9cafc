/*
 * Shows the user's courses that have progress in an in-progress section and a completed section,
 * each under a header row. getCoursesToDisplay fetches courses with progress and passes them on
 * sorted by most recent progress. initializeAdapter splits them by comparing the current lesson
 * with the lesson count including the intro, then adds a header and an InProgressCourseAdapter per
 * section to the shared merge adapter. Rows bind the course details and a start button whose label
 * and target lesson follow progress, and clicks reach MainActivity only when it hosts the list.
 */
package com.dalvofen.android.ui.courses.browse;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.courses.Course;
import com.dalvofen.android.ui.main.MainActivity;
import com.dalvofen.android.utilities.HappierActivity;

import java.util.ArrayList;
import java.util.List;

public class CourseInProgressFragment extends ListCoursesFragment
{
    public static CourseInProgressFragment getInstance() {
        return new CourseInProgressFragment();
    }

    @Override
    protected void getCoursesToDisplay(final Response.Listener<List<Course>> successListener, Response.ErrorListener errorListener) {
        // Wraps the success listener so the list is sorted before the base class sees it; errors
        // go straight to the caller's errorListener.
        api.getCoursesWithProgress(new Response.Listener<List<Course>>() {
            @Override
            public void onResponse(List<Course> response) {
                successListener.onResponse(Course.sortByMostRecentProgress(response));
            }
        }, errorListener);
    }

    @Override
    protected void initializeAdapter(List<Course> courses) {
        // When no activity is returned, no section is added and the list gets an empty merge
        // adapter.
        HappierActivity activity = getActivity(this);
        if (activity != null) {
            Pair<List<Course>, List<Course>> arrangedCourses = splitCourses(courses);

            // in progress
            TextView inProgressHeader = (TextView) inflater.inflate(HEADER_RESOURCE, null);
            inProgressHeader.setText(getString(R.string.course_browse_in_progress));
            // The header goes in before its adapter, since the merge adapter shows its pieces in
            // the order they are added.
            adapter.addView(inProgressHeader);
            // The in-progress section is added even when every course is completed, so its header
            // can then show with no rows under it.
            adapter.addAdapter(new InProgressCourseAdapter(activity, arrangedCourses.first));

            // completed
            if (arrangedCourses.second.size() != 0) {
                TextView completedHeader = (TextView) inflater.inflate(HEADER_RESOURCE, null);
                completedHeader.setText(getString(R.string.course_browse_completed));
                adapter.addView(completedHeader);
                adapter.addAdapter(new InProgressCourseAdapter(activity, arrangedCourses.second));
            }
        }
    }

    /**
     * Returns two new lists in input order: first holds courses whose current lesson is below
     * totalNumberOfLessonsWithIntro, second the rest. Example: with 8 lessons including intro,
     * current lesson 7 goes to first, and 8 or more goes to second. getView uses the same test to
     * hide the start button.
     */
    private Pair<List<Course>, List<Course>> splitCourses(List<Course> courses)
    {
        Pair<List<Course>, List<Course>> separatedList = new Pair<List<Course>, List<Course>>(new ArrayList<Course>(), new ArrayList<Course>());
        for (Course course : courses) {
            if (course.getCurrentLesson() < course.totalNumberOfLessonsWithIntro()) {
                separatedList.first.add(course);
            }
            else {
                separatedList.second.add(course);
            }
        }

        return separatedList;
    }


    /**
     * Row adapter for one section; each section gets its own instance over its own list.
     */
    public static class InProgressCourseAdapter extends ListCourseAdapter
    {
        public InProgressCourseAdapter(HappierActivity activity, List<Course> courses) {
            super(activity, courses);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Course course = getItem(position);
            ViewHolder holder;

            // A recycled row reuses the ViewHolder stored in its tag, so the widgets are looked up
            // only once per row view.
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.row_course_in_progress, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);

            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Listeners and texts are set again on every call, because a recycled row may still
            // hold another course's values.
            holder.container.setOnClickListener(getContainerOnClickListener(course.getSlug()));
            holder.title.setText(course.getTitle());

            // course image
            glideLoad(course.getMarketing().getBannerSecondaryUrl(), holder.banner, android.R.color.darker_gray);

            // expert image and name
            glideLoad(course.getMarketing().getExpertIconUrl(), holder.expertImage, android.R.color.transparent);
            holder.expertName.setText(course.getMarketing().getExpert().getFullName());

            // number of days
            holder.courseDays.setText(course.getTotalNumberOfLessons() + " days with");

            // start/begin lesson button, hidden once all lessons are done
            int currentLessonNumber = course.getCurrentLesson();
            int totalLessons = course.totalNumberOfLessonsWithIntro();
            // For a finished course the button is hidden and its listener cleared, so a recycled
            // row cannot start a lesson of a course it no longer shows.
            if (currentLessonNumber >= totalLessons) {
                holder.startLesson.setVisibility(View.GONE);
                holder.startLesson.setOnClickListener(null);
            }
            else {
                holder.startLesson.setVisibility(View.VISIBLE);
                // The click passes the raw current lesson number, not the label number computed
                // below.
                holder.startLesson.setOnClickListener(getStartLessonOnClickListener(course.getSlug(), currentLessonNumber));

                // Current lesson 0 means not started, so the button reads get started.
                if (currentLessonNumber == 0) {
                    holder.startLesson.setText(resources.getString(R.string.course_action_get_started));
                }
                else {

                    int lessonNumber = currentLessonNumber;
                    // A course with an intro shows the current lesson as is, and a course without
                    // one shows it plus one. Example: current lesson 2 is labelled 2 with an intro
                    // and 3 without.
                    if (!course.getContent().hasIntro()) {
                        lessonNumber++;
                    }

                    holder.startLesson.setText(resources.getString(R.string.course_action_begin_lesson) + " " + lessonNumber);
                }
            }

            return convertView;
        }

        /**
         * The activity is read from the weak reference at click time, and the click does nothing
         * if it is gone or is not a MainActivity.
         */
        private View.OnClickListener getContainerOnClickListener(final String courseSlug)
        {
            return new View.OnClickListener() {

                @Override
                public void onClick(final View view) {
                    Activity activity = InProgressCourseAdapter.this.activity.get();
                    if (activity != null && activity instanceof MainActivity) {
                        ((MainActivity) activity).startCourseOverview(courseSlug, "my_courses");
                    }
                }
            };
        }

        /**
         * Same checks as the row click, but opens the given lesson.
         */
        private View.OnClickListener getStartLessonOnClickListener(final String courseSlug, final int lesson)
        {
            return new View.OnClickListener() {

                @Override
                public void onClick(final View view) {
                    Activity activity = InProgressCourseAdapter.this.activity.get();
                    if (activity != null && activity instanceof MainActivity) {
                        ((MainActivity) activity).startCourseLesson(courseSlug, lesson, "my_courses");
                    }
                }
            };
        }

        /**
         * Holds the widgets of one row_course_in_progress view; the constructor fills the
         * annotated fields from that view.
         */
        static class ViewHolder {
            @InjectView(R.id.container) RelativeLayout container;
            @InjectView(R.id.title) TextView title;
            @InjectView(R.id.course_banner) ImageView banner;
            @InjectView(R.id.expert_image) ImageView expertImage;
            @InjectView(R.id.expert_name) TextView expertName;
            @InjectView(R.id.course_days) TextView courseDays;
            @InjectView(R.id.start_lesson) Button startLesson;

            public ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
