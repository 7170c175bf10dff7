// Stands in for SafeDK's Logger (com.safedk.android.utils), which is not served.
package com.safedk.android.utils

import android.util.Log

object Logger {
    fun d(msg: String) {
        Log.d("SafeDK", msg)
    }
}
