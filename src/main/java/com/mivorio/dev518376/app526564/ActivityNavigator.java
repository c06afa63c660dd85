/*
 * Starts the given intent from the given activity; MivorioActivity's Up button opens parent
 * screens through it.
 */
package com.mivorio.dev518376.app526564;

import android.app.Activity;
import android.content.Intent;

public final class ActivityNavigator {
    private ActivityNavigator() {
    }

    public static void openActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
