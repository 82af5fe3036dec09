package com.b.a.a.a;

/**
 * Part of the small replacement of the update-check library (not served): why a check failed.
 */
public enum a_2 {
    /** No feed URL is set. */
    NO_URL,
    /** The feed could not be fetched. */
    NETWORK,
    /** The feed could not be read. */
    BAD_FEED
}
