package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the job dispatcher's service (the dispatcher is part of the host): an Intent with
 * action ACTION_EXECUTE starts a job through a(); the dispatcher stops one through b().
 */
public abstract class JobService extends Service {
    public static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";

    /** Starts a job; true while work goes on elsewhere. */
    public abstract boolean a(JobParameters job);

    /** Stops a job; true to retry it. */
    public abstract boolean b(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every job gets an empty JobParameters. The real dispatcher reads the job from the
        // Intent.
        if (intent == null || !ACTION_EXECUTE.equals(intent.getAction()) || !a(new JobParameters())) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
