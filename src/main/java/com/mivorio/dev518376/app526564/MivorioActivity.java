package com.mivorio.dev518376.app526564;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the detail overlay, sets the content view, shows the action
 * bar with Up to the parent screen, reports the screen and loads the ad once it is created.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Tells whether an activity has a parent screen that Up can open.
     */
    public static class ParentChecker {
        /**
         * True when the activity's parent class names name an existing class other than its own.
         */
        public boolean isReachable(MivorioActivity activity, String style) {
            return findParentClass(activity) != null;
        }
    }

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean isToolbarEnabled();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isParentReachable();

    protected abstract boolean isDetailActivity();

    protected abstract boolean getHandleCustomWindowColor();

    /**
     * The theme overlay for detail screens.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.show();
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }
        if (getHandleCustomWindowColor()) {
            getWindow().setBackgroundDrawable(new ColorDrawable(SessionIds.getThemeColor(this)));
        }
        Tracker.trackEventWithLabel("Screen", getActivityTypeForAnalytics(), getActivityTitleForAnalytics());

        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    onDelayedAdLoad();
                }
            }
        });
    }

    /**
     * Called once on the main thread after the screen is created.
     */
    public void onDelayedAdLoad() {
    }

    protected void setToolbarTitle(int titleResId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleResId);
        } else {
            setTitle(titleResId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Class<?> parent = findParentClass(this);
            if (parent != null) {
                ActivityNavigator.openActivity(this, new Intent(this, parent));
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The first parent class that exists and is not the activity's own, or null.
     */
    static Class<?> findParentClass(MivorioActivity activity) {
        for (String name : activity.getParentClassNamesArray()) {
            if (!name.equals(activity.getClass().getName())) {
                try {
                    return Class.forName(name);
                } catch (ClassNotFoundException e) {
                    // Not part of this build; try the next one.
                }
            }
        }
        return null;
    }
}
