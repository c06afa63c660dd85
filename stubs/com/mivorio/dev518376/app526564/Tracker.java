package com.mivorio.dev518376.app526564;

import android.util.Log;

/**
 * Stand-in for the analytics service, which is not part of this build: each event is written to
 * the log and sent nowhere.
 */
public final class Tracker {
    private static final String TAG = "Tracker";

    private Tracker() {
    }

    public static void trackEventWithLabel(String category, String action, String label) {
        Log.i(TAG, category + " / " + action + " / " + label);
    }

    public static void trackEvent(String category, String action) {
        Log.i(TAG, category + " / " + action);
    }
}
