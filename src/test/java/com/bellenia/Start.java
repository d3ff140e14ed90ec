/*
 * Starts ContentApi, launches the activity named by the app's launch intent, and waits with settle
 * until the row and footer counts stop changing before printing the item rows. With a row given,
 * it scrolls to and taps that row, builds the detail activity from the intent the tap recorded,
 * settles again, and prints title, spot and the gallery position or the article text. The server
 * is stopped in finally, also on the early return.
 */
package com.bellenia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import Endless.EndlessListView;

import contentapi.ContentApi;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, not a test: Robolectric is the host that launches the launcher activity, with the
 * content API stand-in serving -Ddata (its shipped data file by default), -DpageSize items a page.
 * Prints the list's rows; with -Drow=N it taps row N and prints the detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // Defaults: the data file under stubs and five items a page.
        ContentApi api = ApiTest.startApi(System.getProperty("data", "stubs/api/contentapi/content.json"),
                Integer.getInteger("pageSize", 5));
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The class comes from the launch intent, so whichever activity the manifest marks as
            // launcher is built.
            Activity main = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            EndlessListView lv = main.findViewById(R.id.el);
            settle(() -> lv.getAdapter().getCount() + "/" + lv.getFooterViewsCount());
            // Count minus footers leaves only the item rows.
            for (int i = 0; i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++) {
                HashMap<?, ?> item = (HashMap<?, ?>) lv.getAdapter().getItem(i);
                System.out.println((i + 1) + ". " + item.get("title") + " (" + item.get("type") + ")");
            }
            if (System.getProperty("row") == null) {
                return;
            }
            // row is one-based: -Drow=1 taps index 0.
            int row = Integer.getInteger("row") - 1;
            lv.setSelection(row);
            ApiTest.waitUntil(() -> lv.getFirstVisiblePosition() <= row && row <= lv.getLastVisiblePosition());
            // Children cover only the visible rows, so the child index is relative to the first
            // visible one: index 7 with first visible 5 is child 2.
            lv.getChildAt(row - lv.getFirstVisiblePosition()).performClick();
            // Robolectric records the started intent without starting it, so the detail activity
            // is built from it here.
            Activity detail = Robolectric.buildActivity(ContentDetailActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            settle(() -> text(detail, R.id.txtTitle) + text(detail, R.id.txtPoint) + text(detail, R.id.txtContent));
            System.out.println(text(detail, R.id.txtTitle));
            System.out.println(text(detail, R.id.txtSpot));
            System.out.println(detail.findViewById(R.id.pager).getVisibility() == View.VISIBLE
                    ? text(detail, R.id.txtPoint) : text(detail, R.id.txtContent));
        } finally {
            api.stop();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    /** Lets the app's requests finish: runs the main looper until state has not changed for a second. */
    private static void settle(Supplier<String> state) throws InterruptedException {
        String last = null;
        // Each round idles the looper 20 ms and sleeps 20 ms; 50 unchanged rounds end it, and any
        // change resets the count. A state that never settles keeps it looping, as there is no
        // round limit.
        for (int still = 0; still < 50; ) {
            String now = state.get();
            still = now.equals(last) ? still + 1 : 0;
            last = now;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
