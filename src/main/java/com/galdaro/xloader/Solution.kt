/*
 * Finds the longest common prefix by building a character trie of all strings and walking it from
 * the root while each level has exactly one child. For ["flower","flow","flight"] the walk takes f
 * and l, then meets o and i, and returns "fl".
 */
package com.galdaro.xloader

class Solution {

    fun longestCommonPrefix(strs: Array<String>): String {
        var common = ""
        val root = Node("")
        for (i in 0..strs.lastIndex){
            addNode(root,strs[i])
        }
        // the trie marks no word ends, so stop at the shortest string
        val minLength = strs.minOfOrNull { it.length } ?: 0
        var nodeList = root.childNode
        // A non-null child list always holds at least one node, so nodeList[0] is safe. An empty
        // array gives minLength 0 and returns "".
        while (nodeList != null && nodeList.size < 2 && common.length < minLength){
            common += nodeList[0].char
            nodeList = nodeList[0].childNode
        }
        return common
    }

    fun addNode(root :Node ,str :String){
        var tempRoot = root
        for (i in 0..str.lastIndex){
            val char = str[i].toString()
            if (tempRoot.childNode == null){
                tempRoot.childNode = ArrayList()
            }
            // An existing child with this character is reused; otherwise a new node is appended
            // and becomes the next parent.
            val tempNodeList = hasNode(tempRoot.childNode!!,char)
            tempNodeList?.let {
                tempRoot = tempNodeList
            }?:run{
                val newNode = Node(char)
                tempRoot.childNode!!.add(newNode)
                tempRoot = newNode
            }
        }
    }

    fun hasNode(array: ArrayList<Node>, char :String): Node? {
        for (i in 0..array.lastIndex){
            if (array[i].char == char){
                return array[i]
            }
        }
        return null
    }
}
