/*
 * Builds the strings the SDK exchanges and wraps Log.e. It produces the result JSON returned to
 * the merchant, the order-query JSON, the 3DES-encrypted form of a JSON object, and the log
 * prefix. JSON errors are logged rather than thrown, so the builders return whatever was put
 * before the failure.
 */
package com.braronia.util;

import android.util.Log;

import com.braronia.config.AppConfig;
import com.braronia.crypto.TripleDesCipher;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结果与请求数据的组装，以及日志
 *
 */
public class Logger {

	/**
	 * 组装返回给商户的结果
	 */
	public static String buildResult(String status, String message, String code, String resData) {
		JSONObject json = new JSONObject();
		try {
			json.put("status", status);
			json.put("message", message);
			json.put("code", code);
			json.put("resData", resData);
		} catch (JSONException e) {
			logException(AppConfig.LOG_TAG, e);
		}
		// When a put fails, the object is returned with only the fields added before it.
		return json.toString();
	}

	/**
	 * URL编码后3des加密
	 */
	public static String encodeData(JSONObject json) {
		try {
			// URL-encoding happens before encryption, so the receiver must decrypt first and then
			// URL-decode, as PaymentServer.pay does.
			return TripleDesCipher.encrypt(AppConfig.DES_KEY, URLEncoder.encode(json.toString(), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			logException(AppConfig.LOG_TAG, e);
			// Callers get null here rather than an exception and must handle it.
			return null;
		}
	}

	/**
	 * 订单查询信息
	 */
	public static String buildSelectInfo(String info) {
		JSONObject json = new JSONObject();
		try {
			json.put("externalInfo", info);
		} catch (JSONException e) {
			logException(AppConfig.LOG_TAG, e);
		}
		return json.toString();
	}

	public static String buildLogInfo(String info) {
		return "merchantInfo=" + info;
	}

	public static void logError(String logInfo, Exception e) {
		Log.e(AppConfig.LOG_TAG, logInfo, e);
	}

	public static void logException(String tag, Exception e) {
		// String.valueOf turns a null exception message into the text "null".
		Log.e(tag, String.valueOf(e.getMessage()), e);
	}
}
