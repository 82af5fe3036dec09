/*
 * Serves a JSON feed from a JDK HttpServer and points the app at it through the update.feed.url
 * system property, then launches the panel and polls until its update check logs under the
 * expected tag. A newer version must post notification 100, whose tap opens the market page; an
 * equal version must post nothing, and an unreadable body must only produce an error line. stop()
 * clears the property and stops the server after each test, so every test must call serve() first.
 */
package com.galbevex.volumebutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The panel's update check against a feed served on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    private HttpServer server;

    private void serve(final String feed) throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress() to build
        // the URL; backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feed", exchange -> {
            byte[] body = feed.getBytes(StandardCharsets.UTF_8);
            // Sending the exact byte length makes this a fixed-length response rather than a
            // chunked one.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("update.feed.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/feed");
    }

    @After
    public void stop() {
        System.clearProperty("update.feed.url");
        server.stop(0);
    }

    /** Starts the panel and waits for its update check to answer under the given log tag. */
    private void launchAndAwait(String tag) throws InterruptedException {
        VolumePanelTest.launch(app);
        // Up to 500 rounds of 10 ms, about five seconds, because the check answers off the main
        // thread; each round idles the main looper so results posted there run, and a timeout
        // simply ends the loop and leaves the assertions to fail.
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag(tag).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String feed(String version) {
        return "{\"latestVersion\": \"" + version + "\", \"latestVersionCode\": 11, \"releaseNotes\": \"Fixes\", \"url\": \"https://example.org/app\"}";
    }

    @Test
    public void newerVersionPostsTheUpdateNotification() throws Exception {
        serve(feed("1.0.10"));
        launchAndAwait("LOG");
        Notification posted = shadowOf(notifications).getNotification(100);
        assertEquals("Update 1.0.10 is Available.", posted.extras.getString(Notification.EXTRA_TEXT));
        assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals("market://details?id=" + app.getPackageName(), opens.getDataString());
    }

    @Test
    public void sameOrOlderVersionPostsNothing() throws Exception {
        serve(feed("1.0.1"));
        launchAndAwait("LOG");
        // Index 4 assumes the availability line is the fifth line the check logs under LOG.
        assertEquals("Is update available?false", ShadowLog.getLogsForTag("LOG").get(4).msg);
        assertNull(shadowOf(notifications).getNotification(100));
    }

    @Test
    public void unreadableFeedIsOnlyLogged() throws Exception {
        serve("not a feed");
        launchAndAwait("AppUpdater Error");
        assertEquals("Something went wrong", ShadowLog.getLogsForTag("AppUpdater Error").get(0).msg);
        assertNull(shadowOf(notifications).getNotification(100));
    }
}
