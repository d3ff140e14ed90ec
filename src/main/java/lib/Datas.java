/*
 * Holds shared column key names and one interstitial ad whose display is rate-limited by two
 * independent call counters.
 */
package lib;

import com.google.android.gms.ads.InterstitialAd;

public class Datas {
    public static final String COLUMN_NEXT = "next";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_IS_NEXT = "is_next";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_IMAGE = "image";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_GALLERY = "gallery";
    public static final String COLUMN_DETAIL = "detail";
    public static final String COLUMN_SPOT = "spot";

    public static InterstitialAd interstitialAd;
    private static int impressionsNew = 5, impressionsGallery = 10;

    /**
     * Shows the ad on the fifth call: starting from 5, four calls count down to 1, and the fifth
     * shows the ad and resets the counter.
     */
    public static void ShowAdsNew() {
        if (impressionsNew <= 1) {
            // If the ad isn't loaded, the counter stays at 1, so each later call retries.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                impressionsNew = 5;
            }
        } else {
            --impressionsNew;
        }
    }
    /**
     * Same scheme with a ten-call period and its own counter.
     */
    public static void ShowAdsGallery() {
        if (impressionsGallery <= 1) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                impressionsGallery = 10;
            }
        } else {
            --impressionsGallery;
        }
    }
}
