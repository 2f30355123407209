/*
 * Converts dp to pixels using the display density, rounding to the nearest pixel.
 */
package com.braronia.util;

import android.content.Context;

public class DisplayUtil {
	/**
	 * dp转换成px
	 */
	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before truncation rounds: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
