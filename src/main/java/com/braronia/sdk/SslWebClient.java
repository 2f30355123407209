/*
 * Steers navigation in the payment WebView and turns return URLs into a payment result. A URL
 * containing returnFlag=1 or returnFlag=0 is parsed by the activity's ResponseParser as success or
 * failure. The result is stored in AppConfig.result, and notifyObj then wakes the waiting pay
 * call. Any other URL is loaded in the same WebView. Certificate errors are passed to
 * SslErrorRunnable on the UI thread.
 */
package com.braronia.sdk;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braronia.config.AppConfig;
import com.braronia.util.Logger;
import com.braronia.util.PaymentMessages;

public class SslWebClient extends WebViewClient {
    final WebActivity activity;
    final WebActivity webActivity;

    public SslWebClient(WebActivity webActivity, WebActivity activity) {
        super();
        this.webActivity = webActivity;
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            // returnFlag=1 is checked first, so a URL carrying both flags counts as success.
            if (url.contains("returnFlag=1")) {
                handleReturnUrl(url, true);
            } else if (url.contains("returnFlag=0")) {
                handleReturnUrl(url, false);
            } else {
                webActivity.mWebView.loadUrl(url);
            }
        }
        // Returning true means the WebView never navigates on its own; an empty URL is simply
        // dropped.
        return true;
    }

    // 处理返回页面的结果
    private void handleReturnUrl(String url, boolean success) {
        String result = webActivity.responseParser.parseQueryData(url, success);
        if (!TextUtils.isEmpty(result)) {
            AppConfig.result = result;
        } else {
            // An empty parse result still ends the wait, with code 6600 and the processing
            // message.
            AppConfig.result = Logger.buildResult(
                    "6600",
                    PaymentMessages.getMessage(PaymentMessages.PROCESSING_KEY), "",
                    "");
        }
        webActivity.notifyObj();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
            SslError error) {
        // runOnUiThread makes the warning dialog get created and shown on the main thread.
        activity.runOnUiThread(new SslErrorRunnable(this, handler));
    }
}
