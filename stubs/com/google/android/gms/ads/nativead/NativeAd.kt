// Stands in for Google Mobile Ads' NativeAd (com.google.android.gms.ads.nativead), which is not
// served; the stand-in AdLoader never creates one.
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable
import com.google.android.gms.ads.MediaContent

abstract class NativeAd {
    abstract val headline: String?
    abstract val callToAction: String?
    abstract val icon: Image?
    abstract val mediaContent: MediaContent?

    abstract class Image {
        // Google Mobile Ads' Image also offers uri and scale.
        abstract val drawable: Drawable?
    }
}
