/*
 * Shows a lesson section that has a title, HTML text and a network image. It extends the markup
 * fragment, uses its own layout and gets an injected network client whose image loader fetches the
 * picture. setCourse lets the parent fill the views first and then overwrites the title and text
 * from the image-bearing content type.
 */
package com.dalvofen.android.ui.courses.experience.lesson.content;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.android.volley.toolbox.NetworkImageView;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.courses.Course;
import com.dalvofen.android.api.models.courses.lessoncontent.CourseMarkupWithImageLessonContent;
import com.dalvofen.android.api.net.HappierVolley;

import javax.inject.Inject;

public class CourseContentMarkupWithImageFragment extends CourseContentMarkupFragment {

  /**
   * Must be injected before setCourse runs, because setCourse calls its image loader.
   */
  @Inject HappierVolley volley;

  @InjectView(R.id.image) NetworkImageView image;

  public static CourseContentMarkupWithImageFragment getInstance(Bundle args) {
    CourseContentMarkupWithImageFragment fragment = new CourseContentMarkupWithImageFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The parent's inflated layout is discarded and this layout is returned, so it must contain
    // the title, markup and image ids.
    super.onCreateView(inflater, container, savedInstanceState);
    return inflater.inflate(R.layout.fragment_course_content_markup_with_image, container, false);
  }

  @Override
  protected void setCourse(Course course, int day, int section) {
    // The parent's setCourse casts the same content to the plain markup type, so this section's
    // content must pass that cast as well or it throws before this code runs.
    super.setCourse(course, day, section);
    CourseMarkupWithImageLessonContent content = (CourseMarkupWithImageLessonContent) course.getContent()
        .getCourseLessonContent(day, section);
    // Overwrites the title and text that the parent just set from the sanitized markup.
    title.setText(content.getTitle());
    // Paragraph tags are removed and newlines become line breaks before the HTML is parsed. For
    // example, "<p>Hi\nthere</p>" becomes "Hi<br>there", which renders as two lines.
    markup.setText(Html.fromHtml(content.getMarkup().replaceAll("</?p>", "").replaceAll("\\n", "<br>")));
    // NetworkImageView requests the URL through the shared image loader and updates itself when
    // the image arrives.
    image.setImageUrl(content.getImage().getUrl(), volley.getImageLoader());
  }
}
