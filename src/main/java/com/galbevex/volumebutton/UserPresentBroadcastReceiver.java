/*
 * Registers as a broadcast receiver whose onReceive takes no action for any intent it receives.
 */
package com.galbevex.volumebutton;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UserPresentBroadcastReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
