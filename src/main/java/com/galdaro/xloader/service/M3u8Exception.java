/*
 * Checked Throwable with a message, thrown by TsHelper when segment decryption fails.
 */
package com.galdaro.xloader.service;

public class M3u8Exception extends Throwable {

   public M3u8Exception(String msg) {
       super(msg);
   }
}
