/*
 * Checks the screen name each screen sends: the last hit on the shared tracker after opening the
 * list, then after opening a gallery detail.
 */
package com.bellenia;

import static org.junit.Assert.assertEquals;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest extends ApiTest {
    private String lastScreen() {
        Tracker tracker = EasyTracker.getInstance(RuntimeEnvironment.getApplication());
        // The "&cd" value may come from a field set earlier as well as from the sent map, since
        // each hit merges both.
        return tracker.hits.get(tracker.hits.size() - 1).get("&cd");
    }

    @Test
    public void sendsScreenNames() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("Home", lastScreen());
        new ContentDetailActivityTest().open("2", "Holiday gallery", "gallery");
        assertEquals("Detail - gallery > Holiday gallery", lastScreen());
    }
}
