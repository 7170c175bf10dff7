/*
 * Collects a website name and URL, checks that both are filled and passes them to the caller's
 * callback. show(addWebSite) opens the dialog and stores the callback. The confirm handler built
 * in initView reads the trimmed fields and stops with a toast on the first missing value. On
 * success it calls the callback, clears both fields and closes.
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
import android.widget.Toast
import com.galdaro.baselib.util.TextUtil
import com.galdaro.xloader.R
import com.galdaro.xloader.databinding.DialogWebSiteBinding
import com.galdaro.xloader.util.DisplayUtil

/**
 * 添加网站
 */
class WebsiteDialog(mContext: Context) : Dialog(mContext) {
    lateinit var binding: DialogWebSiteBinding
    /**
     * Null until show(addWebSite) sets it, and a confirm with no callback still clears the fields
     * and closes.
     */
    var addWebSite: ((String, String) -> Unit)? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogWebSiteBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        val params = window?.attributes
        params?.width = DisplayUtil.dip2px(context, 331f)
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        initView()
        setCanceledOnTouchOutside(true)
    }

    fun initView() {
        binding.tvSure.setOnClickListener {
            val name = binding.edName.text.toString().trim()
            val url = binding.edUrl.text.toString().trim()
            // The name is checked before the URL, so when both fail only the name prompt is shown
            // and the dialog stays open.
            if (!TextUtil.isValidate(name)) {
                Toast.makeText(
                    context,
                    context.getString(R.string.input_website_name),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            if (!TextUtil.isValidate(url)) {
                Toast.makeText(
                    context,
                    context.getString(R.string.input_website_url),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            addWebSite?.invoke(name,url)
            // The fields are cleared only after a successful add, so closing with the X leaves the
            // typed text in place for the next show() of this same dialog.
            binding.edName.setText("")
            binding.edUrl.setText("")
            dismiss()
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    fun show(addWebSite:(String, String)->Unit) {
        show()
        this.addWebSite = addWebSite
    }
}
