/*
 * Hosts the payment web page and ends the flow started by PayTask.pay. onCreate lays out a thin
 * progress bar above a WebView. It gzips a pay_body form built from the intent extras and POSTs it
 * to the payment URL, with SslWebClient, ProgressChromeClient and ScaleOnFocusListener attached.
 * Back opens a quit dialog; confirming it sends an encrypted query through PayTask's shared queue,
 * answered by ResponseHandler or SelectErrorListener. The result paths set AppConfig.result and
 * then call notifyObj, which wakes the blocked pay call, destroys the WebView and finishes.
 */
package com.braronia.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.braronia.config.AppConfig;
import com.braronia.crypto.RsaCipher;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.braronia.net.volley.StringRequest;
import com.braronia.parse.ResponseParser;
import com.braronia.util.DialogCallback;
import com.braronia.util.DialogUtils;
import com.braronia.util.DisplayUtil;
import com.braronia.util.GzipUtils;
import com.braronia.util.Logger;
import com.braronia.util.PaymentMessages;
import com.braronia.util.WindowUtil;

public class WebActivity extends Activity implements DialogCallback
{
	WebView mWebView = null;
	ProgressBar mProgressBar;
	/**
	 * Gzipped form body that initWebView posts; stays null if compression failed.
	 */
	private byte[] data;
	ResponseParser responseParser;

	/**
	 * The same lock as PayTask.obj; notifying it releases pay.
	 */
	Object obj = PayTask.obj;
	/**
	 * Query payload from the payInfo extra, replaced by its RSA-encrypted form just before the
	 * query is sent.
	 */
	private String selectInfo;
	private Dialog confirmDialog;
	ProgressDialog progressDialog;
	/**
	 * Set once the query starts, so back presses stop reopening the quit dialog while the result
	 * is pending.
	 */
	private boolean killBack;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏

		// 取得window管理器
		WindowManager wm = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		// 在Activity中保存一份用于销毁操作
		WindowUtil.setWindowManager(wm);

