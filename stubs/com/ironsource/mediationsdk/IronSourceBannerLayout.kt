// Stands in for IronSource's IronSourceBannerLayout (com.ironsource.mediationsdk), which is not
// served: an empty layout, as no banner ever loads.
package com.ironsource.mediationsdk

import android.app.Activity
import android.widget.FrameLayout
import com.ironsource.mediationsdk.sdk.BannerListener

class IronSourceBannerLayout(activity: Activity) : FrameLayout(activity) {
    var bannerListener: BannerListener? = null
    var isDestroyed = false
        internal set
}
