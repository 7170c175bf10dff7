/*
 * Checks three rules that need no screen: the channel InstallUtil builds from an install referrer
 * string, SpHelper values that expire after a given number of seconds, and
 * Solution.longestCommonPrefix. The channel is read back from the log under the tag
 * InstallReferrerHelper1, so these asserts depend on that log message's "channel =" prefix.
 */
package com.galdaro.xloader

import com.galdaro.baselib.util.SpHelper
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowLog

/** Rules: InstallUtil's channel, SpHelper's expiring values, Solution.longestCommonPrefix. */
class StartRulesTest : AppTest() {
    private fun channel(referrer: String): String? {
        MMKV.defaultMMKV().encode("InstallReferrer", referrer)
        ShadowLog.clear()
        InstallUtil.obtainReferrerFormGooglePlay(DownloadApp.app)
        // The log is cleared before the call, so the last matching line belongs to this referrer.
        return ShadowLog.getLogsForTag("InstallReferrerHelper1")
            .map { it.msg }.lastOrNull { it.startsWith("channel =") }?.removePrefix("channel =")
    }

    @Test
    fun installReferrerGivesChannel() {
        // Source and campaign are joined as "a-b", and with only one of them, that one is the
        // channel. In the last case the malformed "a=x" source is dropped while the campaign is
        // kept.
        assertEquals("a-b", channel("utm_source=a&utm_campaign=b"))
        assertEquals("b", channel("utm_campaign=b"))
        assertEquals("a", channel("utm_source=a"))
        assertEquals("b", channel("utm_source=a=x&&utm_campaign=b&other"))
    }

    @Test
    fun spHelperValuesExpireAfterTheirSaveTime() {
        // SpHelper reads the real clock (System.currentTimeMillis), in whole seconds
        SpHelper.setString("k", "v", 1)
        SpHelper.setString("forever", "f")
        assertEquals("v", SpHelper.getString("k", null))
        // One second of real sleep passes the value's one-second save time, after which reads
        // return the given default.
        Thread.sleep(1000)
        assertEquals("gone", SpHelper.getString("k", "gone"))
        assertEquals("f", SpHelper.getString("forever", null))
        assertEquals("none", SpHelper.getString("missing", "none"))
        SpHelper.clean("forever")
        assertEquals(null, SpHelper.getString("forever", null))
        assertEquals("dflt", SpHelper.getObject("never stored", "dflt", String::class.java))
    }

    @Test
    fun longestCommonPrefix() {
        val s = Solution()
        assertEquals("fl", s.longestCommonPrefix(arrayOf("flower", "flow", "flight")))
        assertEquals("", s.longestCommonPrefix(arrayOf("dog", "racecar", "car")))
        assertEquals("ab", s.longestCommonPrefix(arrayOf("abc", "ab")))
        assertEquals("same", s.longestCommonPrefix(arrayOf("same", "same")))
        // An empty string in the array gives "", and so does an empty array.
        assertEquals("", s.longestCommonPrefix(arrayOf("", "a")))
        assertEquals("", s.longestCommonPrefix(arrayOf()))
    }
}
