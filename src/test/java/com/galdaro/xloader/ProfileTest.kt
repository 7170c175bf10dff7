/*
 * Checks the profile screen end to end under Robolectric, after a guest registration has stored a
 * token. The test clicks PersonProfileActivity's head grid and the links in its tip text, and
 * types into its name field. Picking a head and confirming a typed name must finish the activity
 * and update UserInfo. The server must also return the change through a guest login for the same
 * device id. Clearing the user must leave nothing stored under "userInfo". The steps run in order,
 * because the later asserts depend on the head picked and the name typed earlier.
 */
package com.galdaro.xloader

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.galdaro.xlib.DefaultHttpClient
import com.galdaro.xloader.activity.PersonProfileActivity
import com.galdaro.xloader.activity.WebActivity
import com.galdaro.xloader.util.DeviceUtil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The profile: head, nickname, terms and policy. */
class ProfileTest : AppTest() {
    @Test
    fun headAndNicknameAreKeptOnServerAndLocally() {
        val app = DownloadApp.app
        app.register()
        // The profile screen needs a token, so the test holds until registration has stored
        // "userToken".
        waitFor { MMKV.defaultMMKV().decodeString("userToken") != null }
        val intent = Intent(app, PersonProfileActivity::class.java).putExtra("isSetting", false)
        val act = Robolectric.buildActivity(PersonProfileActivity::class.java, intent).setup().get()
        val b = act.binding
        // A holder at position 9 means all ten heads are laid out, so the count check and the
        // click at position 4 act on real views.
        waitFor { b.rv.findViewHolderForAdapterPosition(9) != null }
        assertEquals(10, b.rv.adapter!!.itemCount)
        b.rv.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<View>(R.id.iv).performClick()
        // Position 4 shows img_head_5 but is saved later as profilePhoto "4": grid positions count
        // from 0, while the drawable names count from 1.
        assertEquals(R.drawable.img_head_5, shadowOf(b.iv.drawable).createdFromResId)

        // the terms and policy links open WebActivity
        val tip = b.tvTip.text as Spanned
        // Each span is clicked and the started activity is popped at once, so the list keeps the
        // span order: the privacy policy comes before the terms.
        val urls = tip.getSpans(0, tip.length, ClickableSpan::class.java).map {
            it.onClick(b.tvTip)
            val next = shadowOf(act).nextStartedActivity
            assertEquals(WebActivity::class.java.name, next.component?.className)
            next.getStringExtra("url")
        }
        assertEquals(listOf("https://app.example/privacy-policy.html", "https://app.example/terms.html"), urls)

        // a blank name does nothing
        b.edName.setText("  ")
        // The name is whitespace only. The screen must stay open and show no toast.
        b.btCreate.performClick()
        waitFor { true }
        assertFalse(act.isFinishing)
        assertNull(ShadowToast.getLatestToast())

        b.edName.setText("Neo")
        // a head tapped after typing keeps the typed name
        b.rv.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<View>(R.id.iv).performClick()
        // Tapping a head must not overwrite the name already typed.
        assertEquals("Neo", b.edName.text.toString())
        b.btCreate.performClick()
        waitFor { act.isFinishing }
        assertEquals("Neo", UserInfo.userInfo?.nickName)
        assertEquals("4", UserInfo.userInfo?.profilePhoto)
        // the server kept it: the same device's guest login answers the edited user
        val body = mapOf("age" to "18", "loginId" to DeviceUtil.getDeviceId(app))
        // The same device id goes back through the guest login, so the answer comes from what the
        // server stored, not from local state.
        val user = DefaultHttpClient.instance.api().userGuest(body).blockingFirst().`object`!!.userResponse
        assertEquals("Neo" to "4", user.nickName to user.profilePhoto)

        // a cleared user is stored as none
        UserInfo.saveUserInfo(null)
        assertNull(MMKV.defaultMMKV().decodeParcelable("userInfo", com.galdaro.xlib.UserBean::class.java))
    }
}
