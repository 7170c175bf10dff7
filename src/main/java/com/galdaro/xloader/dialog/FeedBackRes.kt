/*
 * Lists the feedback reasons as string resources. FeedBackDialog builds one selectable row per
 * constant, in declaration order.
 */
package com.galdaro.xloader.dialog

import androidx.annotation.StringRes
import com.galdaro.xloader.R

enum class FeedBackRes(@StringRes val id:Int){
    Res1(R.string.brower_error),
    Res2(R.string.not_find_video_resource),
    Res3(R.string.ad_too_much),
    Res4(R.string.other)
}
