/*
 * Declares an empty class, so only its type can carry meaning.
 */
package com.galdaro.xlib

class TokenOutEvent {
}
