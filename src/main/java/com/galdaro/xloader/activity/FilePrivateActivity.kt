/*
 * Lists the private downloaded videos from DownloadVM.privateData in a RecyclerView and plays an
 * item when its row is tapped. The menu button toggles a delete mode that shows a per-row select
 * mark. Leaving that mode passes every selected item to the view model for deletion, so selection
 * state lives in each VideoTaskBean.selected and survives rebinds. The per-row more button opens a
 * menu dialog that can rename the item. A native ad is created into flAd when the view is set up
 * and stopped in onDestroy.
 */
package com.galdaro.xloader.activity

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdaro.xloader.AD_NATIVE_PRIVATE
import com.galdaro.xloader.R
import com.galdaro.xloader.base.BaseActivity
import com.galdaro.xloader.bean.local.VideoTaskBean
import com.galdaro.xloader.databinding.ActivityVideoPrivateBinding
import com.galdaro.xloader.dialog.MenuPrivateDialog
import com.galdaro.xloader.fragment.DownloadVM
import com.galdaro.xloader.util.AdFactory
import com.galdaro.xloader.util.DisplayUtil
import com.galdaro.xloader.util.IAdTool

class FilePrivateActivity : BaseActivity<ActivityVideoPrivateBinding>() {

    val vm by viewModels<DownloadVM>()
    val menuDialog by lazy {
        MenuPrivateDialog(this)
    }

    lateinit var adapter: BaseQuickAdapter<VideoTaskBean, BaseViewHolder>
    /**
     * Read by the adapter's convert to show or hide the select mark on every row; set only by
     * openDeleteModel and closeDeleteModel.
     */
    var openDeleteModel = false
    /**
     * Toggle state of the menu button that decides whether the next tap opens or closes delete
     * mode.
     */
    var isDeleteModel = false

    lateinit var ad: IAdTool

    override fun setDefaultBinding(): ActivityVideoPrivateBinding {
        return ActivityVideoPrivateBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val context = this@FilePrivateActivity

        binding.rv.layoutManager = LinearLayoutManager(context)


        adapter = object :
            BaseQuickAdapter<VideoTaskBean, BaseViewHolder>(R.layout.item_downloaded) {

            override fun convert(holder: BaseViewHolder, item: VideoTaskBean) {
                holder.setText(R.id.tvName, item.showName).setText(R.id.tvSize, item.size)
                    .setImageBitmap(R.id.ivBitmap, item.obtainBitmap()).setText(R.id.tvTime, item.time)

                val ivDeleteSelect = holder.getView<View>(R.id.ivDeleteSelect)
                if (openDeleteModel) {
                    ivDeleteSelect.visibility = View.VISIBLE
                } else {
                    ivDeleteSelect.visibility = View.GONE
                }

                // Rebinding from the bean's selected flag keeps the mark correct when a recycled
                // holder is reused for another row.
                ivDeleteSelect.isSelected = item.selected


                val ivNew = holder.getView<View>(R.id.ivNew)

                if (item.isNew) {
                    ivNew.visibility = View.VISIBLE
                } else {
                    ivNew.visibility = View.GONE
                }


            }
        }

        adapter.addChildClickViewIds(R.id.ivDeleteSelect, R.id.ivMore)

        adapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as VideoTaskBean
            // savePath is stored as a string and parsed into the Uri that VideoPlayActivity
            // receives.
            val uri = Uri.parse(bean.savePath)

            VideoPlayActivity.start(this@FilePrivateActivity, uri, bean.showName)
        }

        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.ivDeleteSelect) {
                adapter.data[position].apply {
                    // Flips the selection in the data itself, then refreshes only this row so the
                    // mark redraws.
                    this.selected = !this.selected
                }
                adapter.notifyItemChanged(position)
            } else if (view.id == R.id.ivMore) {
                val bean: VideoTaskBean = adapter.data[position]

                // The dialog is created once, so nameChange is reassigned on each tap to capture
                // the current bean and position; the rename then refreshes just that row.
                menuDialog.show(bean, vm)
                menuDialog.nameChange = {
                    vm.reName(bean, it)
                    adapter.notifyItemChanged(position)
                }
            }
        }

        binding.rv.adapter = adapter

        vm.getPrivateData()
        vm.privateData.observe(this@FilePrivateActivity) {

            Log.i("downloaded", "private size=" + it.size)

            // The adapter gets a mutable copy of the observed list, and toggling selected mutates
            // the beans inside it.
            adapter.setNewData(it.toMutableList())
            adapter.notifyDataSetChanged()
        }

        binding.llSelectAll.setOnClickListener {

            // Select all works as a toggle: its new selected state is copied onto every item, so
            // tapping it twice clears all marks, including ones picked one by one.
            binding.llSelectAll.isSelected = !binding.llSelectAll.isSelected
            notifyRecycleView()


        }

        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.ivMenu.setOnClickListener {

            isDeleteModel = !isDeleteModel

            // Example: with five rows, the first tap shows the marks; after two are marked, the
            // second tap hides them and sends those two beans to vm.deleteData.
            if (isDeleteModel) {
                openDeleteModel()
            } else {
                closeDeleteModel()
            }


        }


        val dp20 = DisplayUtil.dip2px(context, 10f)
        val w = resources.displayMetrics.widthPixels
        val h = DisplayUtil.dip2px(context, 270f)

        ad = AdFactory.createAdTools()
        ad.createNative(this, binding.flAd ,AD_NATIVE_PRIVATE)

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

        // Filtering runs after the marks are hidden, using the selected flags gathered while
        // delete mode was open; if none are marked, an empty list is passed.
        val filterData = adapter.data.filter {
            it.selected
        }

        vm.deleteData(filterData)
    }


    fun notifyRecycleView() {
        adapter.data.forEach {
            it.selected = binding.llSelectAll.isSelected
        }
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the ad created in initView, so ad is already initialised here.
        ad.onStopBanner()
    }
}
