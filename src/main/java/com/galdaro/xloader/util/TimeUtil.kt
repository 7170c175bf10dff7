/*
 * Formats milliseconds as zero-padded minutes:seconds, or as hours:minutes:seconds from one hour
 * up.
 */
package com.galdaro.xloader.util

object TimeUtil {
    /**
     * 毫秒转时间
     */
    fun millisFormat(millis:Long,separator: String = ":"):String{
        // Integer division drops the sub-second part; for example, 3725000 ms gives 3725 s,
        // printed as 01:02:05. A negative input yields "--".
        val second = millis/1000
        return if (second < 60) {
            "00$separator${insertZero(second)}"
        } else if (second in 60..3599) {
            "${insertZero(second/60)}$separator${insertZero(second%60)}"
        } else if (second in 3600..86399) {
            "${insertZero(second/60/60)}$separator${insertZero(second/60%60)}$separator${insertZero(second%60)}"
        } else if (second in 86400..Long.MAX_VALUE) {
            "${insertZero(second/60/60)}$separator${insertZero(second/60%60)}$separator${insertZero(second%60)}"
        } else {
            "--"
        }
    }

    /**
     * Pads single-digit values with one leading zero.
     */
    private fun insertZero(number:Long):String{
        return if(number.toString().length<2){
            "0$number"
        }else{
            number.toString()
        }
    }
}
