/*
 * Detects press-and-hold for a single view. setTarget builds the runnable that calls
 * onPressAndHold and installs the shared touch listener. ACTION_DOWN schedules that runnable on
 * the Handler after delay milliseconds. ACTION_UP or ACTION_CANCEL removes it first if it has not
 * run yet. setTarget must be called before any touch arrives.
 */
package com.dalvofen.android.ui.utils;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * Calls onPressAndHold once a touch stays down for the delay in milliseconds. Lifting the finger
 * before then, or the gesture being cancelled, cancels it.
 */
public abstract class OnPressAndHoldListener {

    /**
     * In milliseconds, so 1.5 seconds.
     */
    public static final int DEFAULT_DELAY = 1500;

    private View target;
    private Runnable triggerPressAndHoldRunnable;
    private long delay;
    /**
     * Created at construction, so it posts to the looper of the thread that built the listener.
     */
    private Handler handler = new Handler();

    public static void setOnPressAndHoldListener(View view, OnPressAndHoldListener onPressAndHoldListener) {
        onPressAndHoldListener.setTarget(view);
    }

    public OnPressAndHoldListener(long delay) {
        this.delay = delay;
    }

    public OnPressAndHoldListener() {
        this(DEFAULT_DELAY);
    }

    /**
     * Replaces any OnTouchListener the view already had.
     */
    public void setTarget(View target) {
        this.target = target;
        triggerPressAndHoldRunnable = new Runnable() {
            @Override
            public void run() {
                onPressAndHold(OnPressAndHoldListener.this.target);
            }
        };

        target.setOnTouchListener(pressAndHoldTouchListener);
    }

    public abstract void onPressAndHold(View target);

    private View.OnTouchListener pressAndHoldTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true for ACTION_DOWN makes the view keep sending the later UP or CANCEL
            // events of the gesture. Those events are what remove the pending runnable.
            boolean consumed = true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    handler.postDelayed(triggerPressAndHoldRunnable, delay);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    handler.removeCallbacks(triggerPressAndHoldRunnable);
                    break;
                default:
                    consumed = false;
            }

            return consumed;
        }
    };
}
