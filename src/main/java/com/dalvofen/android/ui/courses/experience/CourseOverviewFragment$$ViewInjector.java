/*
 * Binds the fragment's seven view fields to views in its inflated layout by id, and reset() sets
 * every one of them back to null. inject() needs a source whose layout already contains these ids.
 */
package com.dalvofen.android.ui.courses.experience;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;
import com.dalvofen.android.ui.courses.experience.card.TodaysLessonCard;

public class CourseOverviewFragment$$ViewInjector
{
    public static void inject(final ButterKnife.Finder finder, final CourseOverviewFragment target, Object source)
    {
        View view;

        // findRequiredView fails when the id is missing and puts the quoted field name into that
        // error; each cast also throws if the layout uses a different view type for the id.
        view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
        target.banner = (ImageView) view;

        view = finder.findRequiredView(source, R.id.course_title, "field 'courseTitle'");
        target.courseTitle = (TextView) view;

        view = finder.findRequiredView(source, R.id.course_title_secondary, "field 'courseTitleSecondary'");
        target.courseTitleSecondary = (TextView) view;

        view = finder.findRequiredView(source, R.id.todays_lesson, "field 'todaysLessonCard'");
        // The todays_lesson id must be a TodaysLessonCard in the layout, not just any view, or
        // this cast throws.
        target.todaysLessonCard = (TodaysLessonCard) view;

        view = finder.findRequiredView(source, R.id.days_container, "field 'daysContainer'");
        target.daysContainer = (LinearLayout) view;

        view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
        target.progressBar = (ProgressBar) view;

        view = finder.findRequiredView(source, R.id.all_lessons_label, "field 'allLessons'");
        target.allLessons = (TextView) view;

    }

    public static void reset(CourseOverviewFragment target)
    {

        target.banner = null;
        target.courseTitle = null;
        target.courseTitleSecondary = null;
        target.todaysLessonCard = null;
        target.daysContainer = null;
        target.progressBar = null;
        target.allLessons = null;

    }

}
