/*
 * Stand-in for Facebook's Audience Network SDK, which loads its ads from Facebook's ad servers that no
 * machine here reaches. No ad loads by itself: only a test's own call delivers one to the listener.
 */
package com.facebook.ads;

/** What every ad is: the listeners receive it. */
public interface Ad {
    /** Releases the ad: no listener call follows. */
    void destroy();
}
