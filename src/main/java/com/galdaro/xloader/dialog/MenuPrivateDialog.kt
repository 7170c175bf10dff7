/*
 * Action menu for one downloaded video task, offering: move out of private, open, delete, rename,
 * or go to the download page. Callers use show(videoTaskBean, vm), which stores the task, shows
 * the dialog (creating the binding on the first show), and then sets the title and the view model.
 * The click handlers read videoTask and vm only when tapped, so both are set before any tap can
 * happen.
 */
package com.galdaro.xloader.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.galdaro.xloader.R
import com.galdaro.xloader.bean.local.VideoTaskBean
import com.galdaro.xloader.databinding.DialogMenuPriveteBinding
import com.galdaro.xloader.fragment.DownloadVM
import com.galdaro.xloader.util.DisplayUtil
import org.greenrobot.eventbus.EventBus

class MenuPrivateDialog(activity: Activity) : Dialog(activity) {
    init { setOwnerActivity(activity) }
    lateinit var binding: DialogMenuPriveteBinding
    lateinit var vm:DownloadVM
    lateinit var videoTask: VideoTaskBean
    /**
     * Created on the first rename tap and reused after that, like fileDialog below.
     */
    val reNameDialog by lazy {
        RenameDialog(context)
    }
    /**
     * Must be assigned before rename is tapped, because the !! in that handler throws if it is
     * still null.
     */
    var nameChange: ((String) -> Unit)? = null
    val fileDialog by lazy {
        DownloadFileDialog(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogMenuPriveteBinding.inflate(LayoutInflater.from(context))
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
        binding.tvToPrivate.setOnClickListener {
            dismiss()
            videoTask.isPrivateFile = true
            vm.removeFromPrivate(videoTask)
        }
        binding.tvOpen.setOnClickListener {
            dismiss()
            fileDialog.show(videoTask)
        }

        binding.tvDelete.setOnClickListener {
            vm.deleteData(arrayListOf(videoTask))
            dismiss()
        }

        binding.ivClose.setOnClickListener { dismiss() }
        binding.tvToDownloadPage.setOnClickListener {
            // Finishes the owner activity, which the init block set, and posts the task itself on
            // the default EventBus to any subscriber for VideoTaskBean.
            dismiss()
            ownerActivity?.finish()
            EventBus.getDefault().post(videoTask)
        }
        binding.tvRename.setOnClickListener {
            dismiss()
            reNameDialog.show(videoTask.showName,nameChange!!)
        }

    }

    fun show(videoTaskBean: VideoTaskBean,vm: DownloadVM) {
        this.videoTask = videoTaskBean
        show()
        // binding exists only after onCreate has run inside show(), so this line has to come after
        // it; a showName of "clip" displays as clip.mp4.
        binding.tvName.text = videoTask.showName+".mp4"
        this.vm = vm
    }
}
