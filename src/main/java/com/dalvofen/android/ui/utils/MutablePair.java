package com.dalvofen.android.ui.utils;

/**
 * Like android.util.Pair, but both values can be reassigned.
 */
public class MutablePair<F, S> {
    public F first;
    public S second;

    public MutablePair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
