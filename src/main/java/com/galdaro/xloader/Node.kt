/*
 * A trie node holding one character as a String, with children created lazily.
 */
package com.galdaro.xloader

class Node(val char : String){
    var childNode : ArrayList<Node>? = null
}
