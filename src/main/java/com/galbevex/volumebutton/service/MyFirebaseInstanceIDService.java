/*
 * When the overridden a callback runs, it reads a token string from the FirebaseInstanceId
 * instance, logs it under its tag and hands it to sendTokenToServer.
 */
package com.galbevex.volumebutton.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void a() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().d();
        Log.d("MyFirebaseIIDService", "Refreshed token: " + refreshedToken);

        sendTokenToServer(refreshedToken);
    }

    private void sendTokenToServer(String token) {
    }
}
