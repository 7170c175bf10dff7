package com.galdaro.xlib

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log

data class DanmuBean(
    var id: Long? = null,
    var summary: String,
    var userId: Long? = null,
    var likes: Long? = null,
    var createDate: String? = null,
    var nickName: String? = null,
    var profileImages: String? = null,
    var myLike: Long = 0
) {
    /**
     * Parses profileImages as an Int, falling back to 1 when it is null or not numeric: "3" gives
     * 3, "abc" or null gives 1.
     */
    fun obtainImageRes(): Int = try {
        profileImages?.toInt() ?: 1
    } catch (e: Exception) {
        1
    }

    fun hasLink() = summary.contains(urlRegex)

    /**
     * The first link in the summary, also when it sits among other text.
     */
    fun getLink(): String? {
        return if (hasLink())
            urlRegex.find(summary)?.value
        else null
    }

    fun getColorString(): CharSequence {
        try {
            var mData = fuckWords.joinToString("|", "(", ")") { Regex.escape(it) }
            var newSummary = summary
            // An empty list would join to "()", which matches the empty string and would put "***"
            // between every character; ["a","b"] joins to "(a|b)", each word quoted so that it
            // matches as plain text.
            if (fuckWords.size > 0) {
                val regex = Regex(mData)
                newSummary = summary.replace(regex, "***")
            }
            if (hasLink()) {
                // Colours the first link of the masked text. The span end is exclusive, hence
                // last + 1.
                val range = urlRegex.find(newSummary)?.range!!
                val span = SpannableString(newSummary)
                span.setSpan(
                    ForegroundColorSpan(Color.parseColor("#2999F1")),
                    range.first, range.last + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return span
            }
            return newSummary
        } catch (e: Exception) {
            var mData = fuckWords.joinToString("|", "(", ")") { Regex.escape(it) }
            val regex = Regex(mData)
            val newSummary = summary.replace(regex, "***")
            Log.i("downloadbug", "mData=$mData,summary=$newSummary")
            e.printStackTrace()
        }
        return ""
    }
}
