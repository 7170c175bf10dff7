/*
 * Formats a byte count as a short readable size, choosing the largest unit among GB, MB, KB and B
 * that the value reaches.
 */
package com.galdaro.xloader.util

object ByteUtil {

    /**
     * 显示最接近的大小
     */
    fun byteToMB(size: Long): String {
        // Branches are tried top down; in MB and KB, values above 100 drop the decimal, e.g.
        // 157286400 bytes is 150.0 MB and prints "150 MB", while 1572864 prints "1.5 MB".
        // Formatting uses the default locale's decimal separator.
        return when {
            size >= 1024 * 1024 * 1024 -> {
                // 大于1Gb
                String.format("%.1f GB", size.toFloat() / (1024 * 1024 * 1024))
            }
            size >= 1024 * 1024 -> {
                // 大于1Mb 小于1Gb
                if (size.toFloat() / (1024 * 1024) > 100) {
                    String.format("%.0f MB", size.toFloat() / (1024 * 1024))
                } else {
                    String.format("%.1f MB", size.toFloat() / (1024 * 1024))
                }
            }
            // The test is strict here, so exactly 1024 falls through and prints "1024 B".
            size > 1024 -> {
                // 小于1Mb
                if (size.toFloat() / 1024 > 100) {
                    String.format("%.0f KB", size.toFloat() / 1024)
                } else {
                    String.format("%.1f KB", size.toFloat() / 1024)
                }
            }
            else -> {
                String.format("%d B", size)
            }
        }
    }

}
