/*
 * Merges the downloaded TS segments of an m3u8 stream into one file for the Aria downloader,
 * decrypting each with AES when a key file has content. merge takes the target path, key path,
 * method and IV from the M3U8Entity and passes them to mergeFile, which loads the key once, reads
 * segments in list order, sends each through decrypt and AESCrypt or copies it unchanged, and
 * appends the result to the target. The nested converter turns a playlist's key URL into a full
 * one.
 */
package com.galdaro.xloader.service;

import android.util.Log;

import com.arialyy.aria.core.download.M3U8Entity;
import com.arialyy.aria.core.processor.IKeyUrlConverter;
import com.arialyy.aria.core.processor.ITsMergeHandler;
import com.arialyy.aria.util.ALog;
import com.arialyy.aria.util.FileUtil;
import com.galdaro.baselib.util.TextUtil;
import com.galdaro.xloader.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.Security;
import java.util.LinkedList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class TsHelper implements ITsMergeHandler {
    private static final String TAG = "TsHelper";
    static {
        // Added at class load so the AES/CBC/PKCS7Padding transformation requested in AESCrypt can
        // be found among installed providers.
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * ts解密 key：ts密钥文件
     * 解密失败抛出 M3u8Exception
     */

    private static byte[] decrypt(byte[] sSrc, byte[] sKey,String methodName,String vi) throws M3u8Exception{
        // Any failure here is logged and passed on as an M3u8Exception carrying its cause.
        try {
            if(!TextUtil.INSTANCE. isValidate(methodName) || !methodName.contains("AES")) {
                // M3u8Exception extends Throwable, not Exception, so this one bypasses the catch
                // below and reaches the caller with its own message instead of the
                // decryption-failure one.
                throw new M3u8Exception("未知的算法！");
            }
            //使用AES解密
            return AESCrypt(sSrc, sKey,vi);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG,"解密失败");
            throw new M3u8Exception("解密失败：" + e);
        }
    }

    private static byte[] AESCrypt(byte[] sSrc, byte[] sKey,String vi) throws Exception {
        Log.i(TAG,"sKey="+sKey);
        // A null key returns the input unchanged; a key other than 16 bytes (AES-128) throws.
        if (sKey == null) {
            return sSrc ;
        }
        Log.i(TAG,"decrypt key="+sKey+",skey.lenght="+sKey.length);
        // 判断Key是否正确
        if (sKey.length != 16) {
            System.out.print("Key长度不是16位,长度="+sKey.length);
            throw new Exception("Key长度不是16位,长度="+sKey.length);
        }

        Cipher cipher ;
        // CBC decryption needs input in whole 16-byte blocks, and doFinal strips the PKCS7 pad, so
        // 32 encrypted bytes give between 16 and 31 plain bytes.
        cipher= Cipher.getInstance("AES/CBC/PKCS7Padding");
        SecretKeySpec keySpec = new SecretKeySpec(sKey, "AES");

        byte[] ivByte = null;
        // An IV prefixed with 0x is parsed as hex, otherwise its raw string bytes are used; either
        // way it must come out at 16 bytes. Without an IV the zero IV is used.
        if (!TextUtil.INSTANCE.isValidate(vi)) {
            ivByte = new byte[16];
        } else if (vi.startsWith("0x")) {
            ivByte = StringUtil.hexStringToByteArray(vi.substring(2));
        } else {
            // Uses the default charset, so e.g. a 16-character ASCII string gives 16 bytes; other
            // lengths fall back below.
            ivByte = vi.getBytes();
        }
        // iv长度不是16位时改用全0的iv
        if (ivByte.length != 16) {
            ivByte = new byte[16];
        }
        Log.i(TAG,"ivByte="+new String(ivByte)+",ivByte.lenght="+ivByte.length);
        // When isValidate(vi) is false a zero IV is used whatever
        // ivByte holds.
        cipher.init(Cipher.DECRYPT_MODE, keySpec, TextUtil.INSTANCE.isValidate(vi)?new IvParameterSpec(ivByte):new IvParameterSpec(new byte[16]));
        return cipher.doFinal(sSrc);
    }

    /**
     * Sizes the buffer from the file length and reads it in one call; a null or nonexistent path
     * yields null, an empty file an empty array.
     */
    public static byte[] file2Byte(String filePath) {
        byte[] buffer = null;
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            buffer = new byte[(int)file.length()];
            fis.read(buffer);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer;
    }


    /**
     * 合并文件
     *
     * @param keyPath key.file保存路径
     * @return true 合并文件成功，false 合并文件失败
     */
    public static boolean mergeFile(String targetPath, List<String> tsPath, String keyPath, String vi,String keyMethod) {
        Log.d(TAG, "开始合并文件");
        File targetFile = new File(targetPath);
        FileOutputStream fos = null;
        long start = System.currentTimeMillis();
        // Read once and reused for every segment; a null or zero-length key turns decryption off,
        // so segments are written exactly as downloaded.
        byte[] keyContent = file2Byte(keyPath);

        TextUtil.INSTANCE.isValidate(keyPath);
        try {
            // A directory at the target is deleted and a file created in its place before the
            // output stream opens.
            if (targetFile.exists() && targetFile.isDirectory()) {
                ALog.w(TAG, String.format("路径【%s】是文件夹，将删除该文件夹", targetPath));
                FileUtil.deleteDir(targetFile);
            }
            if (!targetFile.exists()) {
                FileUtil.createFile(targetFile);
            }

            fos = new FileOutputStream(targetPath);
            List<FileInputStream> fInputStreams = new LinkedList<>();
            Log.i(TAG,"subPaths.size="+tsPath.size());
            for (String subPath : tsPath) {
                File file = new File(subPath);
                // One absent segment stops the merge with false; segments already appended stay in
                // the target, and the finally block still closes it.
                if (!file.exists()) {
                    ALog.d(TAG, String.format("合并文件失败，文件【%s】不存在", subPath));
                    for (FileInputStream fInputStream : fInputStreams) {
                        fInputStream.close();
                    }
                    fInputStreams.clear();
                    return false;
                }
                FileInputStream fIs = new FileInputStream(subPath);
                byte[] bytes = new byte[fIs.available()];
                fIs.read(bytes);
                fIs.close();

                if (keyContent != null && keyContent.length > 0) {
                    // 如果有key,就解密
                    Log.i(TAG,"keyContent="+keyContent);
                    // Each segment is decrypted as a whole with the same key, method and IV; a
                    // failure on any segment ends the merge with false.
                    fos.write(decrypt(bytes,keyContent,keyMethod, vi));
                } else {
                    fos.write(bytes);
                }
            }

            ALog.d(TAG, String.format("合并文件耗时：%sms", (System.currentTimeMillis() - start)));
            return true;
        } catch (Exception | M3u8Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                    fos = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    @Override
    public boolean merge(M3U8Entity m3u8Entity, List<String> tsPath) {
        // mergeFile reads keyPath as a local file, so the key must already be saved there for
        // decryption to happen.
        String targetPath = m3u8Entity.getFilePath();
        String keyPath = m3u8Entity.getKeyPath();
        String keyMethod =m3u8Entity.getMethod();
        String vi =m3u8Entity.getIv();

        Log.i(TAG,"keyPath:"+keyPath+",keyMethod="+keyMethod+",vi="+vi+",targetPath="+targetPath);
        return mergeFile(targetPath, tsPath, keyPath,vi,keyMethod);
    }

    public static class MyKeyUrlConverter implements IKeyUrlConverter {
        @Override
        public String convert(String m3u8Url, String tsListUrl, String keyUrl) {
            if (keyUrl.startsWith("http://") || keyUrl.startsWith("https://")) {
                return keyUrl;
            }
            // 相对的key地址按m3u8地址解析，含以/开头和../的地址
            String keyRealUrl;
            try {
                keyRealUrl = new URL(new URL(m3u8Url), keyUrl).toString();
            } catch (MalformedURLException e) {
                // Fallback when resolution throws: everything after the last slash of m3u8Url is
                // replaced by keyUrl, e.g. .../a/list.m3u8 with key.bin gives .../a/key.bin.
                String host = m3u8Url.substring(0,m3u8Url.lastIndexOf("/"));
                keyRealUrl=host+"/"+keyUrl;
            }
            Log.i("TsHelper","keyRealUrl ="+keyRealUrl);
            return keyRealUrl;
        }
    }

}
