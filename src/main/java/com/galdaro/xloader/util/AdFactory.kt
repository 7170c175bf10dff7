/*
 * Picks the ad tool implementation: AlAdTools when defaultAdPlatform is MAX, otherwise IsAdTools.
 */
package com.galdaro.xloader.util

import com.galdaro.xloader.AdPlatform
import com.galdaro.xloader.defaultAdPlatform

object AdFactory {
    fun createAdTools():IAdTool =
        if (defaultAdPlatform == AdPlatform.MAX) AlAdTools()
        else IsAdTools()
}
