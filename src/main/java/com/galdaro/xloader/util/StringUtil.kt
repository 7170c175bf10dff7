/*
 * Parses hex text into bytes, two digits per byte.
 */
package com.galdaro.xloader.util

object StringUtil {
    /**
     * "0a1B" gives [0x0a, 0x1b]; an odd length drops the last digit.
     */
    @JvmStatic
    fun hexStringToByteArray(s: String): ByteArray {
        val data = ByteArray(s.length / 2)
        for (i in data.indices) {
            // Values above 0x7f wrap on toByte, so "ff" gives -1. A pair that is not hex throws
            // NumberFormatException.
            data[i] = s.substring(i * 2, i * 2 + 2).toInt(16).toByte()
        }
        return data
    }
}
