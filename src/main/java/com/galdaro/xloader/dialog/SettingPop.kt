/*
 * A full-width popup menu leading to profile, history, settings, help, the privacy page, a
 * feedback dialog or a share chooser. The init block inflates the layout once, sets up the window
 * and wires every click. Each handler dismisses the popup before it acts, so the menu is never
 * left open behind the next screen or dialog.
 */
package com.galdaro.xloader.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.galdaro.xloader.Private_Pliocy_Url
import com.galdaro.xloader.R
import com.galdaro.xloader.UserInfo
import com.galdaro.xloader.activity.HelpTipActivity
import com.galdaro.xloader.activity.HistoryActivity
import com.galdaro.xloader.activity.PersonProfileActivity
import com.galdaro.xloader.activity.SettingActivity
import com.galdaro.xloader.activity.WebActivity
import com.galdaro.xloader.activity.resIds
import com.galdaro.xloader.base.startActivity
import com.galdaro.xloader.databinding.PopSettingBinding

/**
 * The home page's menu. The user's head and name are read again on each show, so an edited profile
 * shows up.
 */
class SettingPop(context: Context) : PopupWindow(context) {
    val context = context
    val dataBinding = PopSettingBinding.inflate(LayoutInflater.from(context))
    /**
     * Built on the first feedback click and then reused, so later clicks show the same dialog.
     */
    val feedBackDialog: FeedBackDialog by lazy { FeedBackDialog(context) }

    init {
        contentView = dataBinding.root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // With outside touches allowed and focus taken, a touch outside the popup or the back key
        // closes it. The transparent drawable keeps any popup background from being drawn around
        // the content.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isFocusable = true
        animationStyle = R.style.BottomDialogAnimation

        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        dataBinding.tvVersionName.text = context.getString(R.string.version_name, versionName)

        val openProfile = View.OnClickListener {
            dismiss()
            context.startActivity<PersonProfileActivity> { putExtra("isSetting", true) }
        }
        dataBinding.ivName.setOnClickListener(openProfile)
        dataBinding.tvName.setOnClickListener(openProfile)
        dataBinding.tvScanHistory.setOnClickListener {
            dismiss()
            context.startActivity<HistoryActivity>()
        }
        dataBinding.tvSetting.setOnClickListener {
            dismiss()
            context.startActivity<SettingActivity>()
        }
        dataBinding.tvFeedBack.setOnClickListener {
            dismiss()
            feedBackDialog.show()
        }
        dataBinding.tvHelp.setOnClickListener {
            dismiss()
            HelpTipActivity.start(context, false)
        }
        dataBinding.tvPolicy.setOnClickListener {
            dismiss()
            WebActivity.start(context, Private_Pliocy_Url)
        }
        dataBinding.tvShare.setOnClickListener {
            dismiss()
            // A plain-text ACTION_SEND wrapped in a chooser, so the user picks the app that shares
            // the text.
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_des))
            context.startActivity(
                Intent.createChooser(intent, context.getString(R.string.share_with_my_friend))
            )
        }
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        // showUser runs before super so the content is current when drawn. This is the only show
        // method overridden here.
        showUser()
        super.showAtLocation(parent, gravity, x, y)
    }

    /**
     * profilePhoto is an index into resIds, read as PersonProfileActivity reads it: none gives 0,
     * a non-numeric one 1.
     */
    private fun showUser() {
        val user = UserInfo.userInfo
        val index = user?.profilePhoto?.let { it.toIntOrNull() ?: 1 } ?: 0
        // A profilePhoto of "99" or "-1" is out of range for resIds, so getOrElse falls back to
        // resIds[0].
        dataBinding.ivName.setImageResource(resIds.getOrElse(index) { resIds[0] })
        dataBinding.tvName.text = user?.nickName ?: context.getString(R.string.nickname)
    }
}
