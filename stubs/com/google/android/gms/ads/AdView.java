/*
 * Stand-in for AdMob's com.google.android.gms.ads.AdView: a plain View that a layout holds in the
 * banner's place. loadAd fetches nothing and reports onAdLoaded to its listener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class AdView extends View {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        // Synchronous here, unlike the library, which calls back later.
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }
}
