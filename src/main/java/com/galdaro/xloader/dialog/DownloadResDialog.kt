/*
 * Lets the user pick which sniffed video resources to download. show(set) drops entries flagged
 * isHasM3u8, gives each remaining entry a unique display name, lists them, and loads a preview
 * frame and duration for each in a background coroutine. Rows of item type 0 and 1 use different
 * layouts; type 1 rows embed a two-column single-choice grid of BandWidth options. Rename and
 * download act on the row's VideoInfoBean: download hands it to onDownloadListener and closes the
 * dialog. The coroutine scope lives from each show to the next dismiss, and the top-level
 * showFileNames list is shared by every dialog in the process.
 */
package com.galdaro.xloader.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.safedk.android.utils.Logger
import com.galdaro.baselib.util.TextUtil
import com.galdaro.xloader.R
import com.galdaro.xloader.bean.local.VideoInfoBean
import com.galdaro.xloader.databinding.DialogDownloadResBinding
import com.galdaro.xloader.fragment.WebViewFragment
import com.galdaro.xloader.util.BandWidth
import com.galdaro.xloader.util.BitmapUtil
import com.galdaro.xloader.util.DisplayUtil
import com.galdaro.xloader.util.MetadataUtil
import com.galdaro.xloader.util.RoomUtil
import com.galdaro.xloader.util.TimeUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the names already in use. It is loaded once from the video task table on first access and
 * afterwards only grows in memory through addShowName.
 */
val showFileNames by lazy {
    RoomUtil.db.videoTaskDao().getAllShowFileName().toMutableList()
}