		LinearLayout layout = new LinearLayout(getApplicationContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		layout.setOrientation(LinearLayout.VERTICAL);
		setContentView(layout, layoutParams);

		mWebView = new WebView(this);

		// Seven dp converted to pixels gives the height of the progress strip.
		int progressHeight = DisplayUtil.dpToPx(this, 7.0F);
		mProgressBar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleHorizontal/* 对应我们应用当前主题的某个属性值 */
		);// 设置进度条
		RelativeLayout progressLayout = new RelativeLayout(getApplicationContext());
		RelativeLayout.LayoutParams lpRl = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				progressHeight);
		lpRl.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressLayout.addView(mProgressBar, lpRl);

		// Weight 1 lets the WebView take all the height left below the progress strip.
		layoutParams.weight = 1;
		mWebView.setVisibility(View.VISIBLE);
		layout.addView(progressLayout);
		layout.addView(mWebView, layoutParams);
		// initData must run first because initWebView posts the body it prepares.
		initData();
		// If initData failed, notifyObj has already destroyed the WebView and set it to null, so
		// setup is skipped.
		if (mWebView != null)
		{
			initWebView();
		}
	}

	private void initData()
	{
		responseParser = new ResponseParser();
		Bundle bd = getIntent().getExtras();
		String payBody = bd.getString("payBody");

		selectInfo = bd.getString("payInfo");

		try
		{
			// The body is the form field pay_body carrying the request string, UTF-8 encoded and
			// then gzipped.
			data = GzipUtils.compress(("pay_body=" + payBody).getBytes("utf-8"));
		}
		catch (Exception e)
		{
			Logger.logError(AppConfig.logInfo, e);
			// A compression failure ends the payment as failed with code 7700.
			AppConfig.result = Logger.buildResult(
					"7700",
					PaymentMessages.getMessage(PaymentMessages.FAILED_KEY),
					"", "");
			notifyObj();
		}
	}

	private void initWebView()
	{
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.setHorizontalScrollbarOverlay(true);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.requestFocus();
		mWebView.setVerticalScrollBarEnabled(false);
		WebSettings settings = mWebView.getSettings();
		settings.setDefaultTextEncodingName("utf-8");
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// 是否可以创建新窗口
		settings.setSupportMultipleWindows(false);
		settings.setJavaScriptEnabled(true);
		// 不要保存密码
		settings.setSavePassword(false);
		// 是否可以脚本开启窗口
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 不允许访问文件
		settings.setAllowFileAccess(false);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 开启DOM storage
		settings.setDomStorageEnabled(true);
		// 开启Database storage API功能
		settings.setDatabaseEnabled(true);

		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setLayoutAlgorithm(LayoutAlgorithm.NORMAL);

		mWebView.postUrl(AppConfig.payUrl, data);

		mWebView.setWebChromeClient(new ProgressChromeClient(this));
		mWebView.setWebViewClient(new SslWebClient(this, this));
		// The spinner is shown only while the query is in flight; ResponseHandler dismisses it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(PaymentMessages.getMessage(PaymentMessages.LOADING_KEY));
		progressDialog.setCancelable(false);
		mWebView.setOnFocusChangeListener(new ScaleOnFocusListener(this));

	}

	@Override
	public void confirm()
	{
		// Confirming in the quit dialog does not just close the page; it starts the result query.
		if (confirmDialog != null)
			confirmDialog.dismiss();
		getSelectInfo();
	}

	@Override
	public void cancel()
	{
		if (confirmDialog != null)
			confirmDialog.dismiss();
	}

	@Override
	public void ok()
	{
		// 退出提示只有确认和取消按钮
	}

	@Override
	public void onBackPressed()
	{
		// Once the query has started, back does nothing and the user waits for its outcome.
		if (!killBack)
		{
			giveUpDialog(this);
		}
	}

	/**
	 * 退出提示
	 * 
	 * @param context
	 */
	protected void giveUpDialog(Context context)
	{
		// Created once and reused for every later back press.
		if (confirmDialog == null)
		{
			confirmDialog = DialogUtils.createLightDialog(
					context,
					PaymentMessages.getMessage(PaymentMessages.QUIT_MESSAGE_KEY),
					PaymentMessages.getMessage(PaymentMessages.CANCEL_BUTTON_KEY),
					PaymentMessages.getMessage(PaymentMessages.CONFIRM_BUTTON_KEY), this);
		}
		confirmDialog.show();
	}

	/**
	 * 进行回参查询
	 */
	private void getSelectInfo()
	{
		// Set first, so back is ignored from here on, including on the early branches that finish
		// the activity.
		killBack = true;
		if (TextUtils.isEmpty(selectInfo))
		{
			// Without a query payload there is nothing to ask, so the result is 6600, still
			// processing.
			AppConfig.result = Logger.buildResult(
					"6600",
					PaymentMessages.getMessage(PaymentMessages.PROCESSING_KEY),
					"", "");
			notifyObj();
		}
		else
		{
			// 先去加密
			try
			{
				selectInfo = RsaCipher.encrypt(AppConfig.PUBLIC_KEY,
						selectInfo);
			}
			catch (Exception e)
			{
				Logger.logError(AppConfig.logInfo, e);
				// An encryption failure also reports 6600 and returns before the spinner appears.
				AppConfig.result = Logger.buildResult(
						"6600",
						PaymentMessages.getMessage(PaymentMessages.PROCESSING_KEY),
						"", "");
				notifyObj();
				return;
			}
			// 显示回参查询对话框
			progressDialog.show();
			StringRequest selectRequest = new SelectRequest(this,
					Request.Method.POST,
					AppConfig.selectUrl, new ResponseHandler(this),
					new SelectErrorListener(this), selectInfo);
			Log.e("Constant.SELECTPOST", selectRequest.getUrl());
			// A first attempt that times out after 10 seconds is retried once with 20 seconds
			// (10000 plus 10000 times 1), so failure can take about 30 seconds.
			selectRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
					1, 1f));
			// Uses the queue created by PayTask, so a PayTask must have been constructed before
			// this runs.
			PayTask.queue.add(selectRequest);
		}
	}

	/**
	 * 释放所有资源，并通知解锁
	 */
	@SuppressWarnings("deprecation")
	protected void notifyObj()
	{
		// Callers set AppConfig.result first. pay's loop re-checks it after waking, so a notify
		// while it is still empty only makes pay wait again.
		synchronized (obj)
		{
			obj.notify();
		}

		// The WebView is detached before being destroyed, and the field is nulled so a second call
		// skips this block.
		if (mWebView != null)
		{
			LinearLayout parent = (LinearLayout) mWebView.getParent();
			if (parent != null)
			{
				parent.removeView(mWebView);
			}
			mWebView.removeAllViews();
			mWebView.destroy();
			mWebView = null;
		}
		finish();
	}

	@Override
	protected void onDestroy()
	{
		WindowUtil.setWindowManager(null);
		super.onDestroy();
		// Session cookies left by the payment page are removed once the activity is destroyed.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();

	}

}
