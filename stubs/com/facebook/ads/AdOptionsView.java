/*
 * Stand-in for Facebook's Audience Network SDK, which loads its ads from Facebook's ad servers that no
 * machine here reaches. No ad loads by itself: only a test's own call delivers one to the listener.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** The AdChoices mark of a native ad. */
public class AdOptionsView extends TextView {
    public final NativeAd nativeAd;

    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        this.nativeAd = nativeAd;
        setText("AdChoices");
    }
}
