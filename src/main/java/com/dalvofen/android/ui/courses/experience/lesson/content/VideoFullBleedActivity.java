/*
 * Full-screen video player that reports how much of the video the user watched. The start methods
 * put the URL in the intent and start for a result with request code 5. onCreate fades in a
 * spinner and gives the URL to the VideoView, and onPrepared hides the spinner, attaches a media
 * controller and starts playback unless the activity is paused. finish, also reached from
 * onCompletion, returns the watched share rounded down to 0, 25, 50, 75 or 97 under VIDEO_PROGRESS
 * with RESULT_OK.
 */
package com.dalvofen.android.ui.courses.experience.lesson.content;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.InjectView;

import com.dalvofen.android.R;
import com.dalvofen.android.ui.courses.experience.lesson.content.utils.NonGreedyMediaController;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierActivity;

public class VideoFullBleedActivity extends HappierActivity
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    @InjectView(R.id.video) VideoView videoView;
    @InjectView(R.id.progress) ProgressBar progressBar;

    public static final int VIDEO_FULL_BLEED_REQUEST_CODE = 5;
    public static final String VIDEO_PROGRESS = "com.dalvofen.extras.video_progress";

    private static final String VIDEO_URL = "com.dalvofen.extras.video_url";
    /**
     * The animations are static and shared by all instances; the static block sets their durations
     * once, 250 ms for fading out and 500 ms for fading in.
     */
    private static AlphaAnimation fadeOutAnimation = new AlphaAnimation(1f, 0f);
    private static AlphaAnimation fadeInAnimation = new AlphaAnimation(0f, 1f);

    static {
        fadeOutAnimation.setDuration(250);
        fadeInAnimation.setDuration(500);
    }

    private NonGreedyMediaController mediaController;
    boolean paused = false;

    public static void startVideoFullBleedActivity(Activity activity, String videoURL) {
        Intent videoFullBleedIntent = new Intent(activity, VideoFullBleedActivity.class);
        videoFullBleedIntent.putExtra(VIDEO_URL, videoURL);
        activity.startActivityForResult(videoFullBleedIntent, VIDEO_FULL_BLEED_REQUEST_CODE);
    }

    public static void startVideoFullBleedActivity(Fragment fragment, String videoURL) {
        Intent videoFullBleedIntent = new Intent(fragment.getActivity(), VideoFullBleedActivity.class);
        videoFullBleedIntent.putExtra(VIDEO_URL, videoURL);
        fragment.startActivityForResult(videoFullBleedIntent, VIDEO_FULL_BLEED_REQUEST_CODE);
    }

    // lifecycle
    /////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_full_bleed);
        progressBar.startAnimation(fadeInAnimation);

        videoView.setVideoPath(getIntent().getStringExtra(VIDEO_URL));
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        progressBar.setVisibility(View.GONE);

        // hide is overridden so that the system bars are dimmed again each time the controls go
        // away.
        mediaController = new NonGreedyMediaController(this) {
            @Override
            public void hide() {
                super.hide();
                dimSystemBars();
            }
        };

        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // Preparation can finish while the activity is paused, and playback is not started in that
        // case.
        if(!paused) {
            videoView.start();
        }

        // The controls show for 2000 ms and then hide, which also dims the bars.
        mediaController.show(2000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        HLog.d("pause!");
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        HLog.d("resume!");
        paused = false;
    }

    private void dimSystemBars() {
        View decorView = getWindow().getDecorView();
        // Dim the system bars.
        int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        decorView.setSystemUiVisibility(uiOptions);
    }

    // lifecycle
    /////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        finish();
    }

    @Override
    public void finish() {
        Intent result = new Intent();

        // The positions are held as doubles so the division below is not integer division. If no
        // duration is known, VideoView reports -1, the ratio is not positive, every comparison
        // fails and the result is 0.
        double currentPosition = videoView.getCurrentPosition();
        double duration = videoView.getDuration();

        double currentProgress = currentPosition / duration;
        HLog.d("currentProgress: " + currentProgress);
        currentProgress = currentProgress * 100f;

        // Example: 40 s watched of a 60 s video gives 66.7, which is above 50 but not above 75, so
        // the result is 50. An exact threshold drops to the band below, so 75.0 gives 50.
        int percentage = 0;
        if(currentProgress > 97) {
            percentage = 97;
        } else if(currentProgress > 75) {
            percentage = 75;
        } else if(currentProgress > 50) {
            percentage = 50;
        } else if(currentProgress > 25) {
            percentage = 25;
        }

        result.putExtra(VIDEO_PROGRESS, percentage);
        setResult(RESULT_OK, result);
        // The result must be set before super.finish so that the caller receives it in
        // onActivityResult.
        super.finish();
    }
}
