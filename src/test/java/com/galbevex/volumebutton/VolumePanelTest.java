/*
 * Tests MainActivity, the volume panel, started from the package's launch intent: its seek bars
 * against AudioManager, the timeout that closes it, the settings link and the notification posted
 * on opening. BARS, ROWS and STREAMS are parallel, so index i names the bar, row and stream for
 * ring, notification, media, alarm, system and in-call voice, in that order. launch and touch are
 * static and are reused by SettingsTest and UpdateCheckTest.
 */
package com.galbevex.volumebutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.galbevex.volumebutton.pro.R;

import butterknife.ButterKnife;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class VolumePanelTest {
    static final int[] BARS = {R.id.seekBarRing, R.id.seekBarNotification, R.id.seekBarMedia,
            R.id.seekBarAlarm, R.id.seekBarSystem, R.id.seekBarInCallVoice};
    static final int[] ROWS = {R.id.linearLayoutRing, R.id.linearLayoutNotification, R.id.linearLayoutMedia,
            R.id.linearLayoutAlarm, R.id.linearLayoutSystem, R.id.linearLayoutInCallVoice};
    static final int[] STREAMS = {AudioManager.STREAM_RING, AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_MUSIC,
            AudioManager.STREAM_ALARM, AudioManager.STREAM_SYSTEM, AudioManager.STREAM_VOICE_CALL};

    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

    /** Starts the panel the way the launcher does. */
    static ActivityController<MainActivity> launch(Application app) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() drives create, start and resume, so anything the panel does on opening is done
        // when this returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static SeekBar bar(MainActivity panel, int i) {
        return panel.findViewById(BARS[i]);
    }

    @Test
    public void launchShowsOneBarPerChosenStreamFromTheAudioManager() {
        // Every stream gets a max of 12 and stream i is set to i + 2, so each bar's progress
        // identifies its stream.
        shadowOf(audio).setStreamMaxVolume(12);
        for (int i = 0; i < 6; i++) {
            audio.setStreamVolume(STREAMS[i], i + 2, 0);
        }
        // The set "1", "3", "6" must show rows 0, 2 and 5, so the stored values number the streams
        // from 1 in this array order.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putStringSet("pref_volumeType", new HashSet<>(Arrays.asList("1", "3", "6"))).commit();
        MainActivity panel = launch(app).get();
        for (int i = 0; i < 6; i++) {
            assertEquals(12, bar(panel, i).getMax());
            assertEquals(i + 2, bar(panel, i).getProgress());
            boolean chosen = i == 0 || i == 2 || i == 5;
            assertEquals(chosen ? View.VISIBLE : View.GONE, panel.findViewById(ROWS[i]).getVisibility());
        }
    }

    @Test
    public void draggingABarSetsItsOwnStream() {
        MainActivity panel = launch(app).get();
        for (int i = 0; i < 6; i++) {
            // setProgress from code still calls onProgressChanged, with fromUser false, so the
            // panel must apply changes from either source.
            bar(panel, i).setProgress(i + 1);
        }
        for (int i = 0; i < 6; i++) {
            assertEquals(i + 1, audio.getStreamVolume(STREAMS[i]));
        }
    }

    @Test
    public void barsFollowVolumeChangesMadeElsewhereWhileShown() {
        ActivityController<MainActivity> controller = launch(app);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // The panel is expected to watch Settings.System.CONTENT_URI; idling the looper delivers
        // the change to its observer.
        app.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, bar(controller.get(), 2).getProgress());

        // After pause the observer must stop updating, so the music bar stays at 5 while the
        // stream is now at 2.
        controller.pause();
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        app.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, bar(controller.get(), 2).getProgress());
    }

    static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are 0; dispatching straight to the view skips hit
        // testing in the parent.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void panelClosesAfterTheTimeoutUnlessABarIsHeld() {
        MainActivity byDefault = launch(app).get();
        // The default timeout lies between 9000 and 10500 ms of looper time.
        idleFor(9000);
        assertFalse(byDefault.isFinishing());
        idleFor(1500);
        assertTrue(byDefault.isFinishing());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefScreenTimeout", "3000").commit();
        MainActivity panel = launch(app).get();
        // Trace with 3000 ms: held from 2000 ms through 7000 ms, the panel stays open; after
        // release it is still open 2500 ms later and closed by 3500 ms, so release restarts the
        // full count.
        idleFor(2000);
        touch(bar(panel, 0), MotionEvent.ACTION_DOWN, 10, 10);
        idleFor(5000);
        assertFalse(panel.isFinishing());
        touch(bar(panel, 0), MotionEvent.ACTION_UP, 10, 10);
        idleFor(2500);
        assertFalse(panel.isFinishing());
        idleFor(1000);
        assertTrue(panel.isFinishing());

        // "0" disables the timeout; ten minutes pass without the panel closing.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefScreenTimeout", "0").commit();
        MainActivity never = launch(app).get();
        idleFor(600000);
        assertFalse(never.isFinishing());
    }

    @Test
    public void settingsLinkClosesThePanelAndOpensSettings() {
        MainActivity panel = launch(app).get();
        panel.findViewById(R.id.textViewSetting).performClick();
        assertTrue(panel.isFinishing());
        assertEquals(SettingsActivity.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());

        // A new binding's unbind() must null the bound fields, checked on the first and last seek
        // bars, and must remove the settings link's listener.
        ButterKnife.bind(panel).unbind();
        assertNull(panel.seekBarRing);
        assertNull(panel.seekBarInCallVoice);
        assertFalse(panel.findViewById(R.id.textViewSetting).hasOnClickListeners());
    }

    @Test
    public void openingPostsTheNotificationWhenOnAndSubscribesToAll() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The channel must already exist once the Application is created, before any panel opens.
        assertNotNull(manager.getNotificationChannel(app.getString(R.string.default_notification_channel_id)));
        launch(app);
        Notification notification = shadowOf(manager).getNotification(123);
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg.endsWith("topic All"));

        // Clearing first means the null check only sees what the second launch posts.
        manager.cancelAll();
        new NotificationPreferences().setNotificationActive(app, false);
        launch(app);
        assertNull(shadowOf(manager).getNotification(123));
    }
}
