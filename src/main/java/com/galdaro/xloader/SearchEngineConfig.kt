/*
 * Keeps the current search engine in memory, read once on first access and saved by enum name on
 * every change.
 */
package com.galdaro.xloader

import com.galdaro.baselib.util.SpHelper

object SearchEngineConfig {

    var default = readEngine()
    fun changeEngine(engine: SearchEngine){
        default = engine
        SpHelper.setString("searchEngine",default.name)
    }

    fun readEngine() : SearchEngine{
        val name = SpHelper.getString("searchEngine","GoogleEngine")
        // valueOf throws if the stored name matches no SearchEngine constant.
        return SearchEngine.valueOf(name!!)
    }

}
