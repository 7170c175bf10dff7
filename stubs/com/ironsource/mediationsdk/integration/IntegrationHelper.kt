// Stands in for IronSource's IntegrationHelper (com.ironsource.mediationsdk.integration), which is
// not served.
package com.ironsource.mediationsdk.integration

import android.app.Activity
import android.util.Log

object IntegrationHelper {
    fun validateIntegration(activity: Activity) {
        Log.i("IntegrationHelper", "IronSource stand-in: no adapters to validate")
    }
}
