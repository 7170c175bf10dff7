/*
 * Null-safe checks on strings, arrays and collections, plus number-format tests, with extension
 * functions that forward to the same checks.
 */
package com.galdaro.baselib.util

import android.text.Editable
import android.text.TextUtils

object TextUtil {
    fun isValidate(content: String?): Boolean {
        // Every character up to space, including tabs and newlines, is trimmed, so "  " counts as
        // invalid.
        return if (content != null && "" != content.trim { it <= ' ' }) {
            true
        } else false
    }

    fun isNum(str: String?): Boolean {
        if(!isValidate(str)) return false
        try {
            // Only whole numbers in Long range pass; "1.5" or a 20-digit number throws and returns
            // false.
            str!!.toLong()
        } catch (e: Exception) {
            return false
        }
        return true
    }

    fun isValidate(content: Array<String?>?): Boolean {
        return if (content != null && content.isNotEmpty()) {
            true
        } else false
    }

    fun getString(s: String): String {
        return if (!isValidate(s)) {
            ""
        } else s
    }

    fun isValidate(list: Collection<*>?): Boolean {
        return if (list != null && list.isNotEmpty()) {
            true
        } else false
    }

    fun isEmpty(editableText: Editable): Boolean {
        return TextUtils.isEmpty(editableText)
    }

    fun <T> notEmpty(list: List<T>) = !isEmpty(list)

    fun <T> isEmpty(list: List<T>?) = list == null || list.isEmpty()

    fun isDouble(s: String): Boolean {
        // Leading "00" or "." is rejected before parsing, so "007" and ".5" fail while "0.5"
        // passes.
        if (s.startsWith("00") || s.startsWith(".")) return false
        try {
            s.toDouble()
        } catch (e: Exception) {
            return false
        }
        return true
    }

    /**
     * Only null counts as empty here; the object's contents are not inspected.
     */
    fun isEmpty(obj: Any?) = obj == null

}

fun String?.isValidate() = TextUtil.isValidate(this)

fun Collection<*>?.isValidate() = TextUtil.isValidate(this)
