/*
 * Stand-in for Facebook's Audience Network SDK, which loads its ads from Facebook's ad servers that no
 * machine here reaches. No ad loads by itself: only a test's own call delivers one to the listener.
 */
package com.facebook.ads;

public class AdSettings {
    /** Test devices only matter to Facebook's servers, which the stand-in never asks. */
    public static void addTestDevice(String deviceHash) {
    }
}
