package com.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Small replacement of the update-check library (not served). a() reads the JSON feed at the URL in
 * the system property "update.feed.url" ({"latestVersion", "latestVersionCode", "releaseNotes",
 * "url"}) off the main thread, compares its version with the installed versionName and tells the
 * listener on the main thread.
 */
public class a_2 {
    public static final String FEED_URL_PROPERTY = "update.feed.url";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private b_2 listener;

    public a_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public a_2 a(b_2 listener) {
        this.listener = listener;
        return this;
    }

    /** Starts the check. */
    public void a() {
        final String feedUrl = System.getProperty(FEED_URL_PROPERTY);
        if (feedUrl == null || feedUrl.isEmpty()) {
            deliver(com.b.a.a.a.a_2.NO_URL, null, false);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    body = fetch(feedUrl);
                } catch (IOException e) {
                    deliver(com.b.a.a.a.a_2.NETWORK, null, false);
                    return;
                }
                try {
                    JSONObject feed = new JSONObject(body);
                    com.b.a.a.b.b_2 update = new com.b.a.a.b.b_2(feed.getString("latestVersion"),
                            feed.optInt("latestVersionCode"), feed.optString("releaseNotes"), feed.optString("url"));
                    String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    deliver(null, update, isNewer(update.a(), installed));
                } catch (JSONException | NumberFormatException | android.content.pm.PackageManager.NameNotFoundException e) {
                    deliver(com.b.a.a.a.a_2.BAD_FEED, null, false);
                }
            }
        }).start();
    }

    private static String fetch(String feedUrl) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(feedUrl).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** Compares dotted version numbers part by part, so 1.0.10 is newer than 1.0.9. */
    private static boolean isNewer(String latest, String installed) {
        String[] l = latest.trim().split("\\.");
        String[] i = installed.trim().split("\\.");
        for (int k = 0; k < Math.max(l.length, i.length); k++) {
            int a = k < l.length ? Integer.parseInt(l[k]) : 0;
            int b = k < i.length ? Integer.parseInt(i[k]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private void deliver(final com.b.a.a.a.a_2 error, final com.b.a.a.b.b_2 update, final boolean newer) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.a(error);
                } else {
                    listener.a(update, newer);
                }
            }
        });
    }

    public interface b_2 {
        void a(com.b.a.a.a.a_2 error);

        void a(com.b.a.a.b.b_2 update, Boolean isUpdateAvailable);
    }
}
