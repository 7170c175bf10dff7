/*
 * Plays a locally written file in VideoPlayActivity and checks four things: playback runs to the
 * end, rotation switches full screen without rebuilding the activity, saved state restores the
 * position in a new instance, and ivDanmu hides and shows the danmu views. The player reports
 * state changes on the main looper, so runUntil pumps that looper in short steps, with real sleeps
 * between them, until a condition holds.
 */
package com.galdaro.xloader

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.galdaro.xloader.activity.VideoPlayActivity
import com.google.android.exoplayer2.Player
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit

class PlayerTest : AppTest() {
    /** A 60-second 8 kHz mono 16-bit WAV, saved under the .mp4 name a download gets. */
    private fun clip(): Uri {
        // 8000 samples per second × 2 bytes × 60 s gives 960,000 bytes of samples; allocate leaves
        // them all zero.
        val pcm = 8000 * 2 * 60
        val b = ByteBuffer.allocate(44 + pcm).order(ByteOrder.LITTLE_ENDIAN)
        // The 44-byte header: RIFF size 36 + data length, a 16-byte fmt chunk with format 1, one
        // channel, 8000 Hz, byte rate 16000 (8000 × 2), block align 2 and 16 bits, then the data
        // chunk length.
        b.put("RIFF".toByteArray()).putInt(36 + pcm).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(pcm)
        val f = File(RuntimeEnvironment.getApplication().filesDir, "song.mp4")
        f.writeBytes(b.array())
        return Uri.fromFile(f)
    }

    /**
     * Tries at most 200 rounds, each idling 50 ms of looper time and sleeping 10 ms of real time;
     * if the condition still fails, check throws IllegalStateException("timed out").
     */
    private fun runUntil(done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        check(done()) { "timed out" }
    }

    @Test
    fun playerPlaysKeepsPositionAndTogglesDanmu() {
        // Written before the activity is built, so it starts with the danmu view shown, as
        // asserted further down.
        MMKV.defaultMMKV().encode("danmuOpen", true)
        val file = clip()
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity::class.java)
            .putExtra("file", file).putExtra("fileName", "song")
        val ctl = Robolectric.buildActivity(VideoPlayActivity::class.java, intent).setup()
        var act = ctl.get()
        assertEquals("song", act.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals(file, act.player.currentMediaItem!!.localConfiguration!!.uri)
        // it plays the whole file through (the audio stand-in takes it at once)
        runUntil { act.player.playbackState == Player.STATE_ENDED }
        // 60,000 ms is the clip length computed in clip().
        assertEquals(60_000L, act.player.currentPosition)
        assertTrue(act.player.playWhenReady)
        assertEquals(act.player, act.findViewById<com.google.android.exoplayer2.ui.StyledPlayerView>(R.id.playerView).player)

        // rotation: handled in place, full screen in landscape only
        act.player.seekTo(1500)
        // act is used again after the change, so these assertions assume the activity handles
        // orientation in place rather than being recreated.
        ctl.configurationChange(Configuration(act.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        assertTrue(act.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        ctl.configurationChange(Configuration(act.resources.configuration).apply { orientation = Configuration.ORIENTATION_PORTRAIT })
        assertEquals(0, act.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // recreated with its saved state, it goes on from the same position
        ctl.pause()
        // Read after pause, so the position no longer advances while the state is saved.
        val before = act.player.currentPosition
        assertTrue(before >= 1500)
        val saved = Bundle()
        ctl.saveInstanceState(saved).stop().destroy()
        // The new instance is driven step by step so that the position can be checked right after
        // restoreInstanceState, before postCreate and resume run.
        val again = Robolectric.buildActivity(VideoPlayActivity::class.java, intent).create(saved).start().restoreInstanceState(saved)
        act = again.get()
        assertEquals(before, act.player.currentPosition)
        again.postCreate(saved).resume().visible()
        assertEquals("song", act.findViewById<TextView>(R.id.tvName).text.toString())

        // danmu off and on again
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.dpv).visibility)
        act.findViewById<View>(R.id.ivDanmu).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, act.findViewById<View>(R.id.dpv).visibility)
        assertEquals(View.GONE, act.findViewById<View>(R.id.tvSend).visibility)
        act.findViewById<View>(R.id.ivDanmu).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.dpv).visibility)
        again.pause().stop().destroy()
    }
}
