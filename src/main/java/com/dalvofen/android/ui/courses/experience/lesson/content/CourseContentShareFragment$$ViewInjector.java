/*
 * Binds the share fragment's title, prompt text, skip and share buttons and download label, and
 * forwards share button clicks to the fragment's click handler. reset clears the same fields after
 * the parent's reset.
 */
package com.dalvofen.android.ui.courses.experience.lesson.content;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

import info.hoang8f.widget.FButton;

public class CourseContentShareFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final CourseContentShareFragment target, Object source) {
		// Parent views are bound first, so inherited fields are ready before these.
		CourseContentFragment$$ViewInjector.inject(finder, target, source);

		View view;
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = (TextView) view;
		view = finder.findRequiredView(source, R.id.markup, "field 'markup'");
		target.markup = (TextView) view;
		view = finder.findRequiredView(source, R.id.continue_lesson, "field 'continueLesson'");
		target.continueLesson = (FButton) view;
		// The share view is both stored in a field and given a click listener, as its description
		// string states.
		view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onShareClick'");
		target.share = (FButton) view;
		// The anonymous listener captures the final target, so each click reaches the fragment
		// this injector was given.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onShareClick(p0);
			}
		});
    // Bound without the shared view variable, but it is still a required lookup, so a missing
    // download_text id fails like the others.
    target.download = (TextView) finder.findRequiredView(source, R.id.download_text, "field 'download'");
	}

	public static void reset(CourseContentShareFragment target) {
		CourseContentFragment$$ViewInjector.reset(target);

		// These five fields match the ones set in inject.
		target.title = null;
		target.markup = null;
		target.continueLesson = null;
		target.share = null;
    target.download = null;
	}
}
