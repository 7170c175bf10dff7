/*
 * Checks MainActivity's browser windows. Each window is a HomeFragment with a "home" and a "web"
 * child; the windows are stored in Room and counted on the tvWindow badge. The tests open pages
 * through the home search box, then add, pick and delete windows in the window dialog. They also
 * restore windows after destroy, rotation and a saved-state restart, and walk back presses from
 * web history to home to the exit dialog. controller holds the current ActivityController so a
 * test can drive the lifecycle; start rebuilds it and idles two seconds of looper time.
 */
package com.galdaro.xloader

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galdaro.xloader.activity.MainActivity
import com.galdaro.xloader.dialog.ExitDialog
import com.galdaro.xloader.fragment.HomeFragment
import com.galdaro.xloader.fragment.HomePageFragment
import com.galdaro.xloader.fragment.WebViewFragment
import com.galdaro.xloader.util.RoomUtil
import com.galdaro.xloader.util.lastAdShowTIme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

class WindowTest : AppTest() {
    /**
     * Two seconds of looper time let posted work and fragment transactions finish before the next
     * assert.
     */
    private fun settle() = ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

    private lateinit var controller: ActivityController<MainActivity>

    private fun start(): MainActivity {
        lastAdShowTIme = System.currentTimeMillis()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        return controller.get()
    }

    private fun MainActivity.openPage(url: String) {
        // The search box on the current window's home page; IME_ACTION_SEARCH loads the typed URL
        // into that window's web page.
        val ed = currentHomeFragment.homePageFragment.requireView().findViewById<EditText>(R.id.ed_search)
        ed.setText(url)
        ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle()
    }

    private fun MainActivity.badge() = findViewById<TextView>(R.id.tvWindow).text.toString()
    private fun MainActivity.windowList(): RecyclerView {
        findViewById<View>(R.id.tvWindow).performClick()
        settle()
        // homeWindowDialog must exist once the badge is clicked; !! fails the test otherwise.
        assertTrue(homeWindowDialog!!.isShowing)
        return homeWindowDialog!!.binding.rv
    }
    private fun RecyclerView.item(i: Int, id: Int) = findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(id)

    @Test
    fun windowsAddChooseDeleteAndRestore() {
        val main = start()
        val db = RoomUtil.db.webWindowDao()
        // n is the number of stored windows at the start, and the badge must show it.
        val n = db.getAll().size
        assertEquals("$n", main.badge())
        main.openPage("https://one.test/")
        val first = main.currentHomeFragment

        var list = main.windowList()
        assertEquals(n, list.adapter!!.itemCount)
        // The window just used is last in the list, and its preview has a drawable.
        assertNotNull((list.item(n - 1, R.id.iv_bg) as ImageView).drawable) // screenshot
        // Adding closes the dialog, raises the badge to n + 1 and switches to a new window on its
        // home page.
        main.homeWindowDialog!!.binding.ivAdd.performClick()
        settle()
        assertFalse(main.homeWindowDialog!!.isShowing)
        waitFor { main.badge() == "${n + 1}" }
        assertTrue(main.currentHomeFragment !== first)
        assertTrue(main.currentHomeFragment.currentFragment is HomePageFragment)

        // choose the first window again: its page is still there
        list = main.windowList()
        // Item n - 1 is still the first window. Picking it brings back the same fragment instance
        // with its web page.
        list.item(n - 1, R.id.iv_bg).performClick()
        settle()
        assertSame(first, main.currentHomeFragment)
        assertTrue(first.currentFragment is WebViewFragment)

        // delete every window: the last deletion opens a new one
        shadowOf(first.webViewFragment.requireView().findViewById<WebView>(R.id.web_view)).setCanGoBack(true)
        list = main.windowList()
        // Row 0 is deleted until the list is empty. Deleting the last window creates a new one, so
        // exactly one remains.
        while (list.adapter!!.itemCount > 0) {
            list.item(0, R.id.iv_delete).performClick()
            settle()
        }
        waitFor { main.badge() == "1" }
        assertEquals(1, main.homeFragments.size)
        assertTrue(main.currentHomeFragment.currentFragment is HomePageFragment)
        // the closed windows' pages take no back press any more: back asks to exit
        main.onBackPressedDispatcher.onBackPressed()
        val exit = ShadowDialog.getLatestDialog() as ExitDialog
        assertTrue(exit.isShowing)
        exit.binding.tvBackApp.performClick()

        // a window showing a page is restored showing it
        main.openPage("https://two.test/")
        // This window shows two.test. After destroy and a new start, the same id must be current,
        // not the host window, and on its web page.
        val id = main.currentHomeFragment.webWindowBean.id
        controller.pause().stop().destroy()
        val again = start()
        assertEquals(id, again.currentHomeFragment.webWindowBean.id)
        assertFalse(again.currentHomeFragment.webWindowBean.isHost)
        assertTrue(again.currentHomeFragment.currentFragment is WebViewFragment)
    }

