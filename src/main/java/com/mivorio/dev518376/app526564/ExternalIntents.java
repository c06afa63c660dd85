package com.mivorio.dev518376.app526564;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Intents that hand links and pictures to other apps.
 */
public final class ExternalIntents {
    private ExternalIntents() {
    }

    /**
     * True when the device forbids setting a wallpaper.
     */
    public static boolean isWallpaperDisabled() {
        MivorioApplication application = MivorioApplication.getInstance();
        return application != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && !WallpaperManager.getInstance(application).isSetWallpaperAllowed();
    }

    /**
     * Opens the app that a mivorio: link names by its package; false when no such app answers.
     */
    public static boolean openAppUri(Activity activity, Uri uri) {
        String packageName = uri.getSchemeSpecificPart().replaceFirst("^//", "");
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Throws ActivityNotFoundException when no browser answers.
     */
    public static void openInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        context.startActivity(intent);
    }

    /**
     * The SENDTO intent for sms and smsto links, a VIEW intent for other schemes.
     */
    public static Intent createIntent(Uri uri, String scheme) {
        boolean sms = "sms".equals(scheme) || "smsto".equals(scheme);
        return new Intent(sms ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri);
    }
}
