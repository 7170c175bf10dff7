/*
 * Launches the app the way the launcher would, by resolving the MAIN/LAUNCHER activity through the
 * package manager, and prints each screen's visible texts. show builds and sets up an activity,
 * idles the main looper for about 1.5 s, then walks the decor view with texts. run follows the
 * splash to the activity it starts. If that is HelpTipActivity, run clicks through the guide pages
 * and shows every activity the guide started.
 */
package com.galdaro.xloader

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galdaro.xloader.activity.HelpTipActivity
import com.tencent.mmkv.MMKV
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The start command (not a test): starts the app under Robolectric the way its host does, with the
 * server stand-in, and prints the screens it shows. Run with -Dtest=RunApp.
 */
class RunApp : AppTest() {
    private fun say(line: String) = System.out.println(line)

    /**
     * Walks the views depth first. A view that is not shown, or has no visible area on screen, is
     * skipped together with all its children, so hidden layouts print nothing.
     */
    private fun texts(v: View, out: MutableList<String>) {
        if (!v.isShown || !v.getGlobalVisibleRect(Rect())) return
        if (v is TextView && v.text.isNotBlank()) out += v.text.toString().trim()
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
    }

    private fun show(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val act = Robolectric.buildActivity(cls, intent).setup().get()
        // Thirty rounds of idling with 50 ms sleeps give about 1.5 s of real time for background
        // replies to reach the main thread.
        repeat(30) { ShadowLooper.idleMainLooper(); Thread.sleep(50) } // let the server answer
        val out = mutableListOf<String>()
        texts(act.window.decorView, out)
        say("Screen: ${cls.name}")
        out.forEach { say("  $it") }
        return act
    }

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        say("App: ${app.javaClass.name}, server ${server.baseUrl()}")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(launch, 0)!!.activityInfo
        val splash = show(launch.setClassName(info.packageName, info.name))
        var next: Intent? = null
        // Eighty steps of 100 ms of looper time cover 8 s. If nothing starts, next stays null and
        // next!! below throws.
        for (i in 0 until 80) { // the ad closes or fails, or 7 s pass
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            next = shadowOf(splash).nextStartedActivity ?: continue
            break
        }
        val first = show(next!!)
        if (first is HelpTipActivity) {
            // The guide's final button is pressed only after the guest token is stored.
            waitFor { MMKV.defaultMMKV().decodeString("userToken") != null }
            for (i in 1..3) first.binding.vp.findViewById<View>(R.id.ivNext).performClick()
            first.binding.vp.findViewById<View>(R.id.tvNext).performClick()
            // nextStartedActivity pops the newest intent first and returns null when none are
            // left, which ends the sequence; reversing it restores the start order.
            val started = generateSequence { shadowOf(first).nextStartedActivity }.toList()
            started.reversed().forEach { show(it) } // in the order started; the last is on top
        }
    }
}
