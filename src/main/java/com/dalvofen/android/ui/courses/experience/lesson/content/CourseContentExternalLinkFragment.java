/*
 * Shows an external-link section of a lesson: a title, a description and a tappable link. Once the
 * superclass has fetched the course, setCourse casts the section to link content and fills the
 * three text views. getProgress always reports zero.
 */
package com.dalvofen.android.ui.courses.experience.lesson.content;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalvofen.android.R;
import com.dalvofen.android.api.models.courses.Course;
import com.dalvofen.android.api.models.courses.lessoncontent.CourseExternalLinkLessonContent;

public class CourseContentExternalLinkFragment extends CourseContentFragment {

    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.url_text)
    TextView urlText;
    @InjectView(R.id.url_link)
    TextView urlLink;

    private int linkProgress = 50;

    public CourseContentExternalLinkFragment() {
        super();
    }

    public static CourseContentExternalLinkFragment getInstance(Bundle args) {
        CourseContentExternalLinkFragment fragment = new CourseContentExternalLinkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike the other content fragments, this one does not call super.onCreateView; it
        // inflates only its own layout.
        return inflater.inflate(R.layout.fragment_course_content_external_link, container, false);
    }

    @Override
    protected void setCourse(Course course, int day, int section) {
        super.setCourse(course, day, section);
        CourseExternalLinkLessonContent content = (CourseExternalLinkLessonContent) course.getContent().getCourseLessonContent(day, section);
        title.setText(content.getTitle());
        urlText.setText(content.getSanitizedMarkup());
        // Html.fromHtml turns the formatted URL into link spans. LinkMovementMethod makes those
        // spans respond to taps; without it the link would show but not open.
        urlLink.setText(Html.fromHtml(content.getFormattedUrl()));
        urlLink.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected int getProgress() {
        // When the lesson advances, a link section always reports 0 to the progress listener.
        return 0;
    }
}
