/*
 * Asks for a new name in a 331dp-wide dialog and reports it through a callback once it passes
 * checks against the shared showFileNames collection. Callers use show(name, result), which shows
 * the dialog first so onCreate inflates binding, then stores the callback and old name and fills
 * the edit field. On confirm, showFileNames is kept in step by adding the new name and removing
 * the old one before the callback runs.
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
import com.galdaro.xloader.R
import com.galdaro.xloader.databinding.DialogVideoRenameBinding
import com.galdaro.xloader.util.DisplayUtil

/**
 * 重命名
 */
class RenameDialog(mContext: Context) : Dialog(mContext) {
    /**
     * Set only by show(name, result), and the confirm handler reads it, so a dialog opened with
     * plain show() throws on confirm.
     */
    lateinit var oldName: String
    lateinit var binding: DialogVideoRenameBinding
    var nameChange: ((String) -> Unit)? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogVideoRenameBinding.inflate(LayoutInflater.from(context))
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
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.tvSure.setOnClickListener {
            val newName = binding.edRename.text.toString().trim()
            //self
            if (oldName == newName) {
                dismiss()
                return@setOnClickListener
            }
            // A name already in showFileNames, other than the unchanged name handled above, is
            // refused with a toast and the dialog stays open.
            if (showFileNames.contains(newName)) {
                Toast.makeText(context, context.getString(R.string.name_exit), Toast.LENGTH_SHORT)
                    .show()
                return@setOnClickListener
            }
            showFileNames.add(newName)
            showFileNames.remove(oldName)
            nameChange?.invoke(newName)
            dismiss()
        }
    }

    fun show(name: String, result: (String) -> Unit) {
        // Must come before the binding use below, because the first show() is what runs onCreate
        // and creates binding.
        show()
        nameChange = result
        oldName = name
        binding.edRename.setText(name)
    }
}
