/*
 * Shows, on the UI thread, a dialog warning about the site's security certificate, creating it
 * once per runnable. Its listener ends the payment as failed.
 */
package com.braronia.sdk;

import android.app.Dialog;
import android.webkit.SslErrorHandler;

import com.braronia.util.DialogUtils;

public class SslErrorRunnable  implements Runnable {
	final SslErrorHandler handler; 
	final SslWebClient client;
	Dialog  dialog;

SslErrorRunnable(SslWebClient client,SslErrorHandler handler) {
	this.client = client;
	this.handler = handler;
	
}

@Override
public void run() {

	if (dialog == null) {
		dialog = DialogUtils.createDarkDialog(client.activity, "网站的安全证书有问题！",  "确定", new SslDialogListener(this));
		// Non-cancelable, so back presses or outside taps cannot close it without going through
		// the listener.
		dialog.setCancelable(false);
	}
	dialog.show();
} }
