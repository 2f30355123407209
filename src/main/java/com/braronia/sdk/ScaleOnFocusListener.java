/*
 * Resets the payment WebView's initial scale each time it gains focus.
 */
package com.braronia.sdk;

import android.view.View;

class ScaleOnFocusListener implements View.OnFocusChangeListener {
    final WebActivity activity;

    ScaleOnFocusListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            try {
                // A scale of 0 returns initial zoom to the WebView's default; any failure is only
                // printed.
                activity.mWebView.setInitialScale(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
