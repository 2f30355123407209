/*
 * Handles the buttons of the certificate-warning dialog. Both ok and cancel dismiss it, set
 * failure code 7700 and wake the waiting payment; confirm does nothing.
 */
package com.braronia.sdk;

import com.braronia.config.AppConfig;
import com.braronia.util.DialogCallback;
import com.braronia.util.Logger;
import com.braronia.util.PaymentMessages;

public class SslDialogListener implements DialogCallback {
   private SslErrorRunnable owner;

public SslDialogListener(SslErrorRunnable owner) {
    this.owner = owner;
}
	@Override
	public void confirm() {
		
	}

	@Override
	public void cancel() {
		owner.dialog.dismiss();
		AppConfig.result = Logger.buildResult("7700", PaymentMessages.getMessage(PaymentMessages.FAILED_KEY), "", "");
		// The activity is reached through the runnable's client, so the owning SslErrorRunnable
		// must already have built its dialog.
		owner.client.activity.notifyObj();
	}

	@Override
	public void ok() {
		cancel();
	}

}
