/*
 * Loads a picture served from the data file's folder into an ImageView, then a name with no file
 * behind it, which leaves the view with an empty bitmap.
 */
package com.bellenia;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import lib.AsynImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AsynImageLoaderTest extends ApiTest {
    @Test
    public void setsDownloadedPictureAndClearsOnFailure() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        String images = RuntimeEnvironment.getApplication().getString(R.string.apiURL) + "images/";
        new AsynImageLoader(view, images + "picture.png").execute();
        waitUntil(() -> view.getDrawable() != null);
        // 8 is the width of the served picture.png, so the bitmap was decoded from the downloaded
        // bytes.
        assertEquals(8, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

        // The server answers 404 here, as reading the file fails.
        new AsynImageLoader(view, images + "missing.png").execute();
        // ImageView wraps even a null bitmap in a drawable, which then draws nothing.
        waitUntil(() -> ((BitmapDrawable) view.getDrawable()).getBitmap() == null);
    }
}
