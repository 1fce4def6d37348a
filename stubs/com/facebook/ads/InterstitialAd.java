/*
 * Stand-in for Facebook's Audience Network SDK, which loads its ads from Facebook's ad servers that no
 * machine here reaches. No ad loads by itself: only a test's own call delivers one to the listener.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public final Context context;
    public final String placementId;
    public LoadAdConfig<InterstitialAdListener> request;
    public boolean loaded;
    public boolean showing;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public LoadAdConfig<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    /**
     * Only keeps the request; the SDK's loadAd fetches an ad, while here only deliverAd() marks it
     * loaded.
     */
    public void loadAd(LoadAdConfig<InterstitialAdListener> request) {
        this.request = request;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        showing = true;
        request.listener.onInterstitialDisplayed(this);
        return true;
    }

    public void destroy() {
        request = null;
        loaded = false;
        showing = false;
    }

    /** A test's own call: the requested interstitial arrives. */
    public void deliverAd() {
        loaded = true;
        request.listener.onAdLoaded(this);
    }

    /** A test's own call: the user closes the interstitial that is showing; it is used up. */
    public void dismiss() {
        showing = false;
        loaded = false;
        request.listener.onInterstitialDismissed(this);
    }
}
