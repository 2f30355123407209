/*
 * Volley string request for the order query: getParams turns the constructor's payInfo into a form
 * body with that single field, and the listeners receive the answer.
 */
package com.braronia.sdk;

import com.android.volley.Response;
import com.braronia.net.volley.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单查询请求，以表单字段payInfo提交加密后的查询信息
 */
class SelectRequest extends StringRequest {
    private final String payInfo;

    SelectRequest(WebActivity activity, int method, String url, Response.Listener listener,
            Response.ErrorListener errorListener, String payInfo) {
        super(method, url, listener, errorListener);
        this.payInfo = payInfo;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        // The server reads the field by this exact name; PaymentServer.select scans the body for
        // "payInfo=".
        params.put("payInfo", payInfo);
        return params;
    }
}
