/*
 * Forwards a tap on the light dialog's confirm button to DialogCallback.confirm, and does nothing
 * when the callback is null.
 */
package com.braronia.util;

import android.view.View;
import android.view.View.OnClickListener;

class ConfirmClickListener implements OnClickListener {

	private final DialogCallback callback;

	ConfirmClickListener(final DialogCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(final View v) {
		if (callback == null) {
			return;
		}

		callback.confirm();
	}
}
