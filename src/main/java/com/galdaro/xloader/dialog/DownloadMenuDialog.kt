/*
 * Bottom-anchored action menu for one downloaded video task: show(task, vm) stores the task and
 * the view model, and each click then acts on them. The actions are moving the file to private,
 * sharing it, deleting it, posting it on EventBus, opening it in DownloadFileDialog, or renaming
 * it through RenameDialog. The rename and open dialogs are created lazily and reused across shows.
 * Every action except delete dismisses first and then acts, while delete hands the task to the
 * view model before dismissing. The caller sets nameChange before the rename option is tapped.
 */
package com.galdaro.xloader.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import com.safedk.android.utils.Logger
import com.galdaro.xloader.DownloadApp
import com.galdaro.xloader.R
import com.galdaro.xloader.bean.local.VideoTaskBean
import com.galdaro.xloader.databinding.DialogDownloadMenuBinding
import com.galdaro.xloader.fragment.DownloadVM
import com.galdaro.xloader.util.DisplayUtil

import org.greenrobot.eventbus.EventBus

class DownloadMenuDialog(context: Context) : Dialog(context) {
    val reNameDialog by lazy {
        RenameDialog(context)
    }
    val fileDialog by lazy {
        DownloadFileDialog(context)
    }
    lateinit var binding: DialogDownloadMenuBinding
    lateinit var videoTask: VideoTaskBean
    lateinit var vm: DownloadVM
    var nameChange: ((newName: String) -> Unit)? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogDownloadMenuBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        val params = window?.attributes
        // The width is fixed at 331 dp converted to pixels and the height follows the content; the
        // attributes are written back to the window so the change applies.
        params?.width = DisplayUtil.dip2px(context, 331f)
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        initView()
        setCanceledOnTouchOutside(true)
    }

    fun initView() {
        binding.tvToPrivate.setOnClickListener {
            dismiss()
            // The flag is set on the same task object the caller passed to show, before the view
            // model receives it, so the caller sees the private state too.
            videoTask.isPrivateFile = true
            vm.addToPrivate(videoTask)
        }
        binding.tvShare.setOnClickListener {
            dismiss()
            share()
        }
        binding.tvDelete.setOnClickListener {
            vm.deleteData(arrayListOf(videoTask))
            dismiss()
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.tvToDownloadPage.setOnClickListener {
            dismiss()
            // Posts the task object itself as the event, so subscribers receive it by its
            // VideoTaskBean type.
            EventBus.getDefault().post(videoTask)
        }
        binding.tvOpen.setOnClickListener {
            dismiss()
            fileDialog.show(videoTask)
        }

        binding.tvRename.setOnClickListener {
            dismiss()
            reNameDialog.show(videoTask.showName, nameChange!!)
        }
    }

    fun show(videoTaskBean: VideoTaskBean, vm: DownloadVM) {
        videoTask = videoTaskBean
        // show() runs onCreate on first display, so binding exists only after this call and the
        // title line must come after it. The displayed name always gets a fixed .mp4 suffix.
        show()
        binding.tvName.text = "${videoTask.showName}.mp4"
        this.vm = vm
    }

    fun share() {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            // savePath is parsed directly as the shared stream URI. Any exception while building
            // or launching the intent ends in a short failure toast instead of a crash.
            val uri = Uri.parse(videoTask.savePath)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.type = "video/mp4"
            safedkStartActivity(context, intent)
        } catch (e: Exception) {
            Toast.makeText(DownloadApp.app, R.string.opo_fail, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        // Logs the call and skips null intents instead of starting the activity.
        @JvmStatic
        fun safedkStartActivity(instance: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            instance.startActivity(intent)
        }
    }


}
