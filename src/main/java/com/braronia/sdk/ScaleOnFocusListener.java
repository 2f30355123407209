package com.braronia.sdk;

import android.view.View;

class ScaleOnFocusListener implements View.OnFocusChangeListener {
    final WebActivity activity;

    ScaleOnFocusListener(WebActivity a) {
        activity = a;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (b) {
            try {
                activity.mWebView.setInitialScale(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
