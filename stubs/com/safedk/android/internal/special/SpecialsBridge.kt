// Stands in for SafeDK's SpecialsBridge (com.safedk.android.internal.special), which is not served.
package com.safedk.android.internal.special

import com.applovin.mediation.ads.MaxAdView

object SpecialsBridge {
    fun maxAdViewDestroy(adView: MaxAdView) {
        adView.destroy()
    }
}
