/*
 * Lists the unfinished download tasks, shows each row's state as Aria reports it, and lets the
 * user pause, resume, select and delete them. Rows come from DownloadVM's downloadingData, which
 * is shared with the parent fragment. A row with no screenshot gets one fetched on the IO
 * dispatcher; the image is saved to a file and the row is written back through the view model.
 * Aria events reach this fragment through the listener proxy. Its callbacks find the row by
 * matching downloadUrl against the task key.
 */
package com.galdaro.xloader.fragment

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.inf.IEntity
import com.arialyy.aria.core.task.DownloadTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdaro.baselib.util.TextUtil
import com.galdaro.xloader.R
import com.galdaro.xloader.base.BaseFragment
import com.galdaro.xloader.bean.local.VideoTaskBean
import com.galdaro.xloader.databinding.FragmentDownloadingBinding
import com.galdaro.xloader.util.BitmapUtil
import com.galdaro.xloader.util.MetadataUtil
import com.galdaro.xloader.util.TimeUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Delegating to MainScope makes launched coroutines default to the main thread; onDestroy cancels
 * the whole scope.
 */
class DownloadingFragment : BaseFragment<FragmentDownloadingBinding>(),
    CoroutineScope by MainScope() {

    /**
     * The view model is scoped to the parent fragment, so this fragment and the parent share one
     * DownloadVM instance.
     */
    val vm by viewModels<DownloadVM>({ requireParentFragment() })
    /**
     * convert reads this flag on every bind, so a change shows only after a full
     * notifyDataSetChanged.
     */
    var openDeleteModel = false
    /**
     * The Aria callbacks check isInitialized first, because register() in initView runs before
     * this is assigned.
     */
    lateinit var adapter: BaseQuickAdapter<VideoTaskBean, BaseViewHolder>
    override fun setDefaultBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDownloadingBinding {
        return FragmentDownloadingBinding.inflate(inflater, container, false)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // This subscribes the fragment to Aria task events; unRegister in onDestroyView ends the
        // subscription.
        Aria.download(this).register()
        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        adapter = object :
            BaseQuickAdapter<VideoTaskBean, BaseViewHolder>(R.layout.item_downloading) {
            // Each bind combines the stored bean fields with a fresh query of Aria's state for
            // that task.
            override fun convert(holder: BaseViewHolder, bean: VideoTaskBean) {
                Log.i("DownloadingFragment", "bean" + bean)
                val tvSpeed = holder.getView<TextView>(R.id.tvSpeed)
                // The colour is reset to blue on every bind because a recycled holder may still
                // carry the red colour from the failure branch.
                tvSpeed.setTextColor(requireContext().getColor(R.color.font_blue))
                holder
                    .setText(R.id.tvName, bean.showName)
                    .setText(R.id.tvSize, bean.obtainSize())
                    .setText(R.id.tvTime, bean.time)
                    .setImageBitmap(R.id.ivBitmap, bean.obtainBitmap())


                val ivDeleteSelect = holder.getView<View>(R.id.ivDeleteSelect)
                if (openDeleteModel) {
                    ivDeleteSelect.visibility = View.VISIBLE
                } else {
                    ivDeleteSelect.visibility = View.GONE
                }
                ivDeleteSelect.isSelected = bean.selected

                val progressBar = holder.getView<ProgressBar>(R.id.progressBar)
                // The bar starts from the bean's stored percentage; onProgress later writes live
                // values straight into the views without updating the bean.
                progressBar.progress = bean.obtainDownloadPercent()
                val tvProgress = holder.getView<TextView>(R.id.tvProgress)
                tvProgress.text = "(${bean.obtainDownloadPercent().toString()}%)"
                val ivHandle = holder.getView<ImageView>(R.id.ivHandle)
                // The `!!` throws if downloadId is null. Aria is looked up by that id to decide
                // the pause or continue icon.
                val downloader = Aria.download(context).load(bean.downloadId!!)
                if (downloader.isRunning) {
                    ivHandle.setImageResource(R.drawable.ic_video_pause_download)
                    tvSpeed.visibility = View.VISIBLE
                } else {
                    // A task that is stopped but failed keeps its speed line visible, now showing
                    // the failure text in red.
                    if (downloader.entity.state == IEntity.STATE_FAIL) {
                        tvSpeed.setText(R.string.download_fail)//"下载失败"
                        tvSpeed.visibility = View.VISIBLE
                        tvSpeed.setTextColor(requireContext().getColor(R.color.font_red))
                    } else {
                        tvSpeed.visibility = View.GONE
                    }
                    ivHandle.setImageResource(R.drawable.ic_video_continue_download)
                }
            }

        }
        binding.rv.adapter = adapter
        // Only these child views are routed to the click listener below.
        adapter.addChildClickViewIds(R.id.ivDeleteSelect, R.id.ivUrl, R.id.ivHandle)
        adapter.setOnItemChildClickListener { _, view, position ->
            val bean: VideoTaskBean = adapter.data[position]
            if (view.id == R.id.ivDeleteSelect) {
                // Toggling only redraws this row; the select-all state is left unchanged.
                bean.selected = !bean.selected
                adapter.notifyItemChanged(position)
            } else if (view.id == R.id.ivUrl) {
                // The bean is posted on the default EventBus; whatever subscribes to it handles
                // the URL action.
                EventBus.getDefault().post(bean)
            } else if (view.id == R.id.ivHandle) {
                // The icon is not changed here. The row redraws when Aria reports the stop or
                // resume through onTaskStop or onTaskResume.
                val downloader = Aria.download(context).load(bean.downloadId!!)
                if (downloader.isRunning) {
                    downloader.stop()
                } else {
                    downloader.resume()
                }

            }
        }
        // The load is requested before the observer is attached. The observer is tied to the
        // fragment's own lifecycle.
        vm.getDownloadIngData()
        vm.downloadingData.observe(this) {
            Log.i("downloadingFragment", "size=" + it.size)
            // A bean counts as lacking a screenshot when TextUtil.isValidate rejects its
            // bitmapFile. Each such bean gets its own IO job.
            it.forEachIndexed { index, bean ->
                if (!TextUtil.isValidate(bean.bitmapFile)) {

                    // These jobs run in the fragment's MainScope, so cancel() in onDestroy stops
                    // any that are still pending.
                    launch(Dispatchers.IO) {
                        // Streams whose mimeType contains "m3u8" go through getM3U8Info.
                        // Everything else goes through getMetaInfo, which also yields a duration
                        // that is formatted into bean.time.
                        if (bean.mimeType.contains("m3u8")) {
                            MetadataUtil.getM3U8Info(Uri.parse(bean.screenShopUrl), bean.header) {
                                saveScreenshots(it, bean)
                            }
                        } else {
                            MetadataUtil.getMetaInfo(
                                requireContext(),
                                Uri.parse(bean.screenShopUrl),
                                bean.header
                            ) { time, bitmap ->
                                time?.let {
                                    bean.time = TimeUtil.millisFormat(it)
                                }
                                saveScreenshots(bitmap, bean)
                            }
                        }
                        // index is the position in this emission's list. setNewData below makes
                        // that list the adapter's data, so the index points at the same bean.
                        withContext(Dispatchers.Main) {
                            adapter.notifyItemChanged(index)
                        }
                    }
                }
            }
            // This runs right away, before the launched jobs finish, so their later row updates
            // land on this new data.
            adapter.setNewData(it.toMutableList())
            adapter.notifyDataSetChanged()
        }
        binding.llSelectAll.setOnClickListener {
            // Flipping select-all overwrites every individual row selection with the new state.
            binding.llSelectAll.isSelected = !binding.llSelectAll.isSelected
            notifyRecycleView()
        }
        binding.tvDelete.setOnClickListener {
            deleteTask()
        }
    }

    /**
     * A null bitmap leaves the bean untouched. The file name is made unique per millisecond. Only
     * the name, not a path, is stored on the bean before vm.update saves it.
     */
    fun saveScreenshots(bitmap: Bitmap?, videoTask: VideoTaskBean) {
        bitmap?.let {
            val bitmapFileName = "video_screenshots_${System.currentTimeMillis()}.png"
            BitmapUtil.saveBitmap(it, requireContext(), bitmapFileName)
            videoTask.bitmapFile = bitmapFileName
            vm.update(videoTask)
        }
    }

    /**
     * Shows the select-all bar and the per-row checkboxes; every row rebinds to pick up the flag.
     */
    fun openDeleteModel() {
        binding.llSelectAllRoot.visibility = View.VISIBLE
        openDeleteModel = true
        adapter.notifyDataSetChanged()
    }

    /**
     * Hides delete mode. Row selections are kept, so reopening shows the same picks.
     */
    fun closeDeleteModel() {
        binding.llSelectAllRoot.visibility = View.GONE
        openDeleteModel = false
        adapter.notifyDataSetChanged()
    }

    /**
     * Selected beans go to the view model for removal. Then Aria's whole task list is scanned for
     * each bean, and every task whose key equals the bean's downloadUrl is cancelled by its id.
     */
    fun deleteTask() {
        val waitDeleteBeans = adapter.data.filter { it.selected }
        vm.deleteData(waitDeleteBeans)
        waitDeleteBeans.forEach { bean ->
            val taskList = Aria.download(this).taskList
            taskList.forEach { entity ->
                if (bean.downloadUrl.equals(entity.key)) {
                    val id = entity.id
                    Aria.download(this).load(id).cancel(true)
                    Log.i("DownloadingFragment", "删除正在下载的任务 taskid=$id")
                }
            }

        }
    }

    /**
     * Copies the select-all state onto every row and then redraws the full list.
     */
    fun notifyRecycleView() {
        adapter.data.forEach {
            it.selected = binding.llSelectAll.isSelected
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Pairs with register() in initView; no Aria callbacks arrive for this fragment after this.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Aria.download(this).unRegister()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The screenshot jobs end with the fragment.
        cancel()
    }

    /**
     * Hiding the fragment leaves delete mode here and tells the parent to do the same. The cast
     * throws if the parent is not a DownloadManagerFragment.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            binding.llSelectAllRoot.visibility = View.GONE
            openDeleteModel = false
            adapter.notifyDataSetChanged()
            (parentFragment as DownloadManagerFragment).closeDeleteModelByChild()
        }
    }

    /**
     * 任务执行中的回调
     * @param task
     */
    fun onProgress(task: DownloadTask) {
        // Only rows currently on screen are touched: getViewByPosition returns null for others,
        // and those are skipped. For example, a 42% tick sets the bar to 42 and the label to
        // "(42%)". A later bind falls back to the bean's stored percentage.
        Log.i("DownloadingDownload", "downloading purcccent=" + task.percent)
        if (this::adapter.isInitialized) {
            val beans = adapter.data
            beans.forEachIndexed { index, bean ->
                if (bean.downloadUrl.equals(task.key)) {
                    val viewByPosition = adapter.getViewByPosition(index, R.id.llRoot)
                    if (viewByPosition != null) {
                        val progressBar = viewByPosition.findViewById<ProgressBar>(R.id.progressBar)
                        progressBar.progress = task.percent
                        val tvSpeed = viewByPosition.findViewById<TextView>(R.id.tvSpeed)
                        tvSpeed.text = task.convertSpeed
                        val tvProgress = viewByPosition.findViewById<TextView>(R.id.tvProgress)
                        tvProgress.text = "(${task.percent}%)"
                        Log.i("DownloadingFragment", "downloadSpeed=${task.convertSpeed}")
                    }
                }
            }
        }
    }

    /**
     * 任务暂停时的回调
     * @param task
     */
    fun onTaskStop(task: DownloadTask) {
        // Stopping only triggers a rebind; convert then reads Aria again to swap the icon and hide
        // the speed.
        if (this::adapter.isInitialized) {
            val beans = adapter.data
            beans.forEachIndexed { index, bean ->
                if (bean.downloadUrl.equals(task.key)) {
                    adapter.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * 任务失败时的回调回调
     * @param task
     */
    fun onTaskFail(task: DownloadTask?) {
        try {
            // A null task or an adapter that is not yet set does nothing. Any exception during the
            // rebind is printed and swallowed.
            if (task != null && this::adapter.isInitialized) {
                val beans = adapter.data
                beans.forEachIndexed { index, bean ->
                    if (bean.downloadUrl.equals(task.key)) {
                        adapter.notifyItemChanged(index)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 任务重新恢复下载时的回调
     * @param task
     */
    fun onTaskResume(task: DownloadTask) {
        // The rebind picks up the running state from Aria, which restores the pause icon and the
        // speed line.
        if (this::adapter.isInitialized) {
            val beans = adapter.data
            beans.forEachIndexed { index, bean ->
                if (bean.downloadUrl.equals(task.key)) {
                    adapter.notifyItemChanged(index)
                }
            }
        }
    }


}
