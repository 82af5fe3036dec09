package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity (not served): the platform Activity as is.
 */
public class AppCompatActivity extends Activity {
}
