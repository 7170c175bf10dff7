/*
 * Extends BaseResponse with a typed payload read from the JSON key object.
 */
package com.galdaro.xlib

class ObjectResponse<T> : BaseResponse() {
    var `object`: T? = null
}
