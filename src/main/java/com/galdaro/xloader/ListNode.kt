/*
 * A singly linked list node holding an Int value and a nullable next link.
 */
package com.galdaro.xloader

class ListNode(var `val`: Int) {
     var next: ListNode? = null
 }
