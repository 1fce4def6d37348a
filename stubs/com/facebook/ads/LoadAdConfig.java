/*
 * Stand-in for Facebook's Audience Network SDK, which loads its ads from Facebook's ad servers that no
 * machine here reaches. No ad loads by itself: only a test's own call delivers one to the listener.
 */
package com.facebook.ads;

/** The load request an ad's buildLoadAdConfig() builds: it carries the listener. */
public class LoadAdConfig<L extends AdListener> {
    public L listener;

    public LoadAdConfig<L> withAdListener(L listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Returns itself; the SDK's builder makes a separate config object.
     */
    public LoadAdConfig<L> build() {
        return this;
    }
}
