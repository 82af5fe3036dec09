package com.a.a;

/**
 * Stand-in for the crash-report kit handed to {@code a.a.a.a.c_2.a} (not rebuilt).
 */
public class a_2 {
}
