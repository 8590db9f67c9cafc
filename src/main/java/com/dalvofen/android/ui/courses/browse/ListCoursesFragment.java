package com.dalvofen.android.ui.courses.browse;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.commonsware.cwac.merge.MergeAdapter;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.courses.Course;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.utilities.HappierActivity;
import com.dalvofen.android.utilities.HappierFragment;
import com.dalvofen.android.utilities.NetworkConnection;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

/**
 * Base for course lists. Once the activity exists it fetches courses, hides the progress bar, and
 * lets subclasses fill one MergeAdapter with headers and section adapters.
 */
public abstract class ListCoursesFragment extends HappierFragment
{
    protected static final int HEADER_RESOURCE = R.layout.row_course_header;

    @Inject HappierApi api;
    @Inject LayoutInflater inflater;

    @InjectView(R.id.list)ListView listView;
    @InjectView(R.id.progress) ProgressBar progressBar;

    /**
     * The MergeAdapter of the list shown. Each response starts a new one, since the tab host
     * re-creates this view each time the tab is shown again; sections are shown in the order
     * initializeAdapter adds them.
     */
    MergeAdapter adapter = new MergeAdapter();


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_browse_courses_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs in onActivityCreated so subclasses have an activity when they build adapters.
        getCoursesToDisplay(new Response.Listener<List<Course>>() {
            @Override
            public void onResponse(List<Course> courses) {
                // An answer that arrives after the view is gone is dropped.
                if (progressBar == null) return;
                // On success the progress bar is hidden even for an empty result. In that case no
                // adapter is set and the list stays blank.
                progressBar.setVisibility(View.GONE);
                if (!courses.isEmpty()) {
                    adapter = new MergeAdapter();
                    initializeAdapter(courses);
                    listView.setAdapter(adapter);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Showing the tab again loads it again.
                if (progressBar == null) return;
                progressBar.setVisibility(View.GONE);
                NetworkConnection.showErrorToast(getActivity());
            }
        });
    }

    /**
     * Children need to implement this method to handle displaying a list of courses.
     * This allows subclasses to choose which courses to display and in which order.
     * @param successListener Callback to send the courses to display in one bundle when they are ready.
     * @param errorListener Callback for any errors retrieving the courses.
     */
    protected abstract void getCoursesToDisplay(Response.Listener<List<Course>> successListener, Response.ErrorListener errorListener);

    /**
     * After the courses are successfully retrieved, initializeAdapter will be called to set up the adapter that will be
     * displayed in the list. Subclasses will have to initialize the adapter with views and adapters that display the
     * list of courses.
     */
    protected abstract void initializeAdapter(List<Course> courses);


    /**
     * Base row adapter whose subclasses supply getView. It holds the activity weakly so row
     * listeners and image loads do not keep it alive.
     */
    public static abstract class ListCourseAdapter extends BaseAdapter
    {
        @Inject LayoutInflater inflater;
        @Inject Resources resources;

        protected List<Course> courses;
        protected WeakReference<Activity> activity;

        public ListCourseAdapter(HappierActivity activity, List<Course> courses) {
            // Injection runs first so inflater and resources are set before any row is built.
            activity.inject(this);

            this.courses = courses;
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public int getCount() {
            return courses.size();
        }

        @Override
        public Course getItem(int position) {
            return courses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public abstract View getView(int position, View convertView, ViewGroup parent);

        protected void glideLoad(String url, ImageView imageView, int placeholder) {
            // The placeholder is a resource id shown until the image arrives.
            Glide.with(activity.get())
                    .load(url)
                    .placeholder(placeholder)
                    .centerCrop()
                    .crossFade()
                    .into(imageView);
        }
    }
}
