/*
 * Exit confirmation dialog with a native ad. onCreate builds the ad tool and loads the ad into
 * flAd. show(onSure) posts ExitDialogEvent(true), displays the dialog, resumes the banner and
 * binds the exit button. Any dismiss stops the banner and posts ExitDialogEvent(false), so
 * subscribers can track whether the dialog is open.
 */
package com.galdaro.xloader.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager

import com.galdaro.xloader.AD_NATIVE_EXIT
import com.galdaro.xloader.ExitDialogEvent
import com.galdaro.xloader.R
import com.galdaro.xloader.base.BActivity
import com.galdaro.xloader.databinding.DialogExitAppBinding
import com.galdaro.xloader.util.AdFactory
import com.galdaro.xloader.util.DisplayUtil
import com.galdaro.xloader.util.IAdTool

import org.greenrobot.eventbus.EventBus

class ExitDialog(val activity: BActivity) : Dialog(activity) {
    lateinit var binding: DialogExitAppBinding
    lateinit var adTool: IAdTool
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogExitAppBinding.inflate(LayoutInflater.from(activity))
        setContentView(binding.root)

        val params = window?.attributes
        params?.width = DisplayUtil.dip2px(activity, 331f)
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        adTool = AdFactory.createAdTools()
        initView()
        setCanceledOnTouchOutside(true)
    }

    fun initView() {
        binding.tvBackApp.setOnClickListener {
            dismiss()
        }
        adTool.createNative(activity, binding.flAd, AD_NATIVE_EXIT)

        setOnDismissListener {
            adTool.onStopBanner()
            EventBus.getDefault().post(ExitDialogEvent(false))
        }
    }

    fun show(onSure: () -> Unit) {
        EventBus.getDefault().post(ExitDialogEvent(true))
        // show() comes before onRestartBanner because adTool is first created in onCreate during
        // the first show.
        show()
        adTool.onRestartBanner()
        // The exit listener is replaced on every show so the latest onSure runs. onSure runs
        // before the dismiss that posts the closing event.
        binding.tvExitApp.setOnClickListener {
            onSure()
            dismiss()
        }
    }

}
