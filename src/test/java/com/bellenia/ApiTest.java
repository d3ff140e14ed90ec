package com.bellenia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import contentapi.ContentApi;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the content API stand-in on the tests' own data, one item a page, for each test.
 */
public abstract class ApiTest {
    protected ContentApi api;

    @Before
    public void startApi() throws Exception {
        api = startApi("src/test/resources/api/content.json", 1);
    }

    @After
    public void stopApi() {
        api.stop();
    }

    static ContentApi startApi(String dataFile, int pageSize) throws Exception {
        String base = RuntimeEnvironment.getApplication().getString(R.string.apiURL);
        return new ContentApi(base, Paths.get(dataFile), pageSize);
    }

    /**
     * Runs the main looper, with its layout passes, until done holds.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }
}
