/*
 * Base class for the pages of a lesson. A click on the continue button goes to advanceLesson,
 * which asks the hosting CourseLessonActivity to complete the lesson when getSection returns
 * CONGRATULATIONS_INDEX and to advance one section otherwise. receivedFocus and lostFocus are
 * empty hooks for subclasses.
 */
package com.dalvofen.android.ui.courses.experience.lesson.content;

import android.app.Activity;
import android.view.View;

import butterknife.OnClick;

import com.dalvofen.android.R;
import com.dalvofen.android.ui.courses.experience.lesson.CourseLessonActivity;
import com.dalvofen.android.utilities.HappierFragment;

public abstract class CourseLessonFragment extends HappierFragment {

    public static final int CONGRATULATIONS_INDEX = -1;
    public static final int PREVIEW_INDEX = 0;

    // lifecycle
    /////////////////////////////////////////////////////////////////////////////////////

    @OnClick(R.id.continue_lesson)
    public void onContinueClick(View v) {
        advanceLesson();
    }

    // nav
    /////////////////////////////////////////////////////////////////////////////////////

    protected void advanceLesson() {
        // The cast requires the host to be a CourseLessonActivity. getActivity returns null once
        // the fragment is detached, and a click then does nothing.
        CourseLessonActivity activity = (CourseLessonActivity)getActivity();
        if(activity != null) {
            if(getSection() == CONGRATULATIONS_INDEX) {
                activity.completeLesson();
            } else {
                activity.advanceSection();
            }
        }
    }

    public abstract int getSection();

    // focus handling
    /////////////////////////////////////////////////////////////////////////////////////

    public void receivedFocus(Activity activity) { }

    public void lostFocus() { }

}
