/*
 * An open base for responses: a success flag, a message and a nullable code, defaulting to false,
 * empty and 0.
 */
package com.galdaro.xlib

open class BaseResponse{
    var success = false
    var message = ""
    var code:Int? = 0
}
