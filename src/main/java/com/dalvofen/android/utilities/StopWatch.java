package com.dalvofen.android.utilities;

import android.os.SystemClock;

/**
 * Measures elapsed time from the last reset (or from construction).
 */
public class StopWatch {
    private long start;

    public StopWatch() {
        reset();
    }

    public void reset() {
        start = SystemClock.elapsedRealtime();
    }

    /**
     * Milliseconds since the last reset. The watch keeps running.
     */
    public long lap() {
        return SystemClock.elapsedRealtime() - start;
    }
}
