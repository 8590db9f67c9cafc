/*
 * Binds the markup fragment's title and markup text views out of its inflated layout, after the
 * parent fragment's own bindings, and clears them again on reset.
 */
package com.dalvofen.android.ui.courses.experience.lesson.content;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class CourseContentMarkupFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final CourseContentMarkupFragment target, Object source) {
		// The parent bindings run first, so inherited view fields are set before the fields
		// declared on the markup fragment.
		CourseContentFragment$$ViewInjector.inject(finder, target, source);

		View view;
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = (TextView) view;
		view = finder.findRequiredView(source, R.id.markup, "field 'markup'");
		target.markup = (TextView) view;
	}

	public static void reset(CourseContentMarkupFragment target) {
		// Reset mirrors inject: parent fields are cleared first, then this fragment's two views
		// are set to null.
		CourseContentFragment$$ViewInjector.reset(target);

		target.title = null;
		target.markup = null;
	}
}
