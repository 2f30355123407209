/*
 * Ends a payment as "processing" when the order query fails. It closes any visible progress
 * dialog, logs the Volley error with the merchant info in AppConfig.logInfo, and stores a result
 * of status 6600 with empty code and resData. It then wakes the thread blocked in pay, which reads
 * AppConfig.result.
 */
package com.braronia.sdk;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.braronia.config.AppConfig;
import com.braronia.util.Logger;
import com.braronia.util.PaymentMessages;

/**
 * 订单查询失败时，结果为处理中
 */
class SelectErrorListener implements Response.ErrorListener {
    final WebActivity activity;

    SelectErrorListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Checking isShowing skips a dialog that was created but never shown or is already gone.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Logger.logError(AppConfig.logInfo, error);
        AppConfig.result = Logger.buildResult(
                "6600",
                PaymentMessages.getMessage(PaymentMessages.PROCESSING_KEY), "",
                "");
        activity.notifyObj();
    }
}
