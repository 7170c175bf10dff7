/*
 * Shows a list of language rows, marks the one stored under the "language" key in MMKV, and
 * applies the user's pick. onCreate sizes the window and then calls initView. initView adds a
 * default row with id 100, then one row for each key of LanguageUtil.languageListStr, using the
 * key's position as its id. Tapping a row either stores its key and calls
 * LanguageUtil.changeAppLanguage, or, for the default row, clears the key and calls
 * LanguageUtil.resetLanguage.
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
import android.widget.TextView
import androidx.core.view.children
import com.tencent.mmkv.MMKV
import com.galdaro.xloader.R
import com.galdaro.xloader.activity.MainActivity
import com.galdaro.xloader.databinding.DialogLanguageSettingBinding
import com.galdaro.xloader.util.DisplayUtil
import com.galdaro.xloader.util.LanguageUtil

class LanguageDialog(context: Context) : Dialog(context) {

    lateinit var binding: DialogLanguageSettingBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogLanguageSettingBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        val window = this.window
        val wl = window?.attributes
        // The width is a fixed 331dp converted to pixels, and the transparent background set below
        // leaves only the layout's own drawable visible as the dialog's shape.
        wl?.width = DisplayUtil.dip2px(context, 331f)
        wl?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = wl
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        initView()
        setCanceledOnTouchOutside(true)
    }

    private fun initView() {
        val language = MMKV.defaultMMKV().decodeString("language")
        // id 100 marks the "default language" entry; the others use their index
        val rb = LayoutInflater.from(context).inflate(R.layout.item_rb, binding.llGroup, false)
        rb.findViewById<TextView>(R.id.tvName).setText(R.string.default_language)
        rb.id = 100
        // A null read means no language has been stored yet, so the default row starts selected.
        if (language == null) {
            rb.isSelected = true
        }
        binding.llGroup.addView(rb)
        LanguageUtil.languageListStr.keys.forEachIndexed { index, value ->
            val rb = LayoutInflater.from(context)
                .inflate(R.layout.item_rb, binding.llGroup, false)
            rb.findViewById<TextView>(R.id.tvName).setText(LanguageUtil.languageListStr[value])
            if (language != null && value == language) {
                rb.isSelected = true
            }
            // Ids follow the key iteration order, so the third key gets id 2, and the click
            // handler maps an id back to its key by walking the same keys.
            rb.id = index
            binding.llGroup.addView(rb)
        }

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        // This runs only after every row has been added, so each of those rows gets a listener.
        binding.llGroup.children.forEach {
            it.setOnClickListener {
                binding.llGroup.children.forEach {
                    it.isSelected = false
                }
                it.isSelected = true
                // Finds the key whose index equals the row id; the default row's id of 100 matches
                // nothing here and is handled by the branch below.
                LanguageUtil.languageListStr.keys.forEachIndexed { index, value ->
                    if (it.id == index) {
                        dismiss()
                        MMKV.defaultMMKV().encode("language", value)
                        LanguageUtil.changeAppLanguage(context, value, MainActivity::class.java)
                    }
                }

                if (it.id == 100) {
                    dismiss()
                    MMKV.defaultMMKV().removeValueForKey("language")
                    LanguageUtil.resetLanguage(context, MainActivity::class.java)
                }
            }
        }
    }
}
