/*
 * Event object exposing a fixed show flag through isShow().
 */
package com.galdaro.xloader

class ExitDialogEvent(private val isShow:Boolean) {
    fun isShow(): Boolean {
        return isShow
    }
}
