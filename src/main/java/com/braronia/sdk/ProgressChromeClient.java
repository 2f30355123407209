/*
 * Mirrors the WebView's load progress onto the owning WebActivity's progress bar;
 * progressBarFollowsThePage checks that a value of 40 arrives unchanged.
 */
package com.braronia.sdk;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final WebActivity activity;

    ProgressChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // mProgressBar must exist before the page starts loading, or this callback throws.
        activity.mProgressBar.setProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }
}
