/*
 * Dialog that shows the file behind a download task. show(videoTaskBean) parses the task's
 * savePath as a Uri and displays whatever FileManager.getFileFromContentUri returns for it. The
 * window is 331 dp wide, wraps its height, has a transparent background and the
 * BottomDialogAnimation style, and closes on the close icon or an outside touch.
 */
package com.galdaro.xloader.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.galdaro.xloader.R
import com.galdaro.xloader.bean.local.VideoTaskBean
import com.galdaro.xloader.databinding.DialogDownloadFilesBinding
import com.galdaro.xloader.util.DisplayUtil
import com.galdaro.xloader.util.FileManager

class DownloadFileDialog(context: Context): Dialog(context) {

    lateinit var binding: DialogDownloadFilesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogDownloadFilesBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        val p = window?.attributes // 获取对话框当前的参数值
        p?.width = DisplayUtil.dip2px(context, 331f)
        p?.height = ViewGroup.LayoutParams.WRAP_CONTENT

        window?.attributes = p

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setWindowAnimations(R.style.BottomDialogAnimation)

        initView()

        setCanceledOnTouchOutside(true)
    }

    fun initView() {
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    fun show(videoTaskBean: VideoTaskBean) {
        // show must come first, because the first call runs onCreate, which inflates binding;
        // touching binding before then would throw.
        show()
        val uri = Uri.parse(videoTaskBean.savePath)
        binding.tvDownloadFile.text = FileManager.getFileFromContentUri(context, uri)
    }

}
