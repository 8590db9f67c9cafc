/*
 * Lists every course, fetched without progress data, under a header row. It plugs into
 * ListCoursesFragment by supplying the API call and, once courses arrive, the adapter content: a
 * header view and then a BrowseCourseAdapter. Each row shows the course's banner, title, expert,
 * day count and description. Tapping a row opens the course overview through MainActivity.
 */
package com.dalvofen.android.ui.courses.browse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.courses.Course;
import com.dalvofen.android.ui.main.MainActivity;
import com.dalvofen.android.utilities.HappierActivity;

import java.util.List;

/**
 * {@link Fragment} subclass.
 */
public class CourseAllCoursesFragment extends ListCoursesFragment {
    public static CourseAllCoursesFragment getInstance() {
        return new CourseAllCoursesFragment();
    }

    @Override
    protected void getCoursesToDisplay(Response.Listener<List<Course>> successListener, Response.ErrorListener errorListener) {
        api.getCoursesWithoutProgress(
                successListener,
                errorListener
        );
    }

    @Override
    protected void initializeAdapter(List<Course> courseList) {
        // Skipped when the fragment is detached, since getString and getActivity need a host. The
        // header is added before the course adapter.
        if (isAdded()) {
            TextView allCoursesHeader = (TextView) inflater.inflate(R.layout.row_course_header, null);
            allCoursesHeader.setText(getString(R.string.course_browse_browse_all_course));
            adapter.addView(allCoursesHeader);
            adapter.addAdapter(new BrowseCourseAdapter(getActivity(this), courseList));
        }
    }

    public static class BrowseCourseAdapter extends ListCourseAdapter {

        public BrowseCourseAdapter(HappierActivity activity, List<Course> courseList) {
            super(activity, courseList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Course course = getItem(position);
            ViewHolder holder;

            // A row is inflated, with a ViewHolder stored in its tag, only when convertView is
            // null; otherwise the stored holder is reused. Every widget is rewritten below,
            // including the click listener, so a recycled row does not keep the previous course.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_course_all_courses, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.container.setOnClickListener(getContainerOnClickListener(course.getSlug()));
            holder.title.setText(course.getTitle());
            glideLoad(course.getMarketing().getBannerSecondaryUrl(), holder.banner, android.R.color.darker_gray);
            glideLoad(course.getMarketing().getExpertIconUrl(), holder.expertImage, android.R.color.transparent);
            holder.expertName.setText(course.getMarketing().getExpert().getFullName());
            // The day count here always comes from the total number of lessons, unlike
            // ActiveCourseView, which prefers the content length.
            holder.courseDays.setText(course.getTotalNumberOfLessons() + " days with");
            holder.description.setText(course.getMarketing().getDescription());


            return convertView;
        }

        private View.OnClickListener getContainerOnClickListener(final String courseSlug) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click does nothing if the activity reference has been cleared or the
                    // activity is not a MainActivity.
                    Activity activity = BrowseCourseAdapter.this.activity.get();
                    if (activity != null && activity instanceof MainActivity) {
                        ((MainActivity) activity).startCourseOverview(
                                courseSlug,
                                "all_courses"
                        );
                    }
                }
            };
        }
    }

    /**
     * Holds one row's widgets, bound once when the row is inflated and then kept in the row's tag.
     */
    public static class ViewHolder {
        @InjectView(R.id.container) FrameLayout container;
        @InjectView(R.id.title) TextView title;
        @InjectView(R.id.course_banner) ImageView banner;
        @InjectView(R.id.expert_image) ImageView expertImage;
        @InjectView(R.id.expert_name) TextView expertName;
        @InjectView(R.id.course_days) TextView courseDays;
        @InjectView(R.id.description) TextView description;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
