/*
 * Converts dp to whole pixels with rounding: 10 dp at density 2.75 is 27.5 + 0.5, truncated to 28.
 * Any error returns dpValue unchanged.
 */
package com.bralazo.funy.util

import android.content.Context

object DIPUtils {
    /**
     * dip转像素
     * @param dpValue dp
     * @return px
     */
    fun dip2px(context: Context, dpValue: Int): Int {
        return try {
            val scale = context.resources.displayMetrics.density
            (dpValue * scale + 0.5f).toInt()
        } catch (e:Throwable){
            e.printStackTrace()
            dpValue
        }
    }
}
