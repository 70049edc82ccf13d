/*
 * Stand-in for AdMob's com.google.android.gms.ads.AdListener (AdMob is an ad service that no
 * registry here serves): the five callbacks that the project's listeners override.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() { }

    public void onAdFailedToLoad(int errorCode) { }

    public void onAdLeftApplication() { }

    public void onAdLoaded() { }

    public void onAdOpened() { }
}
