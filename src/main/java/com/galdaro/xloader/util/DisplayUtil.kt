/*
 * Converts dp to px, rounding half up: 10 dp at density 2.75 gives 28.
 */
package com.galdaro.xloader.util

import android.content.Context

object DisplayUtil {
    fun dip2px(context: Context, dipValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dipValue * scale + 0.5f).toInt()
    }
}
