/*
 * Shows a lesson section that prompts the user to share, and launches an external share activity
 * through a custom intent action. setCourse fills the title and prompt and builds the intent from
 * the content's prompt, collection and id plus the course slug. When the share button is tapped,
 * it starts that intent if some installed app resolves it and raises the progress. If none does,
 * the first tap turns the button into a download button and the second opens the market listing.
 * onActivityResult advances the lesson after a successful share, and restores the button on return
 * from the market.
 */
package com.dalvofen.android.ui.courses.experience.lesson.content;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalvofen.android.R;
import com.dalvofen.android.api.models.courses.Course;
import com.dalvofen.android.api.models.courses.lessoncontent.CourseShareLessonContent;
import com.dalvofen.android.ui.courses.experience.lesson.CourseLessonBlockProgressTracker;

import info.hoang8f.widget.FButton;

/** A fragment that shows the sharing experience (prompt to share, "collection", course slug, etc.) */
public class CourseContentShareFragment extends CourseContentFragment {

  /**
   * Custom action that another installed app must handle for sharing to take the direct path.
   */
  private static final String SHARE_HAPPY_INTENT_ACTION = "com.dalvofen.android.share_happy";
  private static final String HAPPIER_MARKET_URI = "market://details?id=com.dalvofen.android";
  /**
   * The two request codes let onActivityResult tell a share result from a return from the market.
   */
  private static final int SHARE_HAPPY_REQUEST_CODE = 1;
  private static final int PLAY_STORE_REQUEST_CODE = 2;
  @InjectView(R.id.title) TextView title;
  @InjectView(R.id.markup) TextView markup;
  @InjectView(R.id.continue_lesson) FButton continueLesson;
  @InjectView(R.id.share) FButton share;
  @InjectView(R.id.download_text)
  TextView download;

  /**
   * Set in setCourse; until then shareHappyIntent is also null, so share clicks fall back to the
   * download path.
   */
  private CourseShareLessonContent content;
  private Intent shareHappyIntent;
  /**
   * Raised to SHARE_CLICKED only when the share activity is launched, and never lowered
   * afterwards.
   */
  private int shareProgress = CourseLessonBlockProgressTracker.SHARE_VIEWED;
  /**
   * Tracks whether the share button currently acts as a download button; flipShowingPlayStoreLink
   * keeps it in step with the button text and colour.
   */
  private boolean showingPlayStoreLink = false;

  public static CourseContentShareFragment getInstance(Bundle args) {
    CourseContentShareFragment fragment = new CourseContentShareFragment();
    fragment.setArguments(args);
    return fragment;
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The parent's view is discarded; the share layout supplies every view the injector looks up.
    super.onCreateView(inflater, container, savedInstanceState);
    return inflater.inflate(R.layout.fragment_course_content_share, container, false);
  }

  @Override
  protected void setCourse(Course course, int day, int section) {
    super.setCourse(course, day, section);
    // The cast requires share content at this day and section, and the content is kept for later
    // use.
    content = (CourseShareLessonContent) course.getContent().getCourseLessonContent(day, section);
    title.setText(content.getTitle());
    markup.setText(content.getPrompt());
    // The continue button is relabelled so it reads as skipping the share step.
    continueLesson.setText("Skip");

    // Rebuilt on every setCourse call, so the extras always describe the current section.
    shareHappyIntent = new Intent();
    shareHappyIntent.setAction(SHARE_HAPPY_INTENT_ACTION);
    // The launched share screen stays out of the recent-apps list.
    shareHappyIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    shareHappyIntent.putExtra("prompt", content.getPrompt());
    shareHappyIntent.putExtra("collection", content.getCollection());
    shareHappyIntent.putExtra("course", course.getSlug());
    // The receiving activity reads these four extras by the keys "prompt", "collection", "course"
    // and "prompt_id".
    shareHappyIntent.putExtra("prompt_id", content.getId());
  }

  @OnClick(R.id.share) public void onShareClick(View v) {
    // Clicks while the fragment is detached do nothing, since both launching and resolving need
    // the activity.
    if (getActivity() != null) {

      // Checked on every click, so a share app installed while the fragment is showing is picked
      // up on the next tap.
      if (canResolveShareHappy()) {
        shareProgress = CourseLessonBlockProgressTracker.SHARE_CLICKED;
        startActivityForResult(shareHappyIntent, SHARE_HAPPY_REQUEST_CODE);
      } else {
        // button acts as download button in this state
        if (showingPlayStoreLink) {
          // Opened only on the second tap in the fallback path, after the first tap has revealed
          // the download text.
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(HAPPIER_MARKET_URI));
          startActivityForResult(intent, PLAY_STORE_REQUEST_CODE);
        } else {
          // The first tap without a share handler only switches the button into download mode and
          // launches nothing.
          flipShowingPlayStoreLink();
        }
      }
    }
  }

  /** Checks whether an installed app can handle the share intent. */
  private boolean canResolveShareHappy() {
    // Returns false while detached or before setCourse has built the intent, which leads to the
    // download fallback.
    if (getActivity() != null) {
      PackageManager pm = getActivity().getPackageManager();
      // resolveActivity returns null when no installed activity matches the custom action.
      return pm != null && shareHappyIntent != null && shareHappyIntent.resolveActivity(pm) != null;
    } else {
      return false;
    }
  }

  /**
   * Toggles between share mode and download mode by changing the label text, the button text and
   * the button colour together.
   */
  private void flipShowingPlayStoreLink() {
    if (showingPlayStoreLink) {
      // Clearing the label hides the download hint again in share mode.
      download.setText("");
      share.setText(getString(R.string.course_lesson_content_share_button));
      share.setButtonColor(getResources().getColor(R.color.fbutton_color_orange));
    } else {
      // show link
      download.setText(getString(R.string.course_lesson_content_download_happier));
      share.setText("Download Happier");
      share.setButtonColor(getResources().getColor(R.color.fbutton_color_carrot));
    }
    // Flipped last, so the branch chosen above always reflects the state from before this call.
    showingPlayStoreLink = !showingPlayStoreLink;
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The lesson advances only on RESULT_OK; a cancelled share leaves the user on this section
    // with progress already at SHARE_CLICKED.
    if (requestCode == SHARE_HAPPY_REQUEST_CODE) {
      if (resultCode == Activity.RESULT_OK) {
        // advance the lesson after a short delay
        new Handler().postDelayed(new Runnable() {
          @Override public void run() {
            // Runs on the handler of the thread that created it, which is the main thread when
            // this is called as a result callback.
            advanceLesson();
          }
        }, 500);
      }
    } else if (requestCode == PLAY_STORE_REQUEST_CODE) {
      // Flipped whatever the result code, so returning from the market always brings back share
      // mode.
      flipShowingPlayStoreLink();
    }
  }

  /** starts at 50 and rises to 75 once the share app is launched */
  @Override protected int getProgress() {
    // Reads the field that onShareClick updates.
    return shareProgress;
  }
}
