/*
 * Callbacks a payment dialog invokes for its confirm, cancel and ok buttons.
 */
package com.braronia.util;

/**
 * 对话框按钮回调
 *
 */
public interface DialogCallback {
	void confirm();

	void cancel();

	void ok();
}
