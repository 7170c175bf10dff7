/*
 * Writes each received length into a shared LongRef that the caller reads afterwards.
 */
package com.galdaro.xloader.fragment

import kotlin.jvm.internal.Ref

class HandleMimeTypeLengthCallback(private val conentLenght:Ref.LongRef):(Long) -> Unit {
    override fun invoke(length: Long) {
        conentLenght.element = length
    }

}
