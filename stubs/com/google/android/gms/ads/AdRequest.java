/*
 * Stand-in for AdMob's com.google.android.gms.ads.AdRequest: a request built by its Builder, and
 * the network error code that the interstitial listener retries on.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
