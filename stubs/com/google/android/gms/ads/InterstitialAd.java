/*
 * Stand-in for AdMob's com.google.android.gms.ads.InterstitialAd: loadAd fetches nothing and
 * reports onAdLoaded to its listener; show() shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) { }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        // Synchronous here, unlike the library.
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public void show() { }
}
