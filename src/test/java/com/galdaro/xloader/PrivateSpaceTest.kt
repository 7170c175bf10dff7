/*
 * Walks through the private space: from MainActivity's download page to PasswordActivity, setting
 * a four-digit code on first use and checking it later, then FilePrivateActivity's list. The list
 * is tested with its per-row menu (move out, show location, rename, delete), bulk delete, and
 * leaving for the download page. pwdSetting is cleared in MMKV first, so the first password screen
 * runs the two-page set-code flow, and the code saved there is the one the second screen must
 * match. A second test drives PwdView on its own, outside any activity.
 */
package com.galdaro.xloader

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.galdaro.xloader.activity.FilePrivateActivity
import com.galdaro.xloader.activity.MainActivity
import com.galdaro.xloader.activity.PasswordActivity
import com.galdaro.xloader.activity.VideoPlayActivity
import com.galdaro.xloader.dialog.DownloadFileDialog
import com.galdaro.xloader.dialog.MenuPrivateDialog
import com.galdaro.xloader.dialog.RenameDialog
import com.galdaro.xloader.util.RoomUtil
import com.galdaro.xloader.weight.PwdView
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

class PrivateSpaceTest : AppTest() {
    /**
     * Measures and lays out the window's decor view at a fixed 1080×1920 before the view is looked
     * up.
     */
    private fun Activity.pwdView(id: Int): PwdView {
        window.decorView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        window.decorView.layout(0, 0, 1080, 1920)
        return findViewById(id)
    }

    /**
     * Clears any earlier entry with ivDelete, then clicks, for each character, the key whose id
     * name is tv_num_ followed by that character. For a character with no such id, getIdentifier
     * returns 0 and the click fails.
     */
    private fun PwdView.type(code: String) {
        ivDelete.performClick()
        code.forEach { findViewById<View>(resources.getIdentifier("tv_num_$it", "id", context.packageName)).performClick() }
    }

    /**
     * nextStartedActivity pops the intent, so each call checks and consumes one start.
     */
    private fun nextIs(from: Activity, cls: Class<*>) =
        assertEquals(cls.name, shadowOf(from).nextStartedActivity?.component?.className)

