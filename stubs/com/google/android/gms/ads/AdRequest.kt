// Stands in for Google Mobile Ads' AdRequest (com.google.android.gms.ads), which is not served.
package com.google.android.gms.ads

class AdRequest private constructor() {
    /**
     * Google Mobile Ads' Builder also offers addKeyword, setContentUrl and more.
     */
    class Builder {
        fun build() = AdRequest()
    }
}
