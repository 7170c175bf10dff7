// Stands in for Google Mobile Ads' AdListener (com.google.android.gms.ads): play-services-ads has no
// served version with usable classes.
package com.google.android.gms.ads

/**
 * Unlike Google Mobile Ads, this AdListener has only onAdFailedToLoad, with no onAdLoaded,
 * onAdClicked or other callbacks.
 */
abstract class AdListener {
    open fun onAdFailedToLoad(error: LoadAdError) {
    }
}
