/*
 * Lets the user set six Android audio stream volumes with seek bars and closes itself after a
 * configurable idle time. onCreate binds the bars, sets each bar's maximum to its stream's
 * maximum, hides rows not chosen in preferences, starts the idle timer and copies the current
 * volumes into the bars. SeekBarListener writes bar changes to AudioManager and pauses the timer
 * during a drag. VolumeObserver, registered only between onResume and onPause, copies outside
 * volume changes back into the bars.
 */
package com.galbevex.volumebutton;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevex.volumebutton.pro.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class MainActivity extends AppCompatActivity {
    @BindView(R.id.seekBarRing)
    SeekBar seekBarRing;

    @BindView(R.id.seekBarNotification)
    SeekBar seekBarNotification;

    @BindView(R.id.seekBarMedia)
    SeekBar seekBarMedia;

    @BindView(R.id.seekBarAlarm)
    SeekBar seekBarAlarm;

    @BindView(R.id.seekBarSystem)
    SeekBar seekBarSystem;

    @BindView(R.id.seekBarInCallVoice)
    SeekBar seekBarInCallVoice;

    private NotificationPreferences notificationPreferences;
    private AudioManager audioManager;
    private SeekBarListener seekBarListener;
    private VolumeObserver volumeObserver;
    private ScreenTimeoutTimer screenTimeoutTimer;

    @OnClick(R.id.textViewSetting)
    public void openSetting(View view) {
        // The timer is cancelled first so that it cannot call finish later on an activity that is
        // already finishing.
        screenTimeoutTimer.cancel();
        finish();
        startActivity(new Intent(MainActivity.this, SettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        com.google.firebase.messaging.a_2.a().a("All");
        setContentView(R.layout.activity_main);
        // Binding must come before any use of the seek bar fields, which stay null until then.
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        Window w = getWindow();
        // Copying the current attributes keeps the rest of the window's settings while it is
        // widened to full width and sized to its content in height.
        p.copyFrom(w.getAttributes());
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        w.setAttributes(p);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        seekBarListener = new SeekBarListener();
        // A Handler created here belongs to the main thread, so onChange, and with it the seek bar
        // updates, runs on the UI thread.
        volumeObserver = new VolumeObserver(this, new Handler());
        notificationPreferences = new NotificationPreferences();
        if (notificationPreferences.isNotificationActive(this)) {
            NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());
            notificationHelper.showNotification();
        }
        // Each bar runs from 0 to its stream's maximum, so bar positions map one to one onto
        // volume steps; if a stream's maximum is 15, its bar has 16 positions.
        seekBarRing.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_RING));
        seekBarNotification.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
        seekBarMedia.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seekBarAlarm.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
        seekBarSystem.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));
        seekBarInCallVoice.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));
        // One listener serves all six bars and tells them apart by view id. It is attached before
        // syncSeekBarsWithVolume, so the initial sync also passes through it.
        seekBarRing.setOnSeekBarChangeListener(seekBarListener);
        seekBarNotification.setOnSeekBarChangeListener(seekBarListener);
        seekBarMedia.setOnSeekBarChangeListener(seekBarListener);
        seekBarAlarm.setOnSeekBarChangeListener(seekBarListener);
        seekBarSystem.setOnSeekBarChangeListener(seekBarListener);
        seekBarInCallVoice.setOnSeekBarChangeListener(seekBarListener);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // prefScreenTimeout is stored as a string and parsed below with Integer.parseInt, so a
        // non-numeric value throws from onCreate.
        String screenTimeout = sharedPref.getString("prefScreenTimeout", getString(R.string.default_screen_tmeout));
        // When the stream set has never been saved, every value of the volumeStreamValues array is
        // used.
        Set<String> volumeTypes = sharedPref.getStringSet("pref_volumeType", new HashSet<String>(Arrays.asList(this.getResources().getStringArray(R.array.volumeStreamValues))));
        updateVolumeRowVisibility(volumeTypes);
        // The parsed value is in milliseconds; for example, "15000" closes the activity 15 s after
        // start unless a drag intervenes.
        screenTimeoutTimer = new ScreenTimeoutTimer(Integer.parseInt(screenTimeout), 1000);
        screenTimeoutTimer.start();
        syncSeekBarsWithVolume();
        checkForUpdates();

    }

    /**
     * Maps the stored strings "1" to "6" onto the ring, notification, media, alarm, system and
     * in-call voice rows, and hides each row whose string is absent; for example, {"1", "3"}
     * leaves only the ring and media rows visible. It only ever hides rows, and a null set leaves
     * every row as it is.
     */
    public void updateVolumeRowVisibility(Set<String> volumeTypes) {
        if (volumeTypes == null)
            return;
        if (!volumeTypes.contains("1")) {
            findViewById(R.id.linearLayoutRing).setVisibility(View.GONE);
        }
        if (!volumeTypes.contains("2")) {
            findViewById(R.id.linearLayoutNotification).setVisibility(View.GONE);
        }
        if (!volumeTypes.contains("3")) {
            findViewById(R.id.linearLayoutMedia).setVisibility(View.GONE);
        }
        if (!volumeTypes.contains("4")) {
            findViewById(R.id.linearLayoutAlarm).setVisibility(View.GONE);
        }
        if (!volumeTypes.contains("5")) {
            findViewById(R.id.linearLayoutSystem).setVisibility(View.GONE);
        }
        if (!volumeTypes.contains("6")) {
            findViewById(R.id.linearLayoutInCallVoice).setVisibility(View.GONE);
        }
    }

    /**
     * Reads each stream's current level into its bar. Because the listener is already attached,
     * each bar whose progress changes here also triggers onProgressChanged, which writes that same
     * level back to its stream.
     */
    public void syncSeekBarsWithVolume() {
        seekBarRing.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_RING));
        seekBarNotification.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        seekBarMedia.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        seekBarAlarm.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
        seekBarSystem.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));
        seekBarInCallVoice.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, so volume changes are tracked only while the activity is in the
        // foreground.
        getApplicationContext().getContentResolver().unregisterContentObserver(volumeObserver);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing true also matches descendant URIs, so any change under Settings.System, not only
        // a volume change, triggers a full resync of the bars.
        getApplicationContext().getContentResolver().registerContentObserver(android.provider.Settings.System.CONTENT_URI, true, volumeObserver);
    }


    class ScreenTimeoutTimer extends CountDownTimer {

        private long totalMillis;

        ScreenTimeoutTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            totalMillis = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }


        @Override
        public void onFinish() {
            // A timeout of zero or less makes the timer end at once, and this check then keeps the
            // activity open, so such a value turns the auto-close off.
            if (totalMillis > 0) finish();
        }

    }

    class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            try {
                Log.i("progress", "" + progress);
                switch (seekBar.getId()) {
                    case R.id.seekBarRing:
                        audioManager.setStreamVolume(AudioManager.STREAM_RING, progress, 0);
                        break;
                    case R.id.seekBarNotification:
                        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, progress, 0);
                        break;
                    case R.id.seekBarMedia:
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                        break;
                    case R.id.seekBarAlarm:
                        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, progress, 0);
                        break;
                    case R.id.seekBarSystem:
                        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, progress, 0);
                        break;
                    case R.id.seekBarInCallVoice:
                        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, progress, 0);
                        break;
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The idle timer is stopped while a bar is dragged, so the activity does not close in
            // the middle of an adjustment.
            screenTimeoutTimer.cancel();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // start() begins the full timeout again, so the idle period counts from the moment the
            // finger lifts.
            screenTimeoutTimer.start();
        }
    }

    class VolumeObserver extends ContentObserver {

        public VolumeObserver(Context context, Handler handler) {
            super(handler);

        }

        @Override
        public boolean deliverSelfNotifications() {
            // Returning false keeps changes caused by this observer itself from being delivered to
            // it.
            return false;
        }

        @Override
        public void onChange(boolean selfChange) {
            syncSeekBarsWithVolume();
        }
    }


    /**
     * Creates the object named appUpdater with a callback, then calls its a(). The callback's
     * one-argument a only logs a fixed message. The two-argument a logs update.a() through
     * update.d(), and when isUpdateAvailable is true it posts a message notification naming
     * update.a(). isUpdateAvailable must not be null, because it is unboxed both for logging and
     * in the if.
     */
    public void checkForUpdates() {
        com.b.a.a.a_2 appUpdater = new com.b.a.a.a_2(this);
        appUpdater.a(new com.b.a.a.a_2.b_2() {
            @Override
            public void a(com.b.a.a.a.a_2 error) {
                Log.d("AppUpdater Error", "Something went wrong");
            }

            @Override
            public void a(com.b.a.a.b.b_2 update, Boolean isUpdateAvailable) {
                Log.d("LOG", "Latest Version" + update.a());
                Log.d("LOG", "Latest Version Code" + update.b());
                Log.d("LOG", "Release notes" + update.c());
                Log.d("LOG", "URL" + update.d());
                Log.d("LOG", "Is update available?" + Boolean.toString(isUpdateAvailable));
                if (isUpdateAvailable) {
                    NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());
                    notificationHelper.showMessageNotification("Update " + update.a() + " is Available.");
                }
            }
        });
        appUpdater.a();
    }
}
