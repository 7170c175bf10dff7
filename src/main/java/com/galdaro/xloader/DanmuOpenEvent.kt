/*
 * Declares an event object built with an isOpen flag that it does not keep.
 */
package com.galdaro.xloader

class DanmuOpenEvent(isOpen:Boolean){}
