/*
 * Lists the selectable search engines, each with a display title and a URL template whose %s
 * receives the encoded query text.
 */
package com.galdaro.xloader

import java.net.URLEncoder

enum class SearchEngine(val url : String ,val title:String) {
    GoogleEngine("https://www.google.com/search?q=%s","Google"),
    BingEngine("https://www.bing.com/search?q=%s","Bing"),
    YahooEngine("https://www.search.yahoo.com/search?p=%s","Yahoo"),
    StartPage("https://www.startpage.com/sp/search?q=%s","Startpage"),
    DuckDuckGO("https://duckduckgo.com/?q=%s","DuckDuckGO"),
    BaiduEngine("https://www.baidu.com/s?wd=%s","Baidu");
    /**
     * Puts key, URL-encoded as a query value, into the %s placeholder.
     */
    fun obtainUrl(key :String) : String{
        return String.format(url,URLEncoder.encode(key,"UTF-8"))
    }
}
