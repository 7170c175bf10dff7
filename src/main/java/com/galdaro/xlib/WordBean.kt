/*
 * Holds the sensitiveWord list as an immutable data record.
 */
package com.galdaro.xlib

data class WordBean(val sensitiveWord: List<String>)
