package com.galdaro.xloader

enum class SearchEngine(val url : String ,val title:String) {
    GoogleEngine("https://www.google.com/search?q=%s","Google"),
    BingEngine("https://www.bing.com/search?q=%s","Bing"),
    YahooEngine("https://www.search.yahoo.com/search?p=%s","Yahoo"),
    StartPage("https://www.startpage.com/sp/search?q=%s","Startpage"),
    DuckDuckGO("https://duckduckgo.com/?q=%s","DuckDuckGO"),
    BaiduEngine("https://www.baidu.com/s?wd=%s","Baidu");
    /**
     * Puts key into the %s placeholder unchanged, with no URL encoding.
     */
    fun obtainUrl(key :String) : String{
        return String.format(url,key)
    }
}
