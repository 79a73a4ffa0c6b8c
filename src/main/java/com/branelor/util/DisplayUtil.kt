/*
 * Converts dp to pixels by multiplying by the screen density and rounding, so 120 dp at density 2
 * gives 240.
 */
package com.branelor.util

import android.content.Context

object DisplayUtil {
    fun dpToPx(context: Context, dp: Int): Int = Math.round(dp * context.resources.displayMetrics.density)
}
