/*
 * Asks the package manager whether any activity takes a picture to attach or opens the system
 * wallpaper picker, and starts that picker.
 */
package com.mivorio.dev518376.app526564;

import android.app.Activity;
import android.content.Intent;

/**
 * Which wallpaper routes this device offers.
 */
public final class WallpaperCompat {
    private WallpaperCompat() {
    }

    /**
     * True when an app takes pictures through ACTION_ATTACH_DATA ("set picture as").
     */
    public static boolean supportsAttachData() {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setType("image/*");
        return isHandled(intent);
    }

    public static boolean hasWallpaperPicker() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void openWallpaperPicker(Activity activity) {
        // Throws ActivityNotFoundException when no activity handles ACTION_SET_WALLPAPER, the case
        // that hasWallpaperPicker reports as false.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean isHandled(Intent intent) {
        MivorioApplication application = MivorioApplication.getInstance();
        // Until the Application's onCreate has run, the instance is null, and each probe answers
        // false instead of throwing.
        return application != null
                && !application.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
