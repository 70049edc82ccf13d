/*
 * Keeps link navigation inside the WebView: each URL loads into the same view, and returning true
 * marks the navigation as handled by the app.
 */
package com.branelia.mobiledatascheduler;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ExternalLinkWebViewClient extends WebViewClient {

    final MobileDataScheduler scheduler;

    ExternalLinkWebViewClient (MobileDataScheduler mds) {
        scheduler = mds;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
    }

}
