/*
 * Asks the user to confirm deleting a website, and runs the caller's action only from the confirm
 * button. The close button and outside taps just dismiss the dialog without calling it.
 */
package com.galdaro.xloader.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.galdaro.xloader.R
import com.galdaro.xloader.databinding.DialogWebSiteDeleteBinding
import com.galdaro.xloader.util.DisplayUtil

/**
 * 删除网站确认
 */
class WebsiteDeleteDialog(mContext: Context) : Dialog(mContext) {
    lateinit var binding: DialogWebSiteDeleteBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogWebSiteDeleteBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        val params = window?.attributes
        params?.width = DisplayUtil.dip2px(context, 331f)
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The transparent background means only the inflated layout is visible, not a default
        // dialog frame.
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        initView()
        setCanceledOnTouchOutside(true)
    }

    fun initView() {
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Shows first, because the initial show() runs onCreate, which creates binding. The confirm
     * listener is then replaced on every call, so only the latest onSure runs, after which the
     * dialog closes.
     */
    fun show(onSure: () -> Unit) {
        show()
        binding.tvSure.setOnClickListener {
            onSure.invoke()
            dismiss()
        }
    }
}
