/*
 * Declares an empty class whose only content is its type.
 */
package com.galdaro.xloader

class FragmentChangeEvent {
}
