package a.a.a.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the crash-report service's entry point (not rebuilt): starting it only logs.
 */
public class c_2 {
    private c_2() {
    }

    /** Starts crash reporting with the given kits. */
    public static void a(Context context, Object... kits) {
        Log.d("CrashReports", "Started with " + kits.length + " kit(s)");
    }
}
