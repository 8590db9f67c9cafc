/*
 * Plays one audio section of a lesson and records how far the listener got. When the course
 * arrives, setCourse casts the section to audio content, sets the title, and builds a media player
 * plus a controller anchored on the frame. The player prepares asynchronously, and onPrepared
 * enables the controller. The controller drives playback through the MediaPlayerControl methods.
 * Pausing, seeking, losing visibility and onDestroy each sample the position into audioProgress,
 * which getProgress reports.
 */
package com.dalvofen.android.ui.courses.experience.lesson.content;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalvofen.android.R;
import com.dalvofen.android.api.models.courses.Course;
import com.dalvofen.android.api.models.courses.lessoncontent.CourseAudioLessonContent;
import com.dalvofen.android.ui.courses.experience.lesson.content.utils.VideoControllerView;
import com.dalvofen.android.utilities.HLog;

import java.io.IOException;

public class CourseContentAudioFragment extends CourseContentFragment implements VideoControllerView.MediaPlayerControl, MediaPlayer.OnPreparedListener {

    @InjectView(R.id.title)
    TextView title;

    @InjectView(R.id.frame)
    FrameLayout frame;

    /**
     * Audio section resolved from the course in setCourse; initMediaPlayer reads its audio URL.
     */
    private CourseAudioLessonContent content;

    private MediaPlayer player;

    private VideoControllerView controller;

    /**
     * Highest milestone reached, in percent: 0, 25, 50, 75 or 97. It is only ever raised, never
     * lowered.
     */
    private int audioProgress = 0;

    public CourseContentAudioFragment() {
        super();
    }

    public static CourseContentAudioFragment getInstance(Bundle args) {
        CourseContentAudioFragment fragment = new CourseContentAudioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_course_content_audio, container, false);
    }


    @Override
    protected void setCourse(Course course, int day, int section) {
        super.setCourse(course, day, section);
        // The cast assumes this section is audio, which holds when the fragment came from the
        // AUDIO branch of CourseContentFragment.getInstance.
        content = (CourseAudioLessonContent) course.getContent().getCourseLessonContent(day, section);

        title.setText(content.getTitle());

        initMediaPlayer();
    }

    private void initMediaPlayer() {
        if (content != null) {
            controller = new VideoControllerView(getActivity()).hide(false);
            controller.setAnchorView(frame);
            controller.setMediaPlayer(this);
            controller.show();

            // STREAM_MUSIC plays through the media volume. prepareAsync returns at once, and
            // onPrepared fires once the URL's data is ready.
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                player.setDataSource(content.getAudio().getUrl());
                player.setOnPreparedListener(this);
                player.prepareAsync();
            } catch (IOException e) {
                // If the data source cannot be set, the error is only logged. The prepared
                // listener is never registered, so onPrepared never runs.
                HLog.e("caught exception trying to set up mediaplayer", e);
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        controller.setEnabled(true);
    }

    private void releaseMediaPlayer() {
        if (player != null) {
            // Progress is sampled before stop, while the player can still report its position.
            setAudioProgress();
            player.stop();
            player.release();
            // Once the field is null, getDuration, getCurrentPosition and isPlaying return their
            // idle values.
            player = null;
        }
    }

    @Override
    protected int getProgress() {
        return audioProgress;
    }

    // Records the highest progress milestone reached so far
    private void setAudioProgress() {
        if (player != null) {
            // Worked example: position 45000 ms of 60000 gives 75.0, which is not above 75, so the
            // bucket is 50. Because every threshold is strict, exactly 25 maps to 0.
            double progress = 100 * ((double) player.getCurrentPosition() / player.getDuration());
            int curProgress = 0;
            if (progress > 97) {
                curProgress = 97;
            } else if (progress > 75) {
                curProgress = 75;
            } else if (progress > 50) {
                curProgress = 50;
            } else if (progress > 25) {
                curProgress = 25;
            }
            // Math.max means seeking backward never lowers a milestone already recorded.
            audioProgress = Math.max(audioProgress, curProgress);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            HLog.v("im visible!");
        } else {
            // Hiding the page pauses playback, and pause samples progress, so swiping away also
            // records a milestone.
            if (player != null) {
                pause();
            }
            HLog.v("now im not?");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        HLog.d("onStop!");
    }

    @Override
    public void lostFocus() {

    }

    @Override
    public void onResume() {
        super.onResume();
        HLog.d("onresume!");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing here frees the native player and takes one last progress sample.
        releaseMediaPlayer();

    }


    @Override
    public void start() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
        setAudioProgress();
        controller.updatePausePlay();
    }

    @Override
    public int getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public void seekTo(int pos) {
        player.seekTo(pos);
        setAudioProgress();
    }

    @Override
    public boolean isPlaying() {
        return player == null ? false : player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // No buffering figure is tracked, so the controller always sees 0.
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }
}
