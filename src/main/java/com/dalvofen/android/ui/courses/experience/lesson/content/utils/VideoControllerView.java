package com.dalvofen.android.ui.courses.experience.lesson.content.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalvofen.android.R;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Playback controls (rewind, play/pause, fast forward, a seek bar and the times) shown at the
 * bottom of an anchor view and driven through a MediaPlayerControl. The controls start disabled
 * until setEnabled(true), which the host calls once its player is prepared. Unless hide(false)
 * was called, they disappear a few seconds after the last interaction and come back on touch.
 */
public class VideoControllerView extends FrameLayout {

    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();
    }

    private static final int DEFAULT_TIMEOUT = 3000;
    private static final int REWIND_MS = 5000;
    private static final int FAST_FORWARD_MS = 15000;
    /**
     * The seek bar's range; positions are scaled to it.
     */
    private static final int PROGRESS_MAX = 1000;

    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;

    private MediaPlayerControl player;
    private ViewGroup anchor;
    private View root;
    private ImageButton rewButton;
    private ImageButton pauseButton;
    private ImageButton ffwdButton;
    private SeekBar progress;
    private TextView currentTime;
    private TextView endTime;

    private boolean showing;
    private boolean dragging;
    private boolean canHide = true;

    private final Handler handler = new MessageHandler(this);

    public VideoControllerView(Context context) {
        super(context);
        super.setEnabled(false);
    }

    /**
     * Sets whether the controls hide themselves after a timeout. Returns this for chaining.
     */
    public VideoControllerView hide(boolean canHide) {
        this.canHide = canHide;
        if (!canHide) {
            handler.removeMessages(FADE_OUT);
        }
        return this;
    }

    /**
     * Builds the controls; they are added to the anchor's bottom edge by show().
     */
    public void setAnchorView(ViewGroup view) {
        anchor = view;
        removeAllViews();
        root = LayoutInflater.from(getContext()).inflate(R.layout.view_media_controller, this, false);
        addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initControllerView(root);
        setEnabled(isEnabled());
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        updatePausePlay();
        setEnabled(isEnabled());
    }

    private void initControllerView(View v) {
        rewButton = v.findViewById(R.id.rew);
        pauseButton = v.findViewById(R.id.pause);
        ffwdButton = v.findViewById(R.id.ffwd);
        progress = v.findViewById(R.id.mediacontroller_progress);
        currentTime = v.findViewById(R.id.time_current);
        endTime = v.findViewById(R.id.time);

        rewButton.setOnClickListener(view -> seekBy(-REWIND_MS));
        ffwdButton.setOnClickListener(view -> seekBy(FAST_FORWARD_MS));
        pauseButton.setOnClickListener(view -> {
            doPauseResume();
            show(DEFAULT_TIMEOUT);
        });
        progress.setMax(PROGRESS_MAX);
        progress.setOnSeekBarChangeListener(seekListener);
    }

    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * Shows the controls and, if they may hide, hides them after timeout ms (0 keeps them up).
     */
    private void show(int timeout) {
        if (!showing && anchor != null) {
            setProgress();
            anchor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            showing = true;
        }
        updatePausePlay();

        // The times keep moving while the controls are up and playing.
        handler.removeMessages(SHOW_PROGRESS);
        handler.sendEmptyMessage(SHOW_PROGRESS);

        handler.removeMessages(FADE_OUT);
        if (canHide && timeout != 0) {
            handler.sendEmptyMessageDelayed(FADE_OUT, timeout);
        }
    }

    public void hide() {
        if (anchor == null) {
            return;
        }
        anchor.removeView(this);
        handler.removeMessages(SHOW_PROGRESS);
        showing = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        show(DEFAULT_TIMEOUT);
        return true;
    }

    /**
     * Enables or disables the buttons and the seek bar. A button whose action the player does not
     * support stays disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (root == null) {
            return;
        }
        pauseButton.setEnabled(enabled && (player == null || player.canPause()));
        rewButton.setEnabled(enabled && (player == null || player.canSeekBackward()));
        ffwdButton.setEnabled(enabled && (player == null || player.canSeekForward()));
        progress.setEnabled(enabled);
    }

    public void updatePausePlay() {
        if (root == null || player == null) {
            return;
        }
        pauseButton.setImageResource(player.isPlaying() ? R.drawable.ic_media_pause : R.drawable.ic_media_play);
    }

    private void doPauseResume() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        updatePausePlay();
    }

    private void seekBy(int ms) {
        if (player == null) {
            return;
        }
        player.seekTo(Math.max(player.getCurrentPosition() + ms, 0));
        setProgress();
        show(DEFAULT_TIMEOUT);
    }

    /**
     * Moves the seek bar and the times to the player's position, and returns that position.
     */
    private int setProgress() {
        if (player == null || dragging || root == null) {
            return 0;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        if (duration > 0) {
            progress.setProgress((int) ((long) PROGRESS_MAX * position / duration));
        }
        progress.setSecondaryProgress(player.getBufferPercentage() * PROGRESS_MAX / 100);
        endTime.setText(stringForTime(duration));
        currentTime.setText(stringForTime(position));
        return position;
    }

    /**
     * 75000 ms gives "1:15"; an hour or more gives "1:02:05".
     */
    private static String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds);
    }

    private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // Stays up while dragging; the progress updates pause so they do not fight the finger.
            show(0);
            dragging = true;
            handler.removeMessages(SHOW_PROGRESS);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
            if (!fromUser || player == null) {
                return;
            }
            int position = (int) ((long) player.getDuration() * value / PROGRESS_MAX);
            player.seekTo(position);
            currentTime.setText(stringForTime(position));
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            dragging = false;
            setProgress();
            show(DEFAULT_TIMEOUT);
        }
    };

    /**
     * Holds the view weakly, so pending messages do not keep a closed screen alive.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<VideoControllerView> view;

        MessageHandler(VideoControllerView view) {
            super(Looper.getMainLooper());
            this.view = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoControllerView view = this.view.get();
            if (view == null || view.player == null) {
                return;
            }
            switch (msg.what) {
                case FADE_OUT:
                    view.hide();
                    break;
                case SHOW_PROGRESS:
                    int position = view.setProgress();
                    // Also turns the button back to play when the track has ended.
                    view.updatePausePlay();
                    if (!view.dragging && view.showing && view.player.isPlaying()) {
                        // Next update lands on the next whole second of playback.
                        sendEmptyMessageDelayed(SHOW_PROGRESS, 1000 - (position % 1000));
                    }
                    break;
            }
        }
    }
}
