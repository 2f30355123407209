/*
 * Runs one payment synchronously and returns its result string. pay builds a request body from the
 * merchant string and opens WebActivity with that body and a query payload. It then blocks the
 * calling thread until AppConfig.result becomes non-empty. WebActivity and its listeners write
 * that field and then notify on the shared lock object. Calling pay on the main thread would block
 * the very activity it waits for. All instances share one static RequestQueue, created by the
 * first constructor call.
 */
package com.braronia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.braronia.config.AppConfig;
import com.braronia.crypto.RsaCipher;
import com.android.volley.RequestQueue;
import com.braronia.net.volley.Volley;
import com.braronia.parse.RequestBuilder;
import com.braronia.util.Logger;
import com.braronia.util.PaymentMessages;

public class PayTask
{
	/**
	 * Lock and condition object for handing over AppConfig.result; WebActivity holds the same
	 * reference.
	 */
	static final Object obj = RsaCipher.class;
	private Activity mActivity;
	public static RequestQueue queue;
	public PayTask(Activity activity)
	{
		this.mActivity = activity;
		if (queue == null)
		{
			// The application context keeps the shared queue from holding on to this activity.
			queue = Volley.newRequestQueue(mActivity.getApplicationContext());
		}
	}

	/**
	 * 进行支付
	 */
	public synchronized String pay(String merchantInfo)
	{
		AppConfig.logInfo = Logger.buildLogInfo(merchantInfo);
		String result = null;

		// Cleared first so the wait loop below cannot return a result left over from an earlier
		// payment.
		AppConfig.result = "";
		if (TextUtils.isEmpty(merchantInfo))
		{
			// Empty input returns failure code 7700 without opening any screen.
			result = Logger.buildResult("7700",
					PaymentMessages.getMessage(PaymentMessages.FAILED_KEY),
					"", "");
			return result;
		}
		{
			RequestBuilder requestBuilder = new RequestBuilder(mActivity);

			String request = null;
			try
			{
				request = requestBuilder.buildRequest(merchantInfo);
			}
			catch (Exception e)
			{
				result = Logger.buildResult(
						"7700",
						PaymentMessages.getMessage(PaymentMessages.FAILED_KEY),
						"", "");
				Logger.logError(AppConfig.logInfo, e);
				return result;
			}

			Intent it = new Intent(mActivity, WebActivity.class);
			Bundle bundle = new Bundle();

			bundle.putString("payBody", request);
			bundle.putString("payInfo", Logger.buildSelectInfo(merchantInfo));
			it.putExtras(bundle);

			mActivity.startActivity(it);
			try
			{
				synchronized (obj)
				{
					// 结果非空才算结束：先到的通知与虚假唤醒都不丢
					while (TextUtils.isEmpty(AppConfig.result))
					{
						obj.wait();
					}
					result = AppConfig.result;
				}
			}
			catch (Exception e)
			{
				// If the wait is interrupted, the caller gets code 6600 with the processing
				// message instead of a final result.
				result = Logger.buildResult(
						"6600",
						PaymentMessages.getMessage(PaymentMessages.PROCESSING_KEY),
						"", "");
				Logger.logError(AppConfig.logInfo, e);
			}
			return result;
		}
	}
}
