/*
 * Keeps link navigation inside the WebView: each URL loads into the same view, and returning true
 * marks it as handled.
 */
package com.branelia.mobiledatascheduler;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LinkWebViewClient extends WebViewClient {

    final MobileDataScheduler scheduler;

    LinkWebViewClient (MobileDataScheduler mds) {
        scheduler = mds;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
