/*
 * Binds the video fragment's title and placeholder image, and routes clicks on both the
 * placeholder and the play/pause control to the fragment's video click handler. reset clears the
 * two stored fields after the parent's reset.
 */
package com.dalvofen.android.ui.courses.experience.lesson.content;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.dalvofen.android.R;

public class CourseContentVideoFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final CourseContentVideoFragment target, Object source) {
		// The parent injector runs first and fills the inherited fields.
		CourseContentFragment$$ViewInjector.inject(finder, target, source);

		View view;
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = (TextView) view;
		// The placeholder is stored in a field and also made clickable.
		view = finder.findRequiredView(source, R.id.video_placeholder, "field 'placeholder' and method 'onVideoClick'");
		target.placeholder = (NetworkImageView) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onVideoClick(p0);
			}
		});
		// play_pause is looked up only to attach a listener; no field holds it, so reset has
		// nothing to clear for it.
		view = finder.findRequiredView(source, R.id.play_pause, "method 'onVideoClick'");
		// Both listeners call the same handler, so tapping either view starts playback.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onVideoClick(p0);
			}
		});
	}

	public static void reset(CourseContentVideoFragment target) {
		CourseContentFragment$$ViewInjector.reset(target);

		target.title = null;
		// Only the two stored views are nulled.
		target.placeholder = null;
	}
}
