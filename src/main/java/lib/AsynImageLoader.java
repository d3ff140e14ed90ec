/*
 * Fetches an image from a URL off the UI thread and shows it in an ImageView: doInBackground opens
 * and decodes the stream, and onPostExecute receives its bitmap.
 */
package lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class AsynImageLoader extends AsyncTask<Void,Void, Bitmap> {
    public String url;
    public ImageView img;

    public AsynImageLoader(ImageView img, String url){
        this.url = url;
        this.img = img;
    }


    @Override
    protected Bitmap doInBackground(Void... voids) {
        Bitmap bit = null;
        try (InputStream in = new URL(url).openStream()) {
            bit = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // on failure the bitmap stays null
        }
        return bit;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // A failed fetch or decode arrives here as null, which clears the view's image.
        img.setImageBitmap(result);
    }
}
