// Stands in for Google Mobile Ads' MediaContent (com.google.android.gms.ads), which is not served.
package com.google.android.gms.ads

/**
 * Empty here, while Google Mobile Ads declares aspect ratio, duration and video accessors.
 */
interface MediaContent
