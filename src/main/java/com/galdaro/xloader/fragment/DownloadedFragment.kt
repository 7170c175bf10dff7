/*
 * Shows the finished downloads in a list inside a parent fragment, sharing that parent's
 * DownloadVM. initView builds the adapter and observes vm.finishedData. For each emitted item with
 * no screenshot or with a pending size, it launches a coroutine that fills the value in, saves it
 * through vm.update and refreshes that row. Delete mode, switched by openDeleteModel and
 * closeDeleteModel, shows per-row selection icons; select-all copies its state onto every item,
 * and deleteTask hands the selected items to the vm. The coroutines run in a MainScope delegated
 * to the fragment.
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
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdaro.baselib.util.TextUtil
import com.galdaro.xloader.R
import com.galdaro.xloader.activity.VideoPlayActivity
import com.galdaro.xloader.base.BaseFragment
import com.galdaro.xloader.bean.local.VideoTaskBean
import com.galdaro.xloader.databinding.FragmentDownloadedBinding
import com.galdaro.xloader.dialog.DownloadMenuDialog
import com.galdaro.xloader.util.BitmapUtil
import com.galdaro.xloader.util.ByteUtil
import com.galdaro.xloader.util.FileManager
import com.galdaro.xloader.util.MetadataUtil
import com.galdaro.xloader.util.TimeUtil
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadedFragment : BaseFragment<FragmentDownloadedBinding>(), CoroutineScope by MainScope() {
    /**
     * Scoped to the parent fragment, so parent and child read and write one DownloadVM; the
     * fragment must be hosted by a parent fragment.
     */
    val vm: DownloadVM by viewModels({ requireParentFragment() })
    lateinit var adapter: BaseQuickAdapter<VideoTaskBean, BaseViewHolder>
    /**
     * Read by convert on every bind, so any change to it needs a full notifyDataSetChanged to
     * reach rows already on screen.
     */
    var openDeleteModel = false
    val menuDialog by lazy { DownloadMenuDialog(requireContext()) }
    /**
     * Stays true until the first finishedData emission is handled, so the observer calls
     * vm.readVideos only once; later calls come from onHiddenChanged when the fragment is shown
     * again.
     */
    var isFirst = true

    override fun setDefaultBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDownloadedBinding {
        return FragmentDownloadedBinding.inflate(inflater, container, false)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        adapter = object : BaseQuickAdapter<VideoTaskBean, BaseViewHolder>(R.layout.item_downloaded) {
            override fun convert(holder: BaseViewHolder, item: VideoTaskBean) {
                holder
                    .setText(R.id.tvName, item.showName)
                    .setText(R.id.tvSize, item.obtainSize())
                    .setImageBitmap(R.id.ivBitmap, item.obtainBitmap())
                    .setText(R.id.tvTime, item.time)

                val select = holder.getView<ImageView>(R.id.ivDeleteSelect)
                // Holders are recycled, so visibility and isSelected are set on every bind, not
                // only when they change.
                if (openDeleteModel) {
                    select.visibility = View.VISIBLE
                } else {
                    select.visibility = View.GONE
                }
                select.isSelected = item.selected

                val newView = holder.getView<View>(R.id.ivNew)
                if (item.isNew) {
                    newView.visibility = View.VISIBLE
                } else {
                    newView.visibility = View.GONE
                }

            }
        }
        adapter.addChildClickViewIds(R.id.ivDeleteSelect, R.id.ivMore)
        // Parses savePath as a Uri, marks the item as watched, then opens the player with its
        // display name.
        adapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data[position] as VideoTaskBean
            val videoPath = Uri.parse(data.savePath)
            vm.watchVideo(data)
            VideoPlayActivity.start(requireContext(), videoPath, data.showName)
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.ivDeleteSelect) {
                //标记删除
                val data = adapter.data[position]
                // Only the bean's flag changes here; notifyItemChanged on the outer adapter
                // rebinds the row so the icon matches.
                data.selected = !data.selected
                this@DownloadedFragment.adapter.notifyItemChanged(position)
            } else if (view.id == R.id.ivMore) {
                val data = adapter.data[position]
                menuDialog.show(data, vm)
                // Reassigned on each tap so the callback captures the row that opened the dialog.
                menuDialog.nameChange = {
                    vm.reName(data, it)
                    this@DownloadedFragment.adapter.notifyItemChanged(position)
                }
            }

        }
        binding.rv.adapter = adapter
        vm.getDownloadFinishedData()
        vm.finishedData.observe(this) {
            Log.i("downloaded", "size=" + it.size)
            // The index matches the position in the list passed to setNewData below. The row
            // refreshes are posted to the main thread, which is busy running this observer, so
            // they run only after the new data is set.
            for ((index, item) in it.withIndex()) {
                // A screenshot is fetched only when no valid bitmapFile is stored yet.
                if (!TextUtil.isValidate(item.bitmapFile)) {
                    launch(Dispatchers.IO) {
                        // m3u8 sources yield only a bitmap; others also yield a duration, which is
                        // formatted into item.time when present.
                        if (item.mimeType.contains("m3u8")) {
                            MetadataUtil.getM3U8Info(Uri.parse(item.screenShopUrl), item.header) { bitmap ->
                                saveScreenshots(bitmap, item)
                            }
                        } else {
                            MetadataUtil.getMetaInfo(requireActivity(), Uri.parse(item.screenShopUrl), item.header) { time, bitmap ->
                                if (time != null) {
                                    item.time = TimeUtil.millisFormat(time)
                                }
                                saveScreenshots(bitmap, item)
                            }
                        }
                        withContext(Dispatchers.Main) {
                            adapter.notifyItemChanged(index)
                        }
                    }
                }
                if (item.needCalculateSize) {
                    launch {
                        updateFileSize(item)
                        withContext(Dispatchers.Main) {
                            adapter.notifyItemChanged(index)
                        }
                    }
                }
            }
            // Replaces the adapter's list with a copy of the emission.
            adapter.setNewData(it.toMutableList())
            adapter.notifyDataSetChanged()
            if (isFirst) {
                vm.readVideos(it)
            }
            isFirst = false
        }
        binding.llSelectAll.setOnClickListener {
            // Flips the select-all state; notifyRecycleView then copies it onto every item.
            binding.llSelectAll.isSelected = !binding.llSelectAll.isSelected
            notifyRecycleView()
        }
        binding.tvDelete.setOnClickListener {
            deleteTask()
        }
    }

    fun updateFileSize(videoTaskBean: VideoTaskBean) {
        if (TextUtil.isValidate(videoTaskBean.savePath)) {
            // savePath holds a content Uri that is resolved to a file path first. If no existing
            // file is found, size keeps its old value.
            val file = File(FileManager.getFileFromContentUri(requireContext(), Uri.parse(videoTaskBean.savePath)).orEmpty())
            if (file.exists()) {
                videoTaskBean.size = ByteUtil.byteToMB(file.length())
            }
        }
        // Cleared even when no file was found, so later emissions do not compute it again;
        // vm.update saves the change.
        videoTaskBean.needCalculateSize = false
        vm.update(videoTaskBean)
    }

    fun saveScreenshots(bitmap: Bitmap?, videoTask: VideoTaskBean) {
        if (bitmap != null) {
            // The timestamp keeps each file name distinct. When bitmap is null nothing is saved
            // and bitmapFile stays invalid, so the next emission tries again.
            val path = "video_screenshots_" + System.currentTimeMillis() + ".png"
            BitmapUtil.saveBitmap(bitmap, requireContext(), path)
            videoTask.bitmapFile = path
            vm.update(videoTask)
        }
    }


    fun openDeleteModel() {
        binding.llSelectAllRoot.visibility = View.VISIBLE
        openDeleteModel = true
        adapter.notifyDataSetChanged()
    }


    fun closeDeleteModel() {
        binding.llSelectAllRoot.visibility = View.GONE
        openDeleteModel = false
        adapter.notifyDataSetChanged()
    }

    fun deleteTask() {
        // Sends only the items marked selected; delete mode itself stays open.
        val list = adapter.data.filter { it.selected }
        vm.deleteData(list)
    }

    fun notifyRecycleView() {
        for (item in adapter.data) {
            item.selected = binding.llSelectAll.isSelected
        }
        adapter.notifyDataSetChanged()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding leaves delete mode and tells the parent through closeDeleteModelByChild; the cast
        // requires the parent to be a DownloadManagerFragment.
        if (hidden) {
            binding.llSelectAllRoot.visibility = View.GONE
            openDeleteModel = false
            adapter.notifyDataSetChanged()
            (parentFragment as DownloadManagerFragment).closeDeleteModelByChild()
        } else {
            // When shown again, the vm re-reads the videos currently held by the adapter.
            vm.readVideos(adapter.data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The screenshot and size jobs end with the fragment.
        cancel()
    }
}
