package com.mivorio.dev518376.app526564;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not part of this build: it loads no ad and leaves the
 * banner layout empty.
 */
public final class AdBannerHelper {
    private AdBannerHelper() {
    }

    public static void loadBanner(Activity activity, LinearLayout layout, AdSettings.Placement placement) {
        Log.i("AdBannerHelper", "no ad service: banner " + placement + " left empty");
    }
}
