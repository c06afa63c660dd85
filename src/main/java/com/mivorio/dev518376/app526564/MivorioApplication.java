package com.mivorio.dev518376.app526564;

import android.app.Application;

/**
 * The app's Application; getInstance() hands the running one to code that has no Context.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
