/*
 * Binds the title, link description and link text views of the external-link fragment. The
 * CourseContentFragment binder runs first to bind the continue button and inherited fields. reset
 * clears the superclass fields first and then nulls these three. A missing id fails at inject time
 * and names the field.
 */
package com.dalvofen.android.ui.courses.experience.lesson.content;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class CourseContentExternalLinkFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CourseContentExternalLinkFragment target, Object source) {
    CourseContentFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.url_text, "field 'urlText'");
    target.urlText = (TextView) view;
    view = finder.findRequiredView(source, R.id.url_link, "field 'urlLink'");
    target.urlLink = (TextView) view;
  }

  public static void reset(CourseContentExternalLinkFragment target) {
    CourseContentFragment$$ViewInjector.reset(target);

    target.title = null;
    target.urlText = null;
    target.urlLink = null;
  }
}
