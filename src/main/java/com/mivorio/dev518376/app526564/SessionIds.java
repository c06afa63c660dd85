/*
 * Hands out increasing ids counted in a private preferences file, and reads the theme's primary
 * colour for window backgrounds.
 */
package com.mivorio.dev518376.app526564;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;

public final class SessionIds {
    private static final String PREFERENCES = "session_ids";
    private static final String LAST_ID = "last_id";

    private SessionIds() {
    }

    /**
     * A new id each call, counted in the app's preferences.
     */
    public static synchronized int get(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // A missing key reads as 0, so the first call ever returns 1, the next 2.
        int id = preferences.getInt(LAST_ID, 0) + 1;
        // apply writes to disk in the background but updates the in-memory value at once, so the
        // next call, serialised by synchronized, sees this id.
        preferences.edit().putInt(LAST_ID, id).apply();
        return id;
    }

    /**
     * The theme's primary colour.
     */
    public static int getThemeColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }
}
