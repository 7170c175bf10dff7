/*
 * Converts the TS segment URLs parsed from an m3u8 playlist into absolute ones, keeping http and
 * https URLs and resolving the rest against the playlist URL.
 */
package com.galdaro.xloader.service;

import android.util.Log;

import com.arialyy.aria.core.processor.IVodTsUrlConverter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MyVodTs implements IVodTsUrlConverter {

    /**
     * 将相对的ts地址转换为完整地址，完整地址保持不变
     *
     * @param m3u8Url m3u8地址
     * @param tsUrl 根据m3u8地址解析到的所有ts地址
     */
    @Override
    public List<String> convert(String m3u8Url, List<String> tsUrl) {
        List<String> tsUrls = new ArrayList<>();
        for (String s : tsUrl) {
            Log.i("解析器", "解析地址:" + s);
            if (s.startsWith("http://") || s.startsWith("https://")) {
                tsUrls.add(s);
            } else {
                try {
                    //构建一个新的url
                    URL url1 = new URL(new URL(m3u8Url), s);
                    tsUrls.add(url1.toString());
                } catch (MalformedURLException e) {
                    // Unresolvable entries are skipped, so the result can be shorter than tsUrl.
                    e.printStackTrace();
                }
            }
        }
        return tsUrls;
    }
}
