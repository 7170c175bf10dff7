/*
 * Dialog offering two choices before a download, with the choice reported to the caller through
 * the Boolean callback given to show. The close button only dismisses and never calls that
 * callback.
 */
package com.galdaro.xloader.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.galdaro.xloader.R
import com.galdaro.xloader.databinding.DialogWifiDownloadBinding
import com.galdaro.xloader.util.DisplayUtil

class NoWifiDialog(context: Context) : Dialog(context) {

    lateinit var binding: DialogWifiDownloadBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogWifiDownloadBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        val window = this.window
        val wl = window?.attributes
        wl?.width = DisplayUtil.dip2px(context, 331f)
        wl?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = wl
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        initView()
        setCanceledOnTouchOutside(true)
    }

    fun initView() {
        binding.ivClose.setOnClickListener { dismiss() }
    }

    /**
     * Listeners are attached after show() because binding exists only once onCreate has run, and
     * each call replaces the previous callback. The callback receives false for tvContinue and
     * true for tvWaite, and then the dialog closes.
     */
    fun show(onSure: (Boolean) -> Unit) {
        show()
        binding.tvContinue.setOnClickListener {
            onSure(false)
            dismiss()
        }
        binding.tvWaite.setOnClickListener {
            onSure(true)
            dismiss()
        }
    }
}