    @Test
    fun turningThePhoneKeepsTheWindowAndTheDownloadPage() {
        start()
        // After the change only one HomeFragment may exist, so the windows are not added twice.
        val landscape = Configuration(controller.get().resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE }
        controller.configurationChange(landscape)
        settle()
        val main = controller.get()
        assertEquals(1, main.supportFragmentManager.fragments.count { it is HomeFragment })
        main.findViewById<View>(R.id.ivDownload).performClick()
        settle()
        // fragments[0] is the download page, which ivDownload must show after the rotation.
        assertTrue(main.fragments[0].isVisible)
    }

    @Test
    fun restoringAfterTheProcessEndsKeepsOneOfEachPage() {
        start().openPage("https://three.test/")
        controller.get().findViewById<View>(R.id.ivDownload).performClick()
        settle()
        val saved = Bundle()
        // The bundle is saved before destroy and passed to setup, so the new activity restores its
        // fragments from it.
        controller.saveInstanceState(saved).pause().stop().destroy()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup(saved)
        settle()
        val main = controller.get()
        // Every HomeFragment the FragmentManager restored must be in homeFragments, with no orphan
        // copies.
        assertTrue(main.homeFragments.containsAll(main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>()))
        val window = main.currentHomeFragment
        // The window keeps exactly its two children, and the web page stays visible as it was
        // before the restart.
        assertEquals(listOf("home", "web"), window.childFragmentManager.fragments.map { it.tag })
        assertTrue(window.webViewFragment.isVisible)
        val download = main.fragments[0]
        assertEquals(listOf("downloaded"), download.childFragmentManager.fragments.map { it.tag })
        main.findViewById<View>(R.id.ivDownload).performClick()
        settle()
        // Clicking ivDownload shows the download page and hides the window.
        assertTrue(download.isVisible && !window.isVisible)
    }

    @Test
    fun backGoesHomeThenAsksToExit() {
        val main = start()
        // On the home page with no history, the first back press opens ExitDialog; tvBackApp
        // closes it and leaves the activity running.
        main.onBackPressedDispatcher.onBackPressed()
        var exit = ShadowDialog.getLatestDialog() as ExitDialog
        assertTrue(exit.isShowing)
        exit.binding.tvBackApp.performClick()
        assertFalse(exit.isShowing || main.isFinishing)

        main.openPage("https://back.test/")
        assertTrue(main.currentHomeFragment.currentFragment is WebViewFragment)
        val web = shadowOf(main.currentHomeFragment.webViewFragment.requireView().findViewById<WebView>(R.id.web_view))
        // With history, back calls goBack once and stays on the web page. Without history, back
        // returns to the home page.
        web.setCanGoBack(true)
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertTrue(main.currentHomeFragment.currentFragment is WebViewFragment)
        web.setCanGoBack(false)
        main.onBackPressedDispatcher.onBackPressed()
        settle()
        assertFalse(main.isFinishing)
        assertTrue(main.currentHomeFragment.currentFragment is HomePageFragment)

        main.onBackPressedDispatcher.onBackPressed()
        exit = ShadowDialog.getLatestDialog() as ExitDialog
        assertTrue(exit.isShowing)
        // tvExitApp finishes the activity.
        exit.binding.tvExitApp.performClick()
        assertTrue(main.isFinishing)
    }
}
