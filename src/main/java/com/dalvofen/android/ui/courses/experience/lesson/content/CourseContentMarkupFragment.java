/*
 * Shows a lesson section of plain markup: a title above HTML-rendered text. The fragment inflates
 * its own layout, and its text views are bound by the matching view injector. Once the parent
 * hands it a course, day and section, it looks up that section's markup content and fills both
 * views. It reports a fixed progress value.
 */
package com.dalvofen.android.ui.courses.experience.lesson.content;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalvofen.android.R;
import com.dalvofen.android.api.models.courses.Course;
import com.dalvofen.android.api.models.courses.lessoncontent.CourseMarkupLessonContent;
import com.dalvofen.android.ui.courses.experience.lesson.CourseLessonBlockProgressTracker;

public class CourseContentMarkupFragment extends CourseContentFragment {

  @InjectView(R.id.title) TextView title;
  @InjectView(R.id.markup)  TextView markup;

  /**
   * Factory used in place of the constructor, so the arguments bundle is attached before the
   * fragment is added.
   */
  public static CourseContentMarkupFragment getInstance(Bundle args) {
    CourseContentMarkupFragment fragment = new CourseContentMarkupFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The parent's onCreateView still runs for its side effects, but its returned view is dropped
    // in favour of this fragment's own layout.
    super.onCreateView(inflater, container, savedInstanceState);
    return inflater.inflate(R.layout.fragment_course_content_markup, container, false);
  }

  @Override
  protected void setCourse(Course course, int day, int section) {
    super.setCourse(course, day, section);
    // The cast assumes that the content at this day and section is markup; any other content type
    // throws ClassCastException here.
    CourseMarkupLessonContent content = (CourseMarkupLessonContent) course.getContent().getCourseLessonContent(day, section);
    title.setText(content.getTitle());
    // The sanitized markup is parsed as HTML, so tags become styled spans in the TextView instead
    // of showing as literal text.
    markup.setText(Html.fromHtml(content.getSanitizedMarkup()));
  }

  /** Markup content always counts as 100% complete **/
  @Override
  protected int getProgress() {
    // The value does not depend on whether setCourse has run yet.
    return CourseLessonBlockProgressTracker.TEXT_VIEWED;
  }
}
