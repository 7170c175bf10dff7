// Stands in for Google Mobile Ads' LoadAdError (com.google.android.gms.ads), which is not served.
package com.google.android.gms.ads

class LoadAdError(val code: Int, val message: String) {
    /**
     * Always null here, and responseInfo is a String rather than Google Mobile Ads' ResponseInfo.
     */
    val cause: LoadAdError? = null
    val responseInfo: String? = null

    companion object {
        internal val noFill = LoadAdError(3, "No fill.")
    }
}
