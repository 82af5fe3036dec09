/*
 * Runs the app's background services the way the platform would: start() looks up the manifest
 * entry registered for an intent action, builds that class and delivers the intent through
 * onStartCommand. Each test then reads the effect from the notification manager shadow or from the
 * log. lastLog takes only the newest line under a tag, so an assertion depends on which message
 * was logged last. The final test starts no service: it checks lines logged while the Application
 * was created and calls classes from the com.google.android.gms.ads packages directly.
 */
package com.galbevex.volumebutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.view.View;

import com.firebase.jobdispatcher.JobParameters;
import com.galbevex.volumebutton.pro.R;
import com.galbevex.volumebutton.service.MyJobService;
import com.google.android.gms.ads.b.d;
import com.google.android.gms.ads.j;
import com.google.android.gms.ads.k;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /** Starts the service the manifest registers for the intent's action, as the platform does. */
    private Service start(Intent intent) throws Exception {
        // Setting the package limits resolution to this app's own components; if no service
        // matches, resolveService returns null and reading serviceInfo throws.
        String name = app.getPackageManager().resolveService(intent.setPackage(app.getPackageName()), 0).serviceInfo.name;
        // startCommand(0, 1) passes flags 0 and start id 1.
        return Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().startCommand(0, 1).get();
    }

    private static String lastLog(String tag) {
        // With no line under the tag, size() - 1 is -1 and get throws IndexOutOfBoundsException.
        return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
    }

    @Test
    public void pushMessageWithDataPostsANotificationAndANotificationPartIsLogged() throws Exception {
        start(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender").putExtra("title", "Hello")
                .putExtra("body", "World").putExtra("action", "URL").putExtra("url", "https://example.org/news"));
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Hello", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("World", posted.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opens.getAction());
        assertEquals("https://example.org/news", opens.getDataString());

        // Only notification_ extras are sent this time; the count staying at 1 shows this message
        // logs its body and posts nothing.
        start(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("notification_title", "T").putExtra("notification_body", "Only logged"));
        assertEquals("Message Notification Body: Only logged", lastLog("MyFirebaseMsgService"));
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void tokenRefreshReadsAndLogsTheToken() throws Exception {
        start(new Intent("com.google.firebase.INSTANCE_ID_EVENT"));
        // Whatever the instance returns here must be nonempty and must equal the value the refresh
        // service logged.
        String token = FirebaseInstanceId.getInstance().d();
        assertFalse(token.isEmpty());
        assertEquals("Refreshed token: " + token, lastLog("MyFirebaseIIDService"));
    }

    @Test
    public void scheduledJobLogsAndFinishes() throws Exception {
        MyJobService job = (MyJobService) start(new Intent("com.firebase.jobdispatcher.ACTION_EXECUTE"));
        assertEquals("Performing long running task in scheduled job", lastLog("MyJobService"));
        assertTrue(shadowOf(job).isStoppedBySelf());
        assertFalse(job.b(new JobParameters()));
    }

    @Test
    public void startReachesTheStandInsAndAdsClassesKeepTheirValues() {
        // Both lines come from Application start-up, which Robolectric repeats for each test while
        // clearing the log, so they hold in any test order; the count of 1 means exactly one kit
        // argument reached the crash-report start call.
        assertEquals("Started with 1 kit(s)", lastLog("CrashReports"));
        assertEquals("Initialized " + app.getString(R.string.app_id), lastLog("Ads"));

        k videoOptions = new k();
        // Each getter is expected to give back what the builder chain set, with the video options
        // returned as the very same instance.
        d options = new d.a_2().a(3).b(5).a(videoOptions).a(true).b(true).a();
        assertEquals(3, options.b());
        assertEquals(5, options.d());
        assertSame(videoOptions, options.e());
        assertTrue(options.a() && options.c());

        new com.google.android.gms.ads.b.f(null, null).a(null);
        assertEquals("NativeAdViewHolder.setNativeAd containerView doesn't exist, returning", lastLog("Ads"));
        View container = new View(app);
        com.google.android.gms.a.a_2 wrapped = new com.google.android.gms.a.a_2() {};
        List<Object> delegated = new ArrayList<>();
        // delegated::add records each object handed to the second argument; the test expects only
        // the object returned by the anonymous a() below, and expects the static map to key the
        // holder by its container view.
        com.google.android.gms.ads.b.f holder = new com.google.android.gms.ads.b.f(container, delegated::add);
        holder.a(new com.google.android.gms.ads.b.c_2() {
            @Override
            public Object a() {
                return wrapped;
            }
        });
        assertSame(holder, com.google.android.gms.ads.b.f.a.get(container));
        assertEquals(Collections.singletonList(wrapped), delegated);

        com.google.android.gms.ads.mediation.f mapper = new com.google.android.gms.ads.mediation.f();
        j controller = new j();
        mapper.a(true);
        mapper.b(true);
        mapper.a(controller);
        assertTrue(mapper.a() && mapper.b());
        assertSame(controller, mapper.g());
        assertNotNull(mapper.c());
    }
}
