/*
 * Hosts a preference screen for the persistent notification, the floating widget, and links to
 * rating, feedback, sharing and other apps. The activity only swaps SettingsFragment into its
 * content view, and the fragment loads the preferences from XML and attaches click listeners in
 * onCreate. The notification toggle saves its state through NotificationPreferences and shows or
 * cancels the notification through NotificationHelper. The widget toggle starts
 * FloatingViewService only when overlay permission is held; otherwise it goes through the system
 * permission screen and onActivityResult. Unchecking the widget toggle stops the service.
 */
package com.galbevex.volumebutton;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.galbevex.volumebutton.pro.R;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replacing android.R.id.content puts the fragment in the activity's root content view, so
        // setContentView is never called.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }

    public static class SettingsFragment extends PreferenceFragment {

        /**
         * Request code that onActivityResult matches to recognise the overlay-permission screen;
         * results with any other code go to super.
         */
        private static final int REQUEST_PERMISSION_FOR_FLOATING_WIDGET = 2084;

        private NotificationHelper notificationHelper;
        private NotificationPreferences notificationPreferences;
        /**
         * Kept as a field so onActivityResult can uncheck it when permission is not granted.
         */
        private CheckBoxPreference floatingWidgetPref;

        // start floating widget service
        private void startFloatingService() {
            getActivity().startService(new Intent(getActivity(), FloatingViewService.class));
        }

        private void checkOverlayPermission(Context context) {
            // Before API 23, overlay permission is granted at install time, so the service starts
            // directly; from API 23 on, canDrawOverlays must be true first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
                // get permission
                startActivityForResult(
                        new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + context.getPackageName())),
                        REQUEST_PERMISSION_FOR_FLOATING_WIDGET);


                // wait for permission
                getView().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Started one second after the permission screen is launched, whatever the
                        // user chooses there. The delay is scheduled on getView, so the fragment's
                        // view must exist when checkOverlayPermission runs.
                        startActivity(new Intent(getActivity(), PermissionActivity.class));
                    }
                }, 1000);


            } else {
                // can draw overlays
                startFloatingService();
            }
        }

        private boolean isServiceRunning(Context context, Class<?> serviceClass) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Scans the running services with no limit on the count and matches on the fully
            // qualified class name. From API 26 on, getRunningServices lists only the caller's own
            // services, which still covers FloatingViewService.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
            return false;
        }

        // stop floating widget service
        private void stopFloatingService() {
            getActivity().stopService(new Intent(getActivity(), FloatingViewService.class));
        }

        // activity result for floating widget permission
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // resultCode is ignored; whether permission was granted is found by asking
            // canDrawOverlays again after the user returns.
            if (requestCode == REQUEST_PERMISSION_FOR_FLOATING_WIDGET) {
                // check overlay permission again
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(getActivity())) {
                    startFloatingService();
                } else {
                    Toast.makeText(getActivity(), "Draw over other app permission not available.", Toast.LENGTH_SHORT).show();
                    // Unchecking keeps the checkbox consistent with the service, which was never
                    // started.
                    floatingWidgetPref.setChecked(false);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.setting_preferences);

            // init Notification Helper
            notificationHelper = new NotificationHelper(this.getActivity().getApplicationContext());
            notificationPreferences = new NotificationPreferences();

            // Each key must exist in setting_preferences, because findPreference returns null for
            // a missing key and every result here is used without a null check.
            Preference versionPreference = findPreference("pref_app_version");
            versionPreference.setSummary("1.0.1");

            final Preference performNotificationPref = findPreference("perform_notification");
            floatingWidgetPref = (CheckBoxPreference) findPreference("perform_floatingWidget");

            Preference rateUsPref = findPreference("rateUs");
            Preference emailPref = findPreference("email");
            Preference tellFriendPref = findPreference("tell_friend");
            Preference moreAppPref = findPreference("more_app");

            // The stored checkbox value can differ from the service's real state, for example
            // after the service stopped, so the checkbox is set from whether FloatingViewService
            // is actually running.
            if (isServiceRunning(getActivity(), FloatingViewService.class)) {
                floatingWidgetPref.setChecked(true);
            } else {
                floatingWidgetPref.setChecked(false);
            }

            //---add a custom onPreferenceClickListener---
            performNotificationPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // The click listener runs after the checkbox has toggled, so isChecked is the
                    // new state. Checked saves true and posts the notification; unchecked saves
                    // false and cancels it.
                    if (((CheckBoxPreference) preference).isChecked()) {
                        notificationPreferences.setNotificationActive(getActivity(), true);

                        notificationHelper.showNotification();
                    } else {

                        notificationPreferences.setNotificationActive(getActivity(), false);

                        notificationHelper.cancelNotification();
                    }
                    // Returning true marks the click as handled.
                    return true;
                }
            });

            floatingWidgetPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if (((CheckBoxPreference) preference).isChecked()) {
                        // check overlay permision and start service


                        checkOverlayPermission(getActivity());


                    } else {
                        // stop floating widget
                        stopFloatingService();
                    }
                    return true;
                }
            });

            rateUsPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                    // If no activity handles the market URI, startActivity throws
                    // ActivityNotFoundException, which is shown as a toast instead of crashing.
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getActivity(),"Couldn't launch the market", Toast.LENGTH_LONG).show();
                    }

                    return true;
                }
            });

            emailPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference preference) {
                    String emailSubject = "<Suggestion & Feedback> " + getActivity().getString(R.string.app_name) + " 1.0.1";
                    // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps. The
                    // subject carries the app name and the same version string as the summary.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
                    startActivity(Intent.createChooser(emailIntent,
                            "Send Email Using..."));
                    return true;
                }
            });

            tellFriendPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);

                    // Sends plain text with the app name as the subject, and the chooser lets the
                    // user pick the target app each time.
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getActivity().getString(R.string.app_name));
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Volume Button not working? Easily Configurable Volume Button to control Volume. Try awesome app: https://play.google.com/store/apps/details?id=com.galbevex.volumebutton");
                    startActivity(Intent.createChooser(shareIntent,
                            "Share Using..."));


                    return true;
                }
            });

            moreAppPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // If no app handles the market search URI, this falls back to an http page
                    // that a browser can open.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Developer")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Sample+Developer")));
                    }
                    return true;
                }
            });

        }

    }
}
