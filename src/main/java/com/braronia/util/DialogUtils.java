/*
 * Builds two confirmation dialogs in code, both sized from the screen width: a light one with
 * confirm and cancel buttons, and a dark one with a single ok button. Both stack a message row, a
 * 2-pixel divider and a button row in a vertical LinearLayout. They pass taps to the
 * DialogCallback without dismissing the dialog, so the callback decides whether it closes. Neither
 * method calls show(); the caller must.
 */
package com.braronia.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

public class DialogUtils {
	public static Dialog createLightDialog(final Context context, final String message,
			final String cancelButton, final String okButton, final DialogCallback callback) {

		final DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		final int screenWidth = dm.widthPixels;
		// The dialog is 80% of the screen wide and its height is 40% of that width. For a
		// 1080-pixel screen that gives 864 by 345 (345.6 truncated), and each of the message and
		// button rows is 172 pixels tall.
		final int dialogWidth = (int) (screenWidth * 0.8);
		final int dialogHeight = (int) (dialogWidth * 0.4);

		// title
		final Dialog dialog = new Dialog(context);
		// Taps outside the window do not dismiss it; setCancelable is left unchanged here.
		dialog.setCanceledOnTouchOutside(false);
		// This must come before setContentView, because window features cannot be requested once
		// content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		final LinearLayout dlgView = new LinearLayout(context);
		final LinearLayout.LayoutParams llparam = new LinearLayout.LayoutParams(dialogWidth,
				dialogHeight);
		dlgView.setOrientation(LinearLayout.VERTICAL);

		final TextView dlgTitleText = new TextView(context);
		dlgTitleText.setHeight((int) (dialogHeight * 0.5));
		dlgTitleText.setWidth(dialogWidth);
		dlgTitleText.setBackgroundColor(Color.parseColor("#ffffff"));
		dlgTitleText.setText(message);
		dlgTitleText.setTextColor(Color.parseColor("#262626"));
		dlgTitleText.setGravity(Gravity.CENTER);
		dlgView.addView(dlgTitleText);

		final TextView dlgSplitText = new TextView(context);
		dlgSplitText.setHeight(2);
		dlgSplitText.setWidth(dialogWidth);
		dlgSplitText.setBackgroundColor(Color.parseColor("#dddddd"));
		dlgView.addView(dlgSplitText);

		final LinearLayout optionView = new LinearLayout(context);
		final LayoutParams optionParam = new LayoutParams(dialogWidth, (int) (dialogHeight * 0.5));
		optionView.setOrientation(LinearLayout.HORIZONTAL);

		final TextView okPay = new TextView(context);
		okPay.setBackgroundColor(Color.parseColor("#ffffff"));
		okPay.setHeight((int) (dialogHeight * 0.5));
		okPay.setWidth((int) (dialogWidth * 0.5));
		okPay.setText(okButton);
		okPay.setTextColor(Color.parseColor("#262626"));
		okPay.setGravity(Gravity.CENTER);
		optionView.addView(okPay);
		// The left button reaches callback.confirm through ConfirmClickListener.
		okPay.setOnClickListener(new ConfirmClickListener(callback));

		final TextView splitView = new TextView(context);
		splitView.setHeight((int) (dialogHeight * 0.5));
		splitView.setWidth(2);
		splitView.setBackgroundColor(Color.parseColor("#dddddd"));
		splitView.setGravity(Gravity.CENTER_VERTICAL);
		optionView.addView(splitView);

		final TextView noPay = new TextView(context);
		noPay.setBackgroundColor(Color.parseColor("#ffffff"));
		noPay.setHeight((int) (dialogHeight * 0.5));
		noPay.setWidth((int) (dialogWidth * 0.5));
		noPay.setText(cancelButton);
		noPay.setTextColor(Color.parseColor("#262626"));
		noPay.setGravity(Gravity.CENTER);
		optionView.addView(noPay);
		// The right button calls callback.cancel, and a null callback makes the tap do nothing.
		noPay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback == null) {
					return;
				}
				callback.cancel();
			}
		});

		dlgView.addView(optionView, optionParam);
		// Gives the root layout the computed width and height instead of letting it wrap its text.
		dialog.setContentView(dlgView, llparam);

		return dialog;
	}

	/**
	 * Uses the same sizing and row structure as the light variant, but with dark colors, a colored
	 * divider and one ok button.
	 */
	public static Dialog createDarkDialog(final Context context, final String message,
			final String okButton, final DialogCallback callback) {

		final DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		final int screenWidth = dm.widthPixels;
		final int dialogWidth = (int) (screenWidth * 0.8);
		final int dialogHeight = (int) (dialogWidth * 0.4);

		// title
		final Dialog dialog = new Dialog(context);
		dialog.setCanceledOnTouchOutside(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		final LinearLayout dlgView = new LinearLayout(context);
		final LinearLayout.LayoutParams llparam = new LinearLayout.LayoutParams(dialogWidth,
				dialogHeight);
		dlgView.setOrientation(LinearLayout.VERTICAL);

		final TextView dlgTitleText = new TextView(context);
		dlgTitleText.setHeight((int) (dialogHeight * 0.5));
		dlgTitleText.setWidth(dialogWidth);
		dlgTitleText.setBackgroundColor(Color.parseColor("#282828"));
		dlgTitleText.setText(message);
		dlgTitleText.setTextColor(Color.parseColor("#ffffff"));
		dlgTitleText.setGravity(Gravity.CENTER);
		dlgView.addView(dlgTitleText);

		final TextView dlgSplitText = new TextView(context);
		dlgSplitText.setHeight(2);
		dlgSplitText.setWidth(dialogWidth);
		dlgSplitText.setBackgroundColor(Color.parseColor("#32ACD8"));
		dlgView.addView(dlgSplitText);

		final LinearLayout optionView = new LinearLayout(context);
		final LayoutParams optionParam = new LayoutParams(dialogWidth, (int) (dialogHeight * 0.5));
		optionView.setOrientation(LinearLayout.HORIZONTAL);

		final TextView okPay = new TextView(context);
		okPay.setBackgroundColor(Color.parseColor("#282828"));
		okPay.setHeight((int) (dialogHeight * 0.5));
		// With no cancel button, the single ok button spans the whole dialog width.
		okPay.setWidth(dialogWidth);
		okPay.setText(okButton);
		okPay.setTextColor(Color.parseColor("#ffffff"));
		okPay.setGravity(Gravity.CENTER);
		optionView.addView(okPay);
		// Calls callback.ok, not confirm, so DialogCallback implementations handle this dialog's
		// button separately from the light dialog's.
		okPay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback == null) {
					return;
				}
				callback.ok();
			}
		});

		dlgView.addView(optionView, optionParam);
		dialog.setContentView(dlgView, llparam);

		return dialog;
	}
}
