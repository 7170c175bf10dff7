/*
 * Wraps one page of results; pageData is null until set.
 */
package com.galdaro.xlib

class PageDataBean<T> {
    var pageData: List<T>? = null
}
