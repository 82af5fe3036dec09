package com.firebase.jobdispatcher;

/**
 * Stand-in for the job dispatcher's job description (the dispatcher is part of the host).
 */
public class JobParameters {
}
