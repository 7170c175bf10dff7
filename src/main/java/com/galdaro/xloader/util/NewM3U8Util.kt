/*
 * Fetches an HLS playlist and, when it lists variant streams, picks the lowest-bandwidth variant
 * and fetches that media playlist instead. parseSingle2 then scans the media playlist: it sums
 * segment durations, counts segments and resolves the first segment URI against the playlist URL.
 * Results go out through a callback, together with the first response's content type and length.
 */
package com.galdaro.xloader.util

import android.util.Log
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL

object NewM3U8Util {
    @Throws(IOException::class)
    fun parseM3u82(url: String, header: Map<String,String>?, result: (contentType: String, contentLength: Long, bWidth: Boolean, time: Double, url: String, bandwidths: List<BandWidth>?, segment:Int) -> Unit) {
        // Custom headers are sent only when the map is non-empty, and the variant request repeats
        // the same choice.
        val uc = if (header != null && header.isNotEmpty()) {
            HttpRequestUtil.sendGetRequest(url,null,header)
        } else {
            HttpRequestUtil.sendGetRequest(url)
        }
        val conteneType = HttpRequestUtil.getContentType(uc)
        val contentLength = HttpRequestUtil.getContentLength(uc)
        val res = HttpRequestUtil.getResponseString(uc)
        val m3ustr = res.split("\n").toTypedArray()

        Log.i("解析" + "m3u8", "url=" + url)
        for (str in m3ustr) {
            Log.i("解析" + "m3u8", str)
        }

        // One #EXT-X-STREAM-INF line is enough to treat the playlist as a multi-variant master
        // playlist.
        var hasBandwidth = false
        for (aM3ustr in m3ustr) {
            if (aM3ustr.startsWith("#") && aM3ustr.startsWith("#EXT-X-STREAM-INF")) {
                hasBandwidth = true
            }
        }
        //多码率
        if(hasBandwidth){
            val bandArray = ArrayList<BandWidth>()
            var i=0
            while (i<m3ustr.size){
                val str=m3ustr[i]
                if(str.startsWith("#EXT-X-STREAM-INF")){
                    val bandObj = BandWidth()

                    // Attributes are split on commas; after trimming, substring(11) and
                    // substring(10) strip the RESOLUTION= and BANDWIDTH= prefixes.
                    val infArray = str.replace("#EXT-X-STREAM-INF:", "").split(",")
                    for(attribute in infArray){
                        if (attribute.contains("RESOLUTION=")) {
                            bandObj.ro=attribute.trim().substring(11)
                            Log.i("解析" + "m3u8", "RESOLUTION = ${bandObj.ro}")
                        }
                        if (attribute.startsWith("BANDWIDTH=")) {
                            bandObj.bandWidth=attribute.trim().substring(10).toLong()
                            Log.i("解析" + "m3u8", "bandwidth = ${bandObj.bandWidth}")
                            // A variant is kept only if it has BANDWIDTH, and its URI is taken
                            // from the next playlist line.
                            bandArray.add(bandObj)
                            bandObj.url=m3ustr[i + 1]
                        }

                    }
                }
                i++
            }
            if(bandArray.size>1) {
                // An ascending sort puts the lowest bandwidth first, so bandArray[0] is the one
                // fetched; for example, 800000 and 2500000 yield the 800000 variant.
                bandArray.sortBy { it.bandWidth }
            }
            val sub = bandArray[0]
            // A relative variant URI is resolved against the master playlist URL.
            val nUrl = URL(URL(url),sub.url).toString()
            val ndownUc = if (header != null && header.isNotEmpty()) {
                HttpRequestUtil.sendGetRequest(nUrl,null,header)
            } else {
                HttpRequestUtil.sendGetRequest(nUrl)
            }
            val res2 = HttpRequestUtil.getResponseString(ndownUc)
            val nm3ustr = res2.split("\n").toTypedArray()
            // The bandwidth flag is reported as true, and the full sorted variant list is passed
            // along.
            parseSingle2(nm3ustr,nUrl){time,url,sig ->
                result(conteneType,contentLength,true,time,url,bandArray,sig)
            }
        }else{
            parseSingle2(m3ustr,url){time,url,sig ->
                result(conteneType,contentLength,false,time,url,null,sig)
            }
        }




    }

    @Throws(MalformedURLException::class)
    fun parseSingle2(m3ustr:Array<String>,url: String,  result: (time: Double,url:String,segment:Int) -> Unit) {
        var finitString = ""
        var mPlayTime = 0.0
        var segAmount = 0
        var finitFlag = false
        var i = 0
        while (i < m3ustr.size) {
            val s = m3ustr[i]
            if (s.startsWith("#EXTINF:")) {
                var endIndex: Int
                endIndex = s.indexOf(",")
                // The duration runs to the comma, or to the end of the line if the comma is
                // missing or sits right after the tag; for example, #EXTINF:9.5, adds 9.5 seconds
                // and one segment.
                if (endIndex <= "#EXTINF:".length) {
                    endIndex = s.length
                }
                mPlayTime += s.substring("#EXTINF:".length, endIndex).toDouble()
                segAmount++
                if (!finitFlag) {
                    // Only the first segment URI is kept, and it is read from the line after its
                    // #EXTINF.
                    finitString = m3ustr[i + 1]
                    finitFlag = true
                }
            }
            i++
        }
        val urlObject = URL(URL(url), finitString)
        val durl = urlObject.toString()
        result(mPlayTime,durl,segAmount)
    }
}
