/*
 * Tests the settings screen, the permission screen, FloatingViewService and the boot receiver.
 * open() builds SettingsActivity through resume and keeps its PreferenceFragment, and click()
 * performs a preference click on that fragment, so open() must run before any click. Results are
 * read back from Robolectric shadows: notifications by id, started and stopped services, and the
 * activity's queue of started activities.
 */
package com.galbevex.volumebutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.MultiSelectListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.galbevex.volumebutton.pro.R;

import butterknife.ButterKnife;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    /**
     * Set by open() and replaced each time the screen is reopened, so clicks after a reopen reach
     * the new fragment.
     */
    private SettingsActivity activity;
    private PreferenceFragment fragment;

    private void open() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The settings fragment is expected in android.R.id.content; any other fragment there
        // makes the cast throw ClassCastException.
        fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private void click(String key) {
        fragment.findPreference(key).performClick(fragment.getPreferenceScreen());
    }

    private boolean floatingChecked() {
        return ((CheckBoxPreference) fragment.findPreference("perform_floatingWidget")).isChecked();
    }

    private Intent nextStarted() {
        // Each call removes one intent from the activity's queue and returns null once it is
        // empty, so reads must follow starts in order.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensWithEveryPreferenceAndTheRunningStateOfTheFloatingButton() {
        open();
        for (String key : new String[]{"prefScreenTimeout", "pref_volumeType", "perform_notification", "perform_floatingWidget",
                "pref_app_version", "rateUs", "email", "tell_friend", "more_app"}) {
            assertNotNull(key, fragment.findPreference(key));
        }
        assertEquals("1.0.1", fragment.findPreference("pref_app_version").getSummary());
        // Five timeout choices and six stream choices; the six match the six bars VolumePanelTest
        // checks.
        assertEquals(5, ((ListPreference) fragment.findPreference("prefScreenTimeout")).getEntries().length);
        assertEquals(6, ((MultiSelectListPreference) fragment.findPreference("pref_volumeType")).getEntries().length);
        assertFalse(floatingChecked());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, FloatingViewService.class);
        // Listing FloatingViewService as running and reopening turns the box on, so the screen
        // takes this state from the running services when it opens.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        open();
        assertTrue(floatingChecked());
    }

    @Test
    public void notificationToggleStoresTheFlagAndPostsOrCancels() {
        open();
        // One click turns the flag off and a second turns it back on, so the flag starts out on;
        // notification 123 is cancelled and then posted again along with it.
        click("perform_notification");
        assertFalse(new NotificationPreferences().isNotificationActive(app));
        assertNull(shadowOf(notifications).getNotification(123));

        click("perform_notification");
        assertTrue(new NotificationPreferences().isNotificationActive(app));
        Notification posted = shadowOf(notifications).getNotification(123);
        assertEquals(app.getString(R.string.app_name), posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.change_volume), posted.extras.getString(Notification.EXTRA_TEXT));
        // FLAG_ONGOING_EVENT keeps the notification from being swiped away; its tap is expected to
        // open MainActivity.
        assertTrue((posted.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(MainActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void floatingToggleStartsTheServiceOrAsksForOverlayPermission() {
        // With the overlay permission granted, each click starts or stops the service directly.
        ShadowSettings.setCanDrawOverlays(true);
        open();
        click("perform_floatingWidget");
        assertEquals(FloatingViewService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        click("perform_floatingWidget");
        assertEquals(FloatingViewService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        ShadowSettings.setCanDrawOverlays(false);
        // Without the permission the click opens the system overlay-permission screen for this
        // package instead of starting the service.
        click("perform_floatingWidget");
        Intent ask = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        assertEquals("package:" + app.getPackageName(), ask.getDataString());
        // Runs tasks delayed by up to one second on the main looper; PermissionActivity is
        // expected to be started from one of them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(PermissionActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Result code 0 with no data both times: the outcome depends only on
        // Settings.canDrawOverlays at delivery, since the same result first fails and later starts
        // the service.
        shadowOf(activity).receiveResult(ask, 0, null);
        assertEquals("Draw over other app permission not available.", ShadowToast.getTextOfLatestToast());
        assertFalse(floatingChecked());
        // Null here because the failed result started nothing; the earlier service start was
        // already consumed by its own read.
        assertNull(shadowOf(app).getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(ask, 0, null);
        assertEquals(FloatingViewService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void linksSendTheirIntents() {
        open();
        click("rateUs");
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());
        click("email");
        Intent email = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", email.getDataString());
        assertEquals("<Suggestion & Feedback> " + app.getString(R.string.app_name) + " 1.0.1", email.getStringExtra(Intent.EXTRA_SUBJECT));
        click("tell_friend");
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        click("more_app");
        assertEquals("market", nextStarted().getData().getScheme());

        // With no market app, rate shows a toast and more apps opens the web page.
        shadowOf(app).checkActivities(true);
        // checkActivities(true) makes startActivity throw ActivityNotFoundException for intents
        // nothing resolves; registering a browser for this exact intent lets only the web fallback
        // resolve, so the app must build the same action and URI.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Sample+Developer"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        click("rateUs");
        assertEquals("Couldn't launch the market", ShadowToast.getTextOfLatestToast());
        click("more_app");
        assertEquals(web.getDataString(), nextStarted().getDataString());
    }

    @Test
    public void permissionScreenClosesOnOkOrAnywhere() {
        // A fresh screen is built for each id because the first click already finishes the
        // previous one.
        for (int id : new int[]{R.id.textViewOk, R.id.rootView}) {
            PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
            screen.findViewById(id).performClick();
            assertTrue(screen.isFinishing());
            // A new binding over the same views sets the listeners again, and its unbind() must
            // clear them.
            ButterKnife.bind(screen).unbind();
            assertFalse(screen.findViewById(id).hasOnClickListeners());
        }
    }

    @Test
    public void floatingButtonIsShownDraggedAndTappedToOpenThePanel() {
        // create() alone is expected to add the button window; the first view held by the window
        // manager shadow is taken as the button.
        ServiceController<FloatingViewService> service = Robolectric.buildService(FloatingViewService.class).create();
        org.robolectric.shadows.ShadowWindowManagerImpl windows = org.robolectric.shadow.api.Shadow.extract(app.getSystemService(WindowManager.class));
        View button = windows.getViews().get(0);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();
        assertEquals(20, params.x);
        // The button starts at x 20, y 100.
        assertEquals(100, params.y);

        VolumePanelTest.touch(button, MotionEvent.ACTION_DOWN, 200, 300);
        VolumePanelTest.touch(button, MotionEvent.ACTION_MOVE, 230, 260);
        // Drag trace: a down at (200, 300) and a move to (230, 260) give a shift of +30, -40, so
        // the button goes from (20, 100) to (50, 60); an up after moving starts nothing.
        VolumePanelTest.touch(button, MotionEvent.ACTION_UP, 230, 260);
        params = (WindowManager.LayoutParams) button.getLayoutParams();
        assertEquals(50, params.x);
        assertEquals(60, params.y);
        assertNull(shadowOf(app).getNextStartedActivity());

        // A down and an up at the same point make a tap that opens MainActivity;
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from a service, not an
        // activity.
        VolumePanelTest.touch(button, MotionEvent.ACTION_DOWN, 230, 260);
        VolumePanelTest.touch(button, MotionEvent.ACTION_UP, 230, 260);
        Intent panel = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), panel.getComponent().getClassName());
        assertTrue((panel.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        service.destroy();
        assertTrue(windows.getViews().isEmpty());
    }

    @Test
    public void bootBringsBackWhatWasLeftOn() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("perform_floatingWidget", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // sendBroadcast only queues delivery; idle() runs the boot receiver before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The notification flag was never stored, yet notification 123 comes back, so an unset
        // flag reads as on.
        assertNotNull(shadowOf(notifications).getNotification(123));
        assertEquals(FloatingViewService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The first broadcast's notification must be cleared first, otherwise the null check below
        // would find it.
        notifications.cancelAll();
        new NotificationPreferences().setNotificationActive(app, false);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("perform_floatingWidget", false).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notifications).getNotification(123));
        assertNull(shadowOf(app).getNextStartedService());

        assertEquals(UserPresentBroadcastReceiver.class.getName(), app.getPackageManager()
                .queryBroadcastReceivers(new Intent(Intent.ACTION_USER_PRESENT).setPackage(app.getPackageName()), 0).get(0).activityInfo.name);
    }
}
