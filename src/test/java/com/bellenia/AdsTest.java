/*
 * Checks the interstitial after every fifth opened item and every tenth gallery page turn, and the
 * banner on both screens. closes counts shows, and untilShown first brings it to one, so the app's
 * own count starts just after a show.
 */
package com.bellenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import Endless.EndlessListView;

import lib.Datas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends ApiTest {
    private int closes;

    /** Counts the interstitials shown, each closed at once; this listener loads none. */
    private void countShows() {
        Datas.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                closes++;
            }
        });
    }

    /** Repeats action until an interstitial is shown, at most limit times, so that the counter starts afresh. */
    private void untilShown(Runnable action, int limit) {
        // Each round asserts before acting, so at most limit actions run before the test fails.
        for (int i = 0; closes == 0; i++) {
            assertTrue(i < limit);
            action.run();
        }
    }

    /** From a fresh counter: shown on the every-th call and not before; when unloaded, the counter waits. */
    private void assertShownEvery(int every, Runnable action) {
        Datas.interstitialAd.loadAd(new AdRequest.Builder().build());
        for (int i = 1; i < every; i++) {
            action.run();
        }
        // E.g. every = 5: four actions leave closes at 1, and the fifth shows the ad.
        assertEquals(1, closes);
        action.run();
        assertEquals(2, closes);
        // The show left the ad unloaded and the counting listener does not reload it, so these
        // every + 1 actions show nothing.
        for (int i = 0; i < every + 1; i++) {
            action.run();
        }
        assertEquals(2, closes);
        Datas.interstitialAd.loadAd(new AdRequest.Builder().build());
        action.run();
        assertEquals(3, closes);
    }

    @Test
    public void interstitialOnEveryFifthItemOpenedAndReloadedAfterClose() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EndlessListView lv = main.findViewById(R.id.el);
        waitUntil(() -> lv.getChildCount() > 0);
        // show clears loaded and calls the current listener at once; isLoaded still being true
        // means that listener loaded a new ad.
        Datas.interstitialAd.show();
        assertTrue(Datas.interstitialAd.isLoaded());

        // Replaces that listener, so a shown ad stays unloaded until the test loads one.
        countShows();
        Runnable tap = () -> lv.getChildAt(0).performClick();
        untilShown(tap, 5);
        assertShownEvery(5, tap);
    }

    @Test
    public void interstitialOnEveryTenthGalleryPageTurn() throws Exception {
        ContentDetailActivityTest detail = new ContentDetailActivityTest();
        // open puts a new, unloaded ad in Datas.interstitialAd, so the listener and the load must
        // come after it.
        ViewPager pager = detail.open("2", "Holiday gallery", "gallery").findViewById(R.id.pager);
        countShows();
        Datas.interstitialAd.loadAd(new AdRequest.Builder().build());
        // Toggles between pages 0 and 1, one turn a call.
        Runnable turn = () -> pager.setCurrentItem(1 - pager.getCurrentItem());
        untilShown(turn, 10);
        assertShownEvery(10, turn);
    }

    @Test
    public void bannerOnBothScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner's text becomes "Ad" only through loadAd, so this shows each screen requested
        // a banner.
        assertEquals("Ad", ((TextView) main.findViewById(R.id.adView)).getText().toString());
        ContentDetailActivity detail = new ContentDetailActivityTest().open("1", "First news", "news");
        assertEquals("Ad", ((TextView) detail.findViewById(R.id.adView)).getText().toString());
    }
}
