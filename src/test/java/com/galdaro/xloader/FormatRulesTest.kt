/*
 * Pins small helpers with literal cases: TextUtil's string and number checks, ByteUtil and
 * TimeUtil display formats, and DanmuBean's masking, link detection and avatar index. The danmu
 * test edits the shared fuckWords list and restores it in finally, so other tests see it
 * unchanged.
 */
package com.galdaro.xloader

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.galdaro.baselib.util.TextUtil
import com.galdaro.xlib.DanmuBean
import com.galdaro.xlib.fuckWords
import com.galdaro.xloader.util.ByteUtil
import com.galdaro.xloader.util.TimeUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Locale

class FormatRulesTest : AppTest() {
    @Test
    fun textUtilChecks() {
        // Only non-whitespace counts. The array form passes for any non-empty array, even one
        // holding null.
        assertTrue(TextUtil.isValidate(" a "))
        assertFalse(TextUtil.isValidate(" \t\n"))
        assertFalse(TextUtil.isValidate(null as String?))
        assertTrue(TextUtil.isValidate(arrayOf<String?>(null)))
        assertFalse(TextUtil.isValidate(arrayOf<String?>()))
        assertEquals("", TextUtil.getString("  "))
        assertEquals("x", TextUtil.getString("x"))
        assertTrue(TextUtil.isNum("-42"))
        assertFalse(TextUtil.isNum("1.5"))
        // Twenty nines exceed Long.MAX_VALUE (19 digits, about 9.22e18) and are rejected.
        assertFalse(TextUtil.isNum("99999999999999999999"))
        assertFalse(TextUtil.isNum(" "))
        assertTrue(TextUtil.isDouble("0.5"))
        assertFalse(TextUtil.isDouble("00.5"))
        assertFalse(TextUtil.isDouble(".5"))
        assertFalse(TextUtil.isDouble("abc"))
        assertTrue(TextUtil.isEmpty(null as Any?))
        assertFalse(TextUtil.isEmpty(Any()))
    }

    @Test
    fun byteAndTimeFormats() {
        // US locale fixes '.' as the decimal point.
        Locale.setDefault(Locale.US)
        // 1024 stays in B. The cases show one decimal below 100 units (1536 / 1024 = 1.5 KB) and
        // none at 100 or more (200 KB, 150 MB).
        assertEquals("1024 B", ByteUtil.byteToMB(1024))
        assertEquals("1.5 KB", ByteUtil.byteToMB(1536))
        assertEquals("200 KB", ByteUtil.byteToMB(200 * 1024))
        assertEquals("5.5 MB", ByteUtil.byteToMB(5632L * 1024))
        assertEquals("150 MB", ByteUtil.byteToMB(150L * 1024 * 1024))
        assertEquals("2.0 GB", ByteUtil.byteToMB(2048L * 1024 * 1024))

        assertEquals("00:45", TimeUtil.millisFormat(45_000))
        assertEquals("01:00", TimeUtil.millisFormat(60_000))
        // 3725000 ms = 1 h 2 min 5 s. The hour field appears only when nonzero, and 90000000 ms
        // shows 25, not wrapped at 24.
        assertEquals("01:02:05", TimeUtil.millisFormat(3_725_000))
        assertEquals("25:00:00", TimeUtil.millisFormat(90_000_000))
    }

    @Test
    fun danmuMaskingLinksAndAvatar() {
        val saved = fuckWords.toList()
        try {
            fuckWords.clear()
            assertEquals("plain words", DanmuBean(summary = "plain words").getColorString())
            fuckWords.addAll(listOf("spam", "idiot"))
            // Listed words become *** anywhere, inside "spammer" too.
            assertEquals("you *** ***, ***mer", DanmuBean(summary = "you spam idiot, spammer").getColorString())
            fuckWords.addAll(listOf("f*ck", ":-("))
            // "*" and "(" match literally.
            assertEquals("*** it ***", DanmuBean(summary = "f*ck it :-(").getColorString().toString())

            val link = DanmuBean(summary = "example.com/promo?a=1")
            assertTrue(link.hasLink())
            assertEquals("example.com/promo?a=1", link.getLink())
            val span = link.getColorString() as Spanned
            val color = span.getSpans(0, span.length, ForegroundColorSpan::class.java).single()
            assertEquals(0, span.getSpanStart(color))
            assertEquals(span.length, span.getSpanEnd(color))
            assertEquals("https://m.example.org:8080/x", DanmuBean(summary = "https://m.example.org:8080/x").getLink())
            val among = DanmuBean(summary = "see www.example.com now")
            assertTrue(among.hasLink())
            assertEquals("www.example.com", among.getLink())
            val amongSpan = among.getColorString() as Spanned
            assertEquals("see www.example.com now", amongSpan.toString())
            val amongColor = amongSpan.getSpans(0, amongSpan.length, ForegroundColorSpan::class.java).single()
            assertEquals(4 to 19, amongSpan.getSpanStart(amongColor) to amongSpan.getSpanEnd(amongColor))
            assertFalse(DanmuBean(summary = "no link here").hasLink())
            assertNull(DanmuBean(summary = "no link here").getLink())

            // Numeric profileImages gives that number; non-numeric or absent gives 1.
            assertEquals(3, DanmuBean(summary = "", profileImages = "3").obtainImageRes())
            assertEquals(1, DanmuBean(summary = "", profileImages = "abc").obtainImageRes())
            assertEquals(1, DanmuBean(summary = "").obtainImageRes())
        } finally {
            fuckWords.clear()
            fuckWords.addAll(saved)
        }
    }
}
