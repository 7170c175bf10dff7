/*
 * Dialog that takes a report reason for one danmu and, on submit, asks the view model to delete
 * that danmu. Open it with show(bean) rather than plain show, so that currentDanmu is set before
 * submit dereferences its id with !!. binding is inflated in onCreate, so it exists only after the
 * dialog has been shown once. The same TextUtil.isValidate check on the trimmed text brightens the
 * submit label and gates the request.
 */
package com.galdaro.xloader.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import com.galdaro.baselib.util.TextUtil
import com.galdaro.xlib.DanmuBean
import com.galdaro.xloader.R
import com.galdaro.xloader.activity.MainVM
import com.galdaro.xloader.databinding.DialogDanmuReportBinding
import com.galdaro.xloader.util.DisplayUtil

class DanmuReportDialog(val activity: Activity, val danmuVM: MainVM): Dialog(activity) {
    var currentDanmu: DanmuBean? = null
    lateinit var binding: DialogDanmuReportBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogDanmuReportBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        // The width is 331 dp converted to pixels and the height wraps the content. The changed
        // attributes are written back to the window so they take effect.
        val p = window?.attributes // 获取对话框当前的参数值
        p?.width = DisplayUtil.dip2px(context, 331f)
        p?.height = ViewGroup.LayoutParams.WRAP_CONTENT

        window?.attributes = p

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setWindowAnimations(R.style.BottomDialogAnimation)

        initView()

        setCanceledOnTouchOutside(true)
    }

    private fun initView() {
        binding.editText.addTextChangedListener(object :TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                canSubmit()
            }
        })
        binding.ivClose.setOnClickListener {
            this.dismiss()
        }

        binding.tvSubmit.setOnClickListener {
            val text = binding.editText.text.trim().toString()
            if (TextUtil.isValidate(text)) {
                // The typed reason only gates the call, which receives just the danmu id. On
                // success the dialog closes and thanks the user; a false result leaves it open
                // with no message.
                danmuVM.deleteDanmu(currentDanmu?.id!!) {
                    if (it) {
                        dismiss()
                        Toast.makeText(context, context.getString(R.string.thank_for_report), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        setOnDismissListener {

        }
    }

    /**
     * Runs after every edit. Opaque white marks text that may be submitted, and a partly
     * transparent white marks text that may not.
     */
    fun canSubmit() {
        val text = binding.editText.text.trim().toString()
        if (TextUtil.isValidate(text)) {
            binding.tvSubmit.setTextColor(Color.parseColor("#ffffffff"))
        } else {
            binding.tvSubmit.setTextColor(Color.parseColor("#88ffffff"))
        }
    }

    fun show(bean: DanmuBean) {
        currentDanmu = bean
        show()
    }

}
