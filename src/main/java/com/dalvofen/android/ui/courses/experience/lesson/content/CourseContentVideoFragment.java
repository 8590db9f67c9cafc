/*
 * Shows a video lesson section as a title and a placeholder image; tapping the image or the play
 * control opens a full-screen video activity for a result. setCourse loads the video content,
 * fetches the placeholder through the injected image loader and sets the title. When the video
 * activity returns, its reported position raises the stored progress, which getProgress reports
 * back to the parent. That progress never goes down.
 */
package com.dalvofen.android.ui.courses.experience.lesson.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.toolbox.NetworkImageView;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.courses.Course;
import com.dalvofen.android.api.models.courses.lessoncontent.CourseVideoLessonContent;
import com.dalvofen.android.api.net.HappierVolley;
import com.dalvofen.android.utilities.HLog;

import javax.inject.Inject;

public class CourseContentVideoFragment extends CourseContentFragment {

  /**
   * Static, so all instances share the same two animation objects.
   */
  static AlphaAnimation fadeOutAnimation = new AlphaAnimation(1f, 0f);
  static AlphaAnimation fadeInAnimation = new AlphaAnimation(0f, 1f);

  static {
    // Each fade lasts 500 ms.
    fadeOutAnimation.setDuration(500);
    fadeInAnimation.setDuration(500);
  }

  @InjectView(R.id.title) TextView title;
  @InjectView(R.id.video_placeholder) NetworkImageView placeholder;
  @Inject HappierVolley volley;

  /**
   * Null until setCourse runs; the click handler checks for this.
   */
  private CourseVideoLessonContent content;

  /**
   * Starts at 0 and only grows, through the max in onActivityResult.
   */
  private int videoProgress = 0;

  public static CourseContentVideoFragment getInstance(Bundle args) {
    CourseContentVideoFragment fragment = new CourseContentVideoFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // The video layout must contain the title, video_placeholder and play_pause ids that the
    // injector looks up.
    return inflater.inflate(R.layout.fragment_course_content_video, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override protected void setCourse(Course course, int day, int section) {
    super.setCourse(course, day, section);
    // The cast requires video content at this day and section, and the content is kept for the
    // click handler.
    content = (CourseVideoLessonContent) course.getContent().getCourseLessonContent(day, section);
    // Needs volley injected before this call; the image loads asynchronously into the placeholder.
    placeholder.setImageUrl(content.getVideo().getPlaceholderImageUrl(), volley.getImageLoader());
    title.setText(content.getTitle());
  }

  @OnClick({R.id.video_placeholder, R.id.play_pause})
  public void onVideoClick(View v) {
    // Taps before setCourse, or while detached, are ignored.
    if (getActivity() != null && content != null) {
      // The video URL comes from the content stored in setCourse; the launch goes through this
      // fragment so the result comes back here.
      VideoFullBleedActivity.startVideoFullBleedActivity(this, content.getVideo().getUrl());
    }
  }

  /**
   * Progress is the furthest point the user has reached in the video.
   */
  @Override
  protected int getProgress() {
    return videoProgress;
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result code is logged before the request code is checked.
    HLog.d("requestCode: " + requestCode);
    // Only video results update progress. Other codes are only logged.
    if (requestCode == VideoFullBleedActivity.VIDEO_FULL_BLEED_REQUEST_CODE) {
      // A missing extra reads as 0, which never lowers progress. For example, if progress is 40
      // and the activity returns 25, Math.max keeps 40; a return of 60 raises it to 60.
      int newVideoProgress = data.getIntExtra(VideoFullBleedActivity.VIDEO_PROGRESS, 0);
      // use the max position that they've viewed the video as their progress in the video
      videoProgress = Math.max(videoProgress, newVideoProgress);
    }
  }
}
