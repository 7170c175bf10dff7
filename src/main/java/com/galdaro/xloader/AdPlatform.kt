/*
 * Lists the two ad platform choices, MAX and IS.
 */
package com.galdaro.xloader

enum class AdPlatform {
    MAX,IS
}
