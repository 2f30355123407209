/*
 * Handles the query response for WebActivity. It dismisses the progress dialog and stores a result
 * in AppConfig.result. It then calls notifyObj, which wakes the waiting pay call and closes the
 * activity.
 */
package com.braronia.sdk;

import android.text.TextUtils;

import com.braronia.config.AppConfig;
import com.android.volley.Response;
import com.braronia.util.Logger;
import com.braronia.util.PaymentMessages;

class ResponseHandler implements Response.Listener {
    final WebActivity activity;

    ResponseHandler(WebActivity activity) {
        this.activity = activity;
    }

    public void onResponse(String response) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (!TextUtils.isEmpty(response)) {
            AppConfig.result = activity.responseParser
                    .parseResponse(response);
            activity.notifyObj();
        } else {
            // An empty body becomes code 6600 with the processing message, so the waiter still
            // wakes with a non-empty result.
            AppConfig.result = Logger.buildResult(
                    "6600",
                    PaymentMessages.getMessage(PaymentMessages.PROCESSING_KEY), "",
                    "");
            activity.notifyObj();
        }
    }

    @Override
    public void onResponse(Object response) {
        // Volley delivers an Object; the cast relies on StringRequest having produced a String.
        onResponse((String) response);
    }
}
