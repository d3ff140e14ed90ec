/*
 * Opens the detail screen through the intent a row tap sends, backed by ApiTest's server, and
 * checks an article, a gallery, the back button and an item lacking a key. open is also how
 * AdsTest and AnalyticsTest reach this screen.
 */
package com.bellenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import lib.Datas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentDetailActivityTest extends ApiTest {
    /**
     * Set by open and read by text, so text is usable only after open.
     */
    private ContentDetailActivity detail;

    /**
     * Opens the detail screen as a tap on item id's row does, and waits for its data.
     */
    ContentDetailActivity open(String id, String title, String type) throws Exception {
        // MainActivity sets the interstitial that page turns count against.
        Datas.interstitialAd = new InterstitialAd(RuntimeEnvironment.getApplication());
        // The extras carry the same keys and URL form that MainActivityTest checks a row tap to
        // send.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentDetailActivity.class)
                .putExtra("detail", RuntimeEnvironment.getApplication().getString(R.string.apiURL) + "contents/" + id)
                .putExtra("title", title)
                .putExtra("type", type);
        detail = Robolectric.buildActivity(ContentDetailActivity.class, intent).setup().get();
        // If txtTitle never shows the title, waitUntil fails after 500 rounds.
        waitUntil(() -> text(R.id.txtTitle).equals(title));
        return detail;
    }

    String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void showsArticle() throws Exception {
        open("1", "First news", "news");
        assertEquals("First spot", text(R.id.txtSpot));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.scrollViewNews).getVisibility());
        // Compared after trim, so only the words count.
        assertEquals("Hello world", text(R.id.txtContent).trim());
    }

    @Test
    public void browsesGallery() throws Exception {
        open("2", "Holiday gallery", "gallery");
        ViewPager pager = detail.findViewById(R.id.pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
        // The position is one-based over the page count: the first of three pages gives "1/3".
        assertEquals("1/3", text(R.id.txtPoint));
        View firstPage = null;
        // The pager also holds neighbouring pages as children; the one at left 0 is the page on
        // screen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == 0) {
                firstPage = pager.getChildAt(i);
            }
        }
        assertEquals("Beach", ((TextView) firstPage.findViewById(R.id.txtSpot)).getText().toString());
        pager.setCurrentItem(2);
        // Item 2 is the third page, so "3/3".
        assertEquals("3/3", text(R.id.txtPoint));
    }

    @Test
    public void backFinishes() throws Exception {
        open("1", "First news", "news");
        detail.findViewById(R.id.imgBtnBack).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void missingKeyKeepsFieldsReadBeforeIt() throws Exception {
        // Item 3 has no "image", the last key read.
        open("3", "Broken news", "news");
        assertEquals("Broken spot", text(R.id.txtSpot));
        assertEquals("No image", text(R.id.txtContent));
    }
}
