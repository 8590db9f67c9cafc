/*
 * Binds the image view of the markup-with-image fragment, after delegating the title and markup
 * views, and everything above them, to the markup fragment's injector.
 */
package com.dalvofen.android.ui.courses.experience.lesson.content;

import android.view.View;

import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.dalvofen.android.R;

public class CourseContentMarkupWithImageFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final CourseContentMarkupWithImageFragment target, Object source) {
		// Chaining to the parent injector is what fills the inherited title and markup fields,
		// which this class does not bind itself.
		CourseContentMarkupFragment$$ViewInjector.inject(finder, target, source);

		View view;
		view = finder.findRequiredView(source, R.id.image, "field 'image'");
		target.image = (NetworkImageView) view;
	}

	public static void reset(CourseContentMarkupWithImageFragment target) {
		CourseContentMarkupFragment$$ViewInjector.reset(target);

		// Cleared after the parent reset, the reverse of the binding order in inject.
		target.image = null;
	}
}
