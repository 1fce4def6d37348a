/*
 * Stand-in for Facebook's Audience Network SDK, which loads its ads from Facebook's ad servers that no
 * machine here reaches. No ad loads by itself: only a test's own call delivers one to the listener.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner: a view that shows nothing until a test delivers an ad. */
public class AdView extends FrameLayout implements Ad {
    public final String placementId;
    public final AdSize adSize;
    public LoadAdConfig<AdListener> request;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public LoadAdConfig<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    /**
     * Only keeps the request; the SDK's loadAd fetches a banner, while here only deliverAd()
     * reaches the listener.
     */
    public void loadAd(LoadAdConfig<AdListener> request) {
        this.request = request;
    }

    public void destroy() {
        request = null;
        removeAllViews();
    }

    /** A test's own call: the requested banner arrives. */
    public void deliverAd() {
        request.listener.onAdLoaded(this);
    }
}
