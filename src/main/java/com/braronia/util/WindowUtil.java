/*
 * Keeps one static WindowManager; each setWindowManager call replaces it, and null clears it.
 */
package com.braronia.util;

import android.view.WindowManager;

/**
 * 保存当前支付页面的window管理器，页面销毁时清空
 *
 */
public class WindowUtil {
	private static WindowManager windowManager;

	public static void setWindowManager(WindowManager wm) {
		windowManager = wm;
	}
}
