// Stands in for Google Mobile Ads' VideoOptions (com.google.android.gms.ads), which is not served.
package com.google.android.gms.ads

class VideoOptions private constructor() {
    class Builder {
        /**
         * The flag is ignored here; Google Mobile Ads keeps it for video ads.
         */
        fun setStartMuted(startMuted: Boolean) = this

        fun build() = VideoOptions()
    }
}
