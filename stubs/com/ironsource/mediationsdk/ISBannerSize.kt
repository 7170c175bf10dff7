// Stands in for IronSource's ISBannerSize (com.ironsource.mediationsdk), which is not served.
package com.ironsource.mediationsdk

enum class ISBannerSize { LARGE, RECTANGLE }
