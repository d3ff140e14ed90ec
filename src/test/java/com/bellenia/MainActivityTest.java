/*
 * Each test starts a fresh list screen on ApiTest's server, one item a page, so each loaded page
 * adds at most one row. The tests check the rows, paging to the end, refresh and a tap into the
 * detail screen.
 */
package com.bellenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import Endless.EndlessListView;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ApiTest {
    private MainActivity main;
    private EndlessListView lv;

    @Before
    public void openList() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        lv = main.findViewById(R.id.el);
    }

    @Test
    public void showsRowsWithTitleAndTypeIcon() throws Exception {
        waitUntil(() -> lv.getChildCount() >= 2);
        assertRow(0, "First news", R.drawable.icon_news);
        assertRow(1, "Holiday gallery", R.drawable.icon_gallery);
    }

    /**
     * Icons are compared by their top-left pixel against the decoded resource, after waiting for
     * the icon to be set.
     */
    private void assertRow(int position, String title, int icon) throws Exception {
        assertEquals(title, ((TextView) lv.getChildAt(position).findViewById(R.id.txtTitle)).getText().toString());
        ImageView imgIcon = lv.getChildAt(position).findViewById(R.id.imgIcon);
        waitUntil(() -> imgIcon.getDrawable() != null);
        int color = BitmapFactory.decodeResource(main.getResources(), icon).getPixel(0, 0);
        assertEquals(color, ((BitmapDrawable) imgIcon.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void loadsNextPagesPastOneThatFailsToParseUntilIsNextIsNotOne() throws Exception {
        // The third page's only row lacks "image": that page adds no row, and the fourth still loads.
        waitUntil(() -> lv.getAdapter().getCount() == 3 && lv.getFooterViewsCount() == 0);
        // Row 2 holds the fourth item, as the third page added none.
        assertEquals("Last news", ((HashMap<?, ?>) lv.getAdapter().getItem(2)).get("title"));
        // A request after the last page would fetch that page again and repeat its row.
        lv.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        waitUntil(() -> lv.getFooterViewsCount() == 0);
        // Still three rows: the last page's is_next of "0" stopped further requests.
        assertEquals(3, lv.getAdapter().getCount());
    }

    @Test
    public void refreshStartsListAfresh() {
        main.findViewById(R.id.imgBtnRefresh).performClick();
        // Refresh starts MainActivity anew and finishes this one, so the list starts afresh.
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void tapOnRowOpensItsDetail() throws Exception {
        waitUntil(() -> lv.getChildCount() >= 2);
        lv.getChildAt(1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail URL is the one ContentApi put in row 2: base plus contents/2.
        assertEquals(main.getString(R.string.apiURL) + "contents/2", detail.getStringExtra("detail"));
        assertEquals("Holiday gallery", detail.getStringExtra("title"));
        assertEquals("gallery", detail.getStringExtra("type"));
    }
}