class DownloadResDialog(
    context: Context,
    val fragment: WebViewFragment
) : Dialog(context) {

    lateinit var binding: DialogDownloadResBinding

    /**
     * Receives the chosen VideoInfoBean when a row's download icon is tapped; the dialog dismisses
     * right after.
     */
    var onDownloadListener: ((VideoInfoBean) -> Unit)? = null

    lateinit var adapter: BaseQuickAdapter<VideoInfoBean, BaseViewHolder>

    val reNameDialog by lazy { RenameDialog(context) }

    @SuppressLint("CheckResult", "MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogDownloadResBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        val layoutParams = this.window?.attributes
        layoutParams?.width = DisplayUtil.dip2px(context, 331f)
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        this.window?.attributes = layoutParams
        //设置窗口背景透明度
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //设置动画styles
        window?.setWindowAnimations(R.style.BottomDialogAnimation) //添加动画


        // Item type 0 binds the plain layout and type 1 the layout with a nested rate grid. Both
        // show the name, a formatted duration (null when timeLong is null) and the preview bitmap.
        adapter = object :
            BaseMultiItemQuickAdapter<VideoInfoBean, BaseViewHolder>(null) {
            init {
                addItemType(0, R.layout.item_download_res)
                addItemType(1, R.layout.item_download_res_m3u8)
            }

            override fun convert(holder: BaseViewHolder, item: VideoInfoBean) {
                when (holder.itemViewType) {
                    0 -> {
                        holder.setText(R.id.tvName, item.obtainShowName())
                            .setText(R.id.tvTime, item.timeLong?.let {
                                TimeUtil.millisFormat(it)
                            })
                            .setImageBitmap(R.id.ivImage, item.obtainBitmap())
                    }

                    1 -> {
                        holder.setText(R.id.tvName, item.obtainShowName())
                            .setText(R.id.tvTime, item.timeLong?.let {
                                TimeUtil.millisFormat(it)
                            })
                            .setImageBitmap(R.id.ivImage, item.obtainBitmap())
                        val rv = holder.getView<RecyclerView>(R.id.rv)
                        rv.layoutManager = GridLayoutManager(context, 2)
                        // A new inner adapter is built on every bind, so the choice lives in each
                        // BandWidth.selected field rather than in the adapter, and it survives
                        // rebinding.
                        val adapter = object :
                            BaseQuickAdapter<BandWidth, BaseViewHolder>(R.layout.item_download_res_rate) {
                            override fun convert(holder: BaseViewHolder, item: BandWidth) {
                                holder.setText(R.id.tvSize, item.size)
                                    .setText(R.id.tvName, item.obtainName())
                                val llRoot = holder.getView<View>(R.id.llRoot)
                                val ivSelect = holder.getView<View>(R.id.ivSelect)
                                llRoot.isSelected = item.selected
                                if (item.selected) {
                                    ivSelect.visibility = View.VISIBLE
                                } else {
                                    ivSelect.visibility = View.INVISIBLE
                                }
                            }
                        }.also {
                            //清晰度
                            it.addChildClickViewIds(R.id.llRoot)
                            // Clearing every entry and then marking the tapped one leaves exactly
                            // one selected; the full refresh redraws each highlight and check
                            // icon.
                            it.setOnItemClickListener { _, _, position ->
                                it.data.forEach { width ->
                                    width.selected = false
                                }
                                it.data[position].selected = true
                                it.notifyDataSetChanged()
                            }
                        }
                        rv.adapter = adapter
                        // toMutableList makes a new list holding the same BandWidth objects, so
                        // selection changes reach the bean's rate entries. A null rate gives the
                        // inner adapter null.
                        adapter.setNewData(item.rate?.toMutableList())
                    }
                }
            }
        }

        adapter.addChildClickViewIds(R.id.ivDownload, R.id.ivRename)
        // The lambda's own adapter parameter shadows the field, so this.adapter is used to reach
        // the dialog's adapter and its data.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ivRename -> {
                    val contentData = this.adapter.data[position]
                    reNameDialog.show(contentData.obtainShowName()) {
                        // The new name is stored on the bean and only that row is redrawn.
                        contentData.updateShowName(it)
                        this.adapter.notifyItemChanged(position)
                    }

                }

                R.id.ivDownload -> {
                    // Gives the tapped icon view to the fragment, then may open the system
                    // battery-optimization prompt before the listener runs.
                    fragment.addDownloadView(view)
                    ignoreBatteryOptimization(context)
                    val contentData = this.adapter.data[position]
                    Log.i("downloadresDialog","开始下载 gson=${Gson().toJson(contentData)}")
                    onDownloadListener?.invoke(contentData)
                    // Dismissing also cancels any running metadata coroutines through the dismiss
                    // listener set below.
                    dismiss()
                }
            }
        }

        binding.rv.layoutManager = LinearLayoutManager(context)
        binding.rv.adapter = adapter
        setOnDismissListener {
            // scope is assigned only in show(set), so without this check a dismiss that follows a
            // plain show() would throw on the uninitialized lateinit.
            if (this::scope.isInitialized) {
                scope.cancel()
            }
        }
    }

    /**
     * Recreated by every show(set) and cancelled on dismiss, so metadata loads from one showing
     * stop when that showing closes.
     */
    lateinit var scope: CoroutineScope

    /**
     * Writes the frame as a PNG named with the current milliseconds through BitmapUtil, and stores
     * only the file name on the bean. A null frame leaves bitmapFile untouched.
     */
    fun saveScreenshots(bitmap: Bitmap?, videoInfo: VideoInfoBean) {
        bitmap ?: return

        //将bitmap保存为图片文件
        val imgName =
            "video_screenshots_${System.currentTimeMillis()}.png"
        BitmapUtil.saveBitmap(
            bitmap,
            context,
            imgName
        )
        videoInfo.bitmapFile = imgName
    }

    fun show(mdata: Set<VideoInfoBean>) {
        // Showing first runs onCreate on the first call, so adapter exists before setNewData
        // below.
        super.show()
        val list = mdata.filter {
            !it.isHasM3u8
        }.toMutableList()
        scope = MainScope()

        // Names are assigned to every item before any loading starts, so rows appear with their
        // final names.
        list.forEach {
            addShowName(it)
        }

        // index is the row's position in list, which is handed to the adapter below. When this
        // method runs on the main thread, each notify dispatched to Main can only run after it
        // returns, which is after setNewData.
        list.forEachIndexed { index, value ->
            scope.launch(Dispatchers.IO) {
                // Items that already have a bitmap skip loading but still get a row refresh. The
                // mimetype picks the source: mp4 or anything containing vid (for example
                // video/webm) reads frame and duration from url. m3u8 reads only a frame from
                // tsUrl. Any other type tries url inside a catch that logs failures.
                if (value.bitmap == null) {
                    if (value.mimetype.contains("mp4") || value.mimetype.contains("vid")) {
                        val uri = Uri.parse(value.url)
                        MetadataUtil.getMetaInfo(context, uri, value.header) { long, bitmap ->
                            value.bitmap = bitmap
                            value.timeLong = long
                            saveScreenshots(bitmap, value)
                        }
                    } else if (value.mimetype.contains("m3u8")) {
                        val uri = Uri.parse(value.tsUrl!!)
                        MetadataUtil.getM3U8Info(uri, value.header) {
                            value.bitmap = it
                            saveScreenshots(it, value)
                        }
                    } else {
                        try {
                            val uri = Uri.parse(value.url)
                            MetadataUtil.getMetaInfo(context, uri, value.header) { long, bitmap ->
                                value.bitmap = bitmap
                                value.timeLong = long
                                saveScreenshots(bitmap, value)
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                            Log.i("webview", "解析视频截图出错！！")
                        }
                    }
                }


                withContext(Dispatchers.Main) {
                    adapter.notifyItemChanged(index)
                }
            }
        }

        adapter.setNewData(list)
        adapter.notifyDataSetChanged()
    }

    /**
     * Keeps an existing valid showName. Otherwise the name comes from sourceTitle with slashes
     * turned into spaces, or video_<millis> when that is not valid, and is made unique. Example:
     * the title a/b becomes a b, or a b_1 if a b is taken. With a valid rate list, each BandWidth
     * gets newName_<rate name> and only those names are reserved; without one, newName itself is
     * reserved.
     */
    fun addShowName(videoInfo: VideoInfoBean?) {
        videoInfo ?: return
        if (TextUtil.isValidate(videoInfo.showName)) {
            return
        }
        val name = videoInfo.sourceTitle.replace("/", " ").let {
            if (!TextUtil.isValidate(it)) {
                "video_${System.currentTimeMillis()}"
            } else {
                it
            }
        }
        val newName = changeName(name)
        videoInfo.showName = newName
        if (TextUtil.isValidate(videoInfo.rate)) {
            videoInfo.rate!!.forEach {
                val showName = "${newName}_${it.obtainName()}"
                it.showName = showName
                showFileNames.add(showName)
            }
        } else {
            showFileNames.add(newName)
        }
    }

    /**
     * Appends _num recursively while the name is taken, and the suffixes stack. If clip and clip_1
     * are both used, the calls go clip, clip_1, clip_1_2, and the first free one is returned.
     */
    fun changeName(name: String, num: Int = 1): String {
        return if (showFileNames.contains(name)) {
            changeName(
                "${name}_${num}",
                num + 1
            )
        } else {
            name
        }
    }

    /**
     * Opens the system request screen only when the app is not yet exempt and some activity can
     * handle the request; otherwise it just logs or does nothing.
     */
    private fun ignoreBatteryOptimization(context: Context) {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        //  判断当前APP是否有加入电池优化的白名单，如果没有，弹出加入电池优化的白名单的设置对话框。
        if (!powerManager.isIgnoringBatteryOptimizations(context.packageName)) {
            @SuppressLint("BatteryLife") val intent =
                Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            intent.data = Uri.parse("package:" + context.packageName)
            val resolveActivity = intent.resolveActivity(context.packageManager)
            if (resolveActivity != null) {
                safedkStartActivity(context, intent)
            }
        } else {
            Log.d("ignoreBattery", "hasIgnored")
        }
    }

    companion object {
        @JvmStatic
        fun safedkStartActivity(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
