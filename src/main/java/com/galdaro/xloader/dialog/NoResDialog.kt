/*
 * Informational dialog with close, confirm and feedback buttons, where the feedback action is
 * supplied on each call through show(onFeedBack).
 */
package com.galdaro.xloader.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.galdaro.xloader.R
import com.galdaro.xloader.databinding.DialogNoResBinding
import com.galdaro.xloader.util.DisplayUtil

class NoResDialog(context: Context) : Dialog(context) {

    lateinit var binding: DialogNoResBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogNoResBinding.inflate(LayoutInflater.from(context))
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
        // Joins two string resources into one HTML string, wrapping the first in a font tag so it
        // is drawn in a different colour from the second.
        binding.tvDes.text = Html.fromHtml(
            "<font color='#FF9B00'>${
                context.getString(
                    R.string.no_res_des1
                )
            }</font>${
                context.getString(
                    R.string.no_res_des2
                )
            }"
        )
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.tvSure.setOnClickListener {
            dismiss()
        }
    }

    fun show(onFeedBack: () -> Unit) {
        show()
        // Set after show() because binding is created in onCreate; each call replaces the previous
        // listener, and the callback runs before the dialog is dismissed.
        binding.tvFeedBack.setOnClickListener {
            onFeedBack()
            dismiss()
        }
    }
}
