/*
 * Logs a message in a and returns false from both overridden callbacks a and b, doing no other
 * work.
 */
package com.galbevex.volumebutton.service;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {

    @Override
    public boolean a(JobParameters job) {
        Log.d("MyJobService", "Performing long running task in scheduled job");
        return false;
    }

    @Override
    public boolean b(JobParameters jobParameters) {
        return false;
    }
}
