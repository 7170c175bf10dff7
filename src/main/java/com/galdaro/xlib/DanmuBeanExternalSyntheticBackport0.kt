/*
 * Declares an empty internal class with no members, fields or behaviour.
 */
package com.galdaro.xlib

internal class DanmuBeanExternalSyntheticBackport0
