package com.galdaro.baselib.util

/**
 * SpHelper's stored wrapper: the value, its lifetime in seconds and its write time in milliseconds.
 * The no-argument constructor and the setters let fastjson read it back.
 */
class SpSaveModel<T>(
    var saveTime: Int,
    var value: T,
    var currentTime: Long
) {
    @Suppress("UNCHECKED_CAST")
    constructor() : this(0, null as T, 0)
}