    @Test
    fun codeOpensPrivateSpaceWithItsMenu() {
        MMKV.defaultMMKV().encode("pwdSetting", false)
        finishedRow("secretA", private = true); finishedRow("secretB", private = true); finishedRow("secretC", private = true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.ivDownload).performClick()
        main.findViewById<View>(R.id.ivPrivate).performClick()
        val toPwd = shadowOf(main).nextStartedActivity
        assertEquals(PasswordActivity::class.java.name, toPwd.component?.className)

        // first time: the code twice; a different second entry is refused
        var pwd = Robolectric.buildActivity(PasswordActivity::class.java, toPwd).setup().get()
        pwd.pwdView(R.id.pwd).type("1234")
        // After the first entry the pager moves to page 1, where the code is entered again to
        // confirm it.
        assertEquals(1, pwd.findViewById<ViewPager>(R.id.vp).currentItem)
        pwd.pwdView(R.id.pwd1).type("1235")
        // A mismatch leaves the screen open with the pwd_not_only toast, and the correct code can
        // then be typed again on pwd1.
        assertEquals(pwd.getString(R.string.pwd_not_only), ShadowToast.getTextOfLatestToast())
        pwd.pwdView(R.id.pwd1).type("1234")
        nextIs(pwd, FilePrivateActivity::class.java)
        assertTrue(pwd.isFinishing)

        // later: one page, a wrong code is refused
        pwd = Robolectric.buildActivity(PasswordActivity::class.java, toPwd).setup().get()
        // Once a code is saved, the pager holds a single entry page.
        assertEquals(1, pwd.findViewById<ViewPager>(R.id.vp).adapter!!.count)
        pwd.pwdView(R.id.pwd).type("4321")
        assertEquals(pwd.getString(R.string.pwd_error), ShadowToast.getTextOfLatestToast())
        // A wrong code starts nothing.
        assertNull(shadowOf(pwd).nextStartedActivity)
        pwd.pwdView(R.id.pwd).type("1234")
        nextIs(pwd, FilePrivateActivity::class.java)

        // the private list: play, menu, delete mode
        val priv = Robolectric.buildActivity(FilePrivateActivity::class.java).setup().get()
        val rv = priv.findViewById<RecyclerView>(R.id.rv)
        // The list fills after the screen is built, so the test waits for both rows.
        waitFor { rv.row("secretA") != null && rv.row("secretC") != null }
        rv.row("secretA")!!.performClick()
        assertEquals("secretA", shadowOf(priv).nextStartedActivity.getStringExtra("fileName"))
        // Opens the row's ivMore dialog, checks that its title is the name plus .mp4, and clicks
        // the given item.
        fun menu(name: String, item: Int) {
            rv.row(name)!!.findViewById<View>(R.id.ivMore).performClick()
            val d = ShadowDialog.getLatestDialog() as MenuPrivateDialog
            assertEquals("$name.mp4", d.binding.tvName.text.toString())
            d.findViewById<View>(item).performClick()
            waitFor { true }
        }
        menu("secretA", R.id.tvToPrivate)
        waitFor { rv.row("secretA") == null }
        // tvToPrivate on a private row clears isPrivateFile, which takes the row off this list.
        assertFalse(RoomUtil.db.videoTaskDao().getAll()!!.first { it.showName == "secretA" }.isPrivateFile)
        menu("secretB", R.id.tvOpen)
        val files = ShadowDialog.getLatestDialog() as DownloadFileDialog
        // tvOpen shows the file's path under filesDir.
        assertEquals(File(priv.filesDir, "secretB.mp4").path, files.binding.tvDownloadFile.text.toString())
        files.dismiss()
        menu("secretB", R.id.tvRename)
        val rename = ShadowDialog.getLatestDialog() as RenameDialog
        rename.binding.edRename.setText("secretB2")
        rename.binding.tvSure.performClick()
        waitFor { rv.row("secretB2") != null }
        menu("secretB2", R.id.tvDelete)
        waitFor { rv.row("secretB2") == null }

        // The first ivMenu click enters delete mode; after select-all, the second click deletes
        // every selected row.
        priv.findViewById<View>(R.id.ivMenu).performClick()
        assertEquals(View.VISIBLE, rv.row("secretC")!!.findViewById<View>(R.id.ivDeleteSelect).visibility)
        priv.findViewById<View>(R.id.llSelectAll).performClick()
        priv.findViewById<View>(R.id.ivMenu).performClick()
        waitFor { rv.adapter!!.itemCount == 0 }

        // "go to page" leaves the private space
        finishedRow("secretD", private = true)
        // A row added while the screen is open appears without the screen being rebuilt.
        waitFor { rv.row("secretD") != null }
        menu("secretD", R.id.tvToDownloadPage)
        assertTrue(priv.isFinishing)
    }

    @Test
    fun pwdViewTakesFourDigitsAsLabelled() {
        val view = PwdView(RuntimeEnvironment.getApplication())
        var got: String? = null
        // finishInput fires only once four digits are in, so got stays null after three.
        view.finishInput = { got = it }
        view.type("907")
        assertNull(got)
        // One marker is selected per digit typed, in order.
        assertEquals(listOf(true, true, true, false), view.ivViews.map { it.isSelected })
        assertEquals(View.VISIBLE, view.ivDelete.visibility)
        listOf("tv_num_5", "tv_num_8").forEach {
            view.findViewById<TextView>(view.resources.getIdentifier(it, "id", view.context.packageName)).performClick()
        }
        // The code is the digits in click order: 9, 0, 7, then 5.
        assertEquals("9075", got)
        assertEquals("9075", view.pwd)
        // ivDelete clears the whole code rather than one digit, and hides itself once the code is
        // empty.
        view.ivDelete.performClick()
        assertEquals("", view.pwd)
        assertEquals(listOf(false, false, false, false), view.ivViews.map { it.isSelected })
        assertEquals(View.GONE, view.ivDelete.visibility)
    }
}
