// Stands in for SafeDK's DexBridge (com.safedk.android.internal), which is not served; nothing to hook.
package com.safedk.android.internal

import android.app.Application

object DexBridge {
    fun appClassOnCreateBefore(application: Application) {
    }
}
