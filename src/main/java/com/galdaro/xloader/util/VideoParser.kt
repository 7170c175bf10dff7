/*
 * Declares an empty singleton object with no members or behavior.
 */
package com.galdaro.xloader.util

object VideoParser{

}
