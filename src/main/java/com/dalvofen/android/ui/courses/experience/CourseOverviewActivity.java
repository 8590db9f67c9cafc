package com.dalvofen.android.ui.courses.experience;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalvofen.android.utilities.HappierFragment;
import com.dalvofen.android.utilities.SingleFragmentActivity;

public class CourseOverviewActivity extends SingleFragmentActivity {

    public static final String COURSE_SLUG = "happier.extras.course_slug";
    public static final int COURSE_OVERVIEW_REQUEST_CODE = 5;


    /**
     * Starts the screen for a result so the caller can learn whether course progress changed; the
     * caller's onActivityResult should match COURSE_OVERVIEW_REQUEST_CODE.
     */
    public static void startCourseOverviewActivity(Activity activity, String courseSlug, String origin) {
        Intent courseOverviewActivityIntent = new Intent(activity, CourseOverviewActivity.class);
        courseOverviewActivityIntent.putExtra(COURSE_SLUG, courseSlug);
        courseOverviewActivityIntent.putExtra("origin", origin);
        activity.startActivityForResult(courseOverviewActivityIntent, COURSE_OVERVIEW_REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected HappierFragment createFragment() {
        return CourseOverviewFragment.getInstance(getIntent().getStringExtra(COURSE_SLUG), getIntent().getStringExtra("origin"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The lesson cards start lessons from this activity, so their result reaches the fragment
        // only when forwarded by hand.
        super.onActivityResult(requestCode, resultCode, data);
        HappierFragment fragment = getFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The result must be set before super.finish() to reach the caller. When progress was not
     * changed, no result is set and the caller gets the default cancel code.
     */
    @Override
    public void finish() {
        CourseOverviewFragment fragment = (CourseOverviewFragment) getFragment();

        if (fragment != null && fragment.isProgressUpdated()) {
            setResult(Activity.RESULT_OK);
        }

        super.finish();
    }
}
