/*
 * Stand-in for Facebook's Audience Network SDK, which loads its ads from Facebook's ad servers that no
 * machine here reaches. No ad loads by itself: only a test's own call delivers one to the listener.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** A native ad: its texts are whatever the test that delivers it sets. */
public class NativeAd implements Ad {
    public final Context context;
    public final String placementId;
    public LoadAdConfig<NativeAdListener> request;
    public String advertiserName;
    public String adBodyText;
    public String adSocialContext;
    public String adCallToAction;
    /**
     * A fixed English text; the SDK returns this label in the device's language.
     */
    public String sponsoredTranslation = "Sponsored";
    public View registeredView;
    public List<View> clickableViews;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public LoadAdConfig<NativeAdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public void loadAd(LoadAdConfig<NativeAdListener> request) {
        this.request = request;
    }

    /** A test's own call: the requested ad arrives with the given texts. */
    public void deliverAd(String advertiserName, String adBodyText, String adSocialContext, String adCallToAction) {
        this.advertiserName = advertiserName;
        this.adBodyText = adBodyText;
        this.adSocialContext = adSocialContext;
        this.adCallToAction = adCallToAction;
        request.listener.onAdLoaded(this);
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAdBodyText() {
        return adBodyText;
    }

    public String getAdSocialContext() {
        return adSocialContext;
    }

    public boolean hasCallToAction() {
        return adCallToAction != null;
    }

    public String getAdCallToAction() {
        return adCallToAction;
    }

    public String getSponsoredTranslation() {
        return sponsoredTranslation;
    }

    /**
     * Only records the views; the SDK also makes them open the ad when clicked and tracks
     * impressions.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
        this.registeredView = view;
        this.clickableViews = clickableViews;
    }

    public void destroy() {
        request = null;
        unregisterView();
    }

    public void unregisterView() {
        this.registeredView = null;
        this.clickableViews = null;
    }
}
