// Stands in for Google Mobile Ads' AdSize (com.google.android.gms.ads), which is not served.
package com.google.android.gms.ads

import android.content.Context

class AdSize(val width: Int, val height: Int) {
    companion object {
        /**
         * The height is always 50 here, while Google Mobile Ads derives it from the device's
         * screen.
         */
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }
}
