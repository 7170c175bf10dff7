// Stands in for Google Mobile Ads' NativeAdOptions (com.google.android.gms.ads.nativead), which is
// not served.
package com.google.android.gms.ads.nativead

import com.google.android.gms.ads.VideoOptions

class NativeAdOptions private constructor() {
    class Builder {
        /**
         * The options are ignored here; Google Mobile Ads keeps them.
         */
        fun setVideoOptions(videoOptions: VideoOptions) = this

        fun build() = NativeAdOptions()
    }
}
