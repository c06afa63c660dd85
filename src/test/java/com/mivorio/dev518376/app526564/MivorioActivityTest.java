/*
 * Robolectric tests for behaviour shared through MivorioActivity: which screens show an up arrow
 * that returns to the gallery, and the photo viewer's detail style, delayed ad loading and session
 * ids.
 */
package com.mivorio.dev518376.app526564;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MivorioActivityTest {
    @Test
    public void upOpensGalleryFromViewerAndWebsiteOnly() {
        // Gallery72221 is the top screen, so it alone shows no up arrow, does not consume home and
        // starts nothing.
        for (Class<? extends MivorioActivity> k : java.util.List.of(Gallery72221_Content.class, Website646082.class, Gallery72221.class)) {
            MivorioActivity a = Robolectric.buildActivity(k).setup().get();
            boolean up = k != Gallery72221.class;
            assertEquals(up, (a.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            assertEquals(up, a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
            Intent i = shadowOf(a).getNextStartedActivity();
            // Compares the started component's class name, or null when nothing was started.
            assertEquals(up ? Gallery72221.class.getName() : null, i == null ? null : i.getComponent().getClassName());
        }
    }

    @Test
    public void detailOverlayPinnedAndDelayedAdLoadRunsOnce() {
        Gallery72221_Content c = Robolectric.buildActivity(Gallery72221_Content.class).setup().get();
        assertEquals(R.style.DetailOverrides_PinnedNoImage, c.getDetailOverridesResId());
        // Idling twice runs the delayed ad load and whatever it posts; exactly two log lines under
        // the ad helper tag must result.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowLog.getLogsForTag("AdBannerHelper").size());
        // Two calls for the same activity must yield different ids.
        assertNotEquals(SessionIds.get(c), SessionIds.get(c));
    }
}
