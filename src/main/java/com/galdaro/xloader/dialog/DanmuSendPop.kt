/*
 * Bottom input popup for writing and sending a new danmu. show anchors it to the bottom of the
 * given view, focuses the field and opens the keyboard shortly after. When videoPlay is true, show
 * locks the activity to portrait and dismissal returns orientation to the sensor. Sending posts
 * the trimmed text to addDanmu on ioThread. Success passes the text to sendResult, clears the
 * field, closes the keyboard and dismisses; failure shows a toast and keeps the popup open.
 */
package com.galdaro.xloader.dialog

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.Toast
import com.galdaro.baselib.util.KeyboardUtil
import com.galdaro.baselib.util.TextUtil
import com.galdaro.xlib.DefaultHttpClient
import com.galdaro.xlib.ioThread
import com.galdaro.xloader.DownloadApp
import com.galdaro.xloader.databinding.PopDanmuBinding

class DanmuSendPop(context: Context,
                   val videoPlay: Boolean = false,
                   val sendResult : (String)->Unit):PopupWindow(context) {
    /**
     * Set while an addDanmu request is in flight, so repeated taps on the send button start no
     * second request.
     */
    var flag = false
    val context = context
    val dataBinding = PopDanmuBinding.inflate(LayoutInflater.from(context))

    init {

        contentView = dataBinding.root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isFocusable = true

        dataBinding.ib.setOnClickListener {
            sendDanmu(dataBinding.ed.text.toString().trim())
        }

        setOnDismissListener {
            // The context passed to the constructor must be an Activity, or this cast throws.
            val activity = this.context as Activity
            if (videoPlay) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
        }
        // With ADJUST_RESIZE the popup is laid out above the soft keyboard instead of being
        // covered by it.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }

    fun show(view: View) {
        val activity = context as Activity
        dataBinding.ed.requestFocus()
        showAtLocation(view, Gravity.BOTTOM, 0, 0)
        if (videoPlay) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // The keyboard is requested 50 ms after showAtLocation rather than at once, once the popup
        // has been placed.
        view.postDelayed({
            KeyboardUtil.openKeyboard(context, dataBinding.ed)
        }, 50)
    }

    fun sendDanmu(content: String) {
        // Blank or otherwise invalid text returns without a request and leaves flag untouched.
        if (!TextUtil.isValidate(content)) {
            return
        }
        if (!flag) {
            flag = true
            val map = HashMap<String, String>()
            map.put("summary", content)
            ioThread(DefaultHttpClient.instance.api().addDanmu(map)).subscribe({
                if (it.success) {
                    sendResult.invoke(content)
                    dataBinding.ed.setText("")
                    KeyboardUtil.closeKeyboard(context, dataBinding.ed)
                    dismiss()
                } else {
                    Toast.makeText(DownloadApp.app, it.message, Toast.LENGTH_SHORT).show()
                }
                // flag is cleared on both the success and error paths so the user can try again.
                flag = false
            }, {
                Toast.makeText(DownloadApp.app, it.message, Toast.LENGTH_SHORT).show()
                flag = false
            })
        }
    }
}
