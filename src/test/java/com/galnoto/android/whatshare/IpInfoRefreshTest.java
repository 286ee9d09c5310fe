/*
 * Tests the compose screen's six-hour IP info refresh against a local mock server. A missing
 * timestamp triggers a fetch that stores the body and the time, a recent timestamp prevents the
 * fetch, and a non-JSON body leaves the preferences as they were.
 */
package com.galnoto.android.whatshare;

import com.galnoto.android.whatshare.core.util.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IpInfoRefreshTest {

    // The proxy settings send http://ip-api.com/json to this local server.
    private MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        // Because the request goes through a proxy, its request line carries the absolute URL,
        // which the first test checks.
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    /**
     * Polls for at most 200 × 10 ms = 2 s, idling the main looper each time so that the result
     * posted by runOnUiThread runs. It stops early once time_json differs from before.
     */
    private void idleUntilTimeJsonChanges(long before) throws InterruptedException {
        for (int i = 0; i < 200 && App.prefs().getLong("time_json", 0L) == before; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void firstStartStoresTheIpInfo() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"country\":\"India\"}"));
        long start = DateUtils.getCurrentTimeInSecond();
        // Uses launch, not start, so time_json is absent and reads as 0, which puts the elapsed
        // time far above 21600 s.
        App.launch();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET http://ip-api.com/json HTTP/1.1", request.getRequestLine());
        idleUntilTimeJsonChanges(0L);

        assertEquals("{\"country\":\"India\"}", App.prefs().getString("ip_json", null));
        assertTrue(App.prefs().getLong("time_json", 0L) >= start);
    }

    @Test
    public void infoYoungerThanSixHoursIsNotFetched() throws Exception {
        // 21000 s ago is under the 21600 s limit, so no request should arrive within the second.
        App.prefs().edit().putLong("time_json", DateUtils.getCurrentTimeInSecond() - 21000L).commit();
        App.launch();
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
    }

    @Test
    public void bodyThatIsNotJsonChangesNothing() throws Exception {
        server.enqueue(new MockResponse().setBody("<html>busy</html>"));
        App.prefs().edit().putLong("time_json", 1L).commit();
        App.launch();
        server.takeRequest(5, TimeUnit.SECONDS);
        // onError ignores the failure, so nothing changes time_json and this waits the full 2 s
        // before the checks.
        idleUntilTimeJsonChanges(1L);

        assertEquals(1L, App.prefs().getLong("time_json", 0L));
        assertFalse(App.prefs().contains("ip_json"));
    }
}
