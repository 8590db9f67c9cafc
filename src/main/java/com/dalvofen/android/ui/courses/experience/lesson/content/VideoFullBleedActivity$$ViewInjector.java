/*
 * Binds the video and progress views of VideoFullBleedActivity by id, failing if either is
 * missing; reset sets both to null. onCreate uses both right after setContentView, so they must be
 * bound by then.
 */
package com.dalvofen.android.ui.courses.experience.lesson.content;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.dalvofen.android.R;

public class VideoFullBleedActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VideoFullBleedActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video, "field 'videoView'");
    target.videoView = (VideoView) view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
  }

  public static void reset(VideoFullBleedActivity target) {
    target.videoView = null;
    target.progressBar = null;
  }
}
