/*
 * Lists stored scan history entries from HistoryVM's LiveData in a RecyclerView and toggles a
 * delete mode. Outside delete mode, tapping an entry posts that bean on EventBus and closes the
 * screen. In delete mode, a tap flips the entry's selected flag, the select-all row sets every
 * flag, and tvDelete hands the selected entries to the view model. isDelete is read in convert, so
 * each mode change is followed by a full redraw.
 */
package com.galdaro.xloader.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdaro.xloader.R
import com.galdaro.xloader.base.BaseActivity
import com.galdaro.xloader.bean.local.ScanHistoryBean
import com.galdaro.xloader.databinding.ActivityScanHistoryBinding
import com.galdaro.xloader.util.BitmapUtil
import org.greenrobot.eventbus.EventBus

class HistoryActivity : BaseActivity<ActivityScanHistoryBinding>() {
    /**
     * Assigned at the start of initView; notifyRecycleView and deleteTask rely on it being set.
     */
    lateinit var adapter: BaseQuickAdapter<ScanHistoryBean, BaseViewHolder>
    override fun setDefaultBinding(): ActivityScanHistoryBinding {
        return ActivityScanHistoryBinding.inflate(layoutInflater)
    }

    val vm by viewModels<HistoryVM>()
    var isDelete = false
    override fun initView(savedInstanceState: Bundle?) {
        binding.ivBack.setOnClickListener {
            finish()
        }
        adapter = object :
            BaseQuickAdapter<ScanHistoryBean, BaseViewHolder>(R.layout.item_scan_history) {
            override fun convert(holder: BaseViewHolder, item: ScanHistoryBean) {
                holder.setText(R.id.tvUrl, item.url)
                // Entries without bitmapStr pass null to setImageBitmap, so a reused row does not
                // keep an older icon.
                val bt = item.bitmapStr?.let {
                    BitmapUtil.getBitmapFromLocal(this@HistoryActivity, it)
                }
                val deleteSelectIv = holder.getView<ImageView>(R.id.ivDeleteSelect)
                if (isDelete) {
                    deleteSelectIv.visibility = View.VISIBLE
                } else {
                    deleteSelectIv.visibility = View.GONE
                }
                deleteSelectIv.isSelected = item.selected
                holder.setImageBitmap(R.id.ivIcon, bt)
            }
        }
        adapter.addChildClickViewIds(R.id.ivDelete)
        adapter.setOnItemClickListener { _, _, position ->
            if (!isDelete) {
                // The bean instance itself is posted, so subscribers receive the object held in
                // the adapter.
                EventBus.getDefault().post(adapter.data[position])
                finish()
            } else {
                val d = adapter.data[position]
                // Selection lives on the bean, so only this row needs redrawing.
                d.selected = !d.selected
                adapter.notifyItemChanged(position)
            }
        }
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = adapter
        binding.ivDelete.setOnClickListener {
            // Leaving delete mode does not clear selected flags, so reopening it shows the earlier
            // selection.
            isDelete = !isDelete
            adapter.notifyDataSetChanged()
            binding.llSelectAllRoot.visibility = if (isDelete) View.VISIBLE else View.GONE
        }
        // Must come before observe, because obtainData is what assigns the lateinit
        // scanHistoryData.
        vm.obtainData()
        vm.scanHistoryData.observe(this) {
            Log.i("HistoryActivity", "it.size=" + it.size)
            adapter.setNewData(it.toMutableList())
            adapter.notifyDataSetChanged()
        }
        binding.llSelectAll.setOnClickListener {
            // The select-all state is kept in the view's selected flag; tapping again deselects
            // every entry.
            binding.llSelectAll.isSelected = !binding.llSelectAll.isSelected
            notifyRecycleView()
        }
        binding.tvDelete.setOnClickListener {
            deleteTask()
        }
    }

    fun notifyRecycleView() {
        adapter.data.forEach {
            it.selected = binding.llSelectAll.isSelected
        }
        adapter.notifyDataSetChanged()
    }

    fun deleteTask() {
        // An empty list is still passed on when nothing is selected.
        val arl = ArrayList<ScanHistoryBean>()
        adapter.data.forEach {
            if (it.selected) {
                arl.add(it)
            }
        }
        // The adapter changes here only if scanHistoryData emits a new list.
        vm.delete(arl)
    }
}
