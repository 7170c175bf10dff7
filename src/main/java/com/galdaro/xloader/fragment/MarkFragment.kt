/*
 * Lists saved collect entries under a banner ad and lets the user select entries and delete them.
 * Tapping the delete icon switches between two modes. In browse mode, a row tap posts that
 * CollectBean on EventBus. In delete mode, per-row checkboxes appear and taps flip each entry's
 * selected flag. The delete button sends the selected entries to PageMarkerVM. The banner is
 * stopped and restarted as the fragment is resumed, hidden or shown, and as ExitDialogEvent
 * reports the exit dialog.
 */
package com.galdaro.xloader.fragment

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
import com.galdaro.xloader.AD_BANNER_PERSON
import com.galdaro.xloader.ExitDialogEvent
import com.galdaro.xloader.R
import com.galdaro.xloader.base.BaseFragment
import com.galdaro.xloader.bean.local.CollectBean
import com.galdaro.xloader.databinding.FragmentMeBinding
import com.galdaro.xloader.util.AdFactory
import com.galdaro.xloader.util.BitmapUtil
import com.galdaro.xloader.util.IAdTool
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 收藏Fragment
 */
class MarkFragment : BaseFragment<FragmentMeBinding>() {

    lateinit var ad: IAdTool
    val vm: PageMarkerVM by viewModels()

    /**
     * The adapter's convert reads this on every bind, so each change to it is followed by a full
     * notifyDataSetChanged.
     */
    var isDelete: Boolean = false

    lateinit var adapter: BaseQuickAdapter<CollectBean, BaseViewHolder>

    override fun setDefaultBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMeBinding {
        return FragmentMeBinding.inflate(inflater, container, false)
    }

    override fun initView(savedInstanceState: Bundle?) {
        ad = AdFactory.createAdTools()
        ad.createBanner(requireActivity(), binding.flAd, AD_BANNER_PERSON)

        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        adapter = object : BaseQuickAdapter<CollectBean, BaseViewHolder>(R.layout.item_scan_history) {
            override fun convert(holder: BaseViewHolder, item: CollectBean) {
                holder.setText(R.id.tvUrl, item.url)
                // Rows without a stored bitmap path get a null bitmap, which clears the icon
                // rather than leaving the image of a recycled row.
                val bitmap = item.bitmapStr?.let { BitmapUtil.getBitmapFromLocal(requireContext(), it) }
                holder.setImageBitmap(R.id.ivIcon, bitmap)
                val ivDeleteSelect = holder.getView<ImageView>(R.id.ivDeleteSelect)
                if (isDelete) ivDeleteSelect.visibility = View.VISIBLE
                else ivDeleteSelect.visibility = View.GONE
                Log.i("MarkFragment", "select=${item.selected}")
                ivDeleteSelect.isSelected = item.selected
            }
        }

        // The child click listener below fires only for ids registered here. The checkbox is GONE
        // outside delete mode, so it can only be tapped while deleting.
        adapter.addChildClickViewIds(R.id.ivDeleteSelect)
        adapter.setOnItemClickListener { _, _, position ->
            if (!isDelete)
                EventBus.getDefault().post(adapter.data[position])
            else {
                val item = adapter.data[position]
                item.selected = !item.selected
                adapter.notifyDataSetChanged()
            }
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.ivDeleteSelect -> {
                    val item = adapter.data[position]
                    item.selected = !item.selected
                    adapter.notifyDataSetChanged()
                }
            }
        }
        binding.rv.adapter = adapter

        binding.ivDelete.setOnClickListener {
            isDelete = !isDelete
            adapter.notifyDataSetChanged()
            if (isDelete)
                binding.llSelectAllRoot.visibility = View.VISIBLE
            else
                binding.llSelectAllRoot.visibility = View.GONE
        }

        // obtainData has to run before observe, because it is what assigns the lateinit
        // collectData. Each emitted list is copied into a mutable list and replaces the adapter's
        // data.
        vm.obtainData()
        vm.collectData.observe(this) {
            Log.i("ScanHistoryActivity", "it.size=${it.size}")
            adapter.setNewData(it.toMutableList())
            adapter.notifyDataSetChanged()
        }

        binding.llSelectAll.setOnClickListener {
            // Works as a toggle. With three rows and one selected, a first press selects all three
            // and a second press clears all of them.
            binding.llSelectAll.isSelected = !binding.llSelectAll.isSelected
            notifyRecycleView()
        }

        binding.tvDelete.setOnClickListener {
            deleteTask()
        }

        EventBus.getDefault().register(this)
    }

    /**
     * Overwrites every row's selection with the select-all state, so choices made one by one are
     * lost.
     */
    fun notifyRecycleView() {
        for (item in adapter.data) {
            item.selected = binding.llSelectAll.isSelected
        }
        adapter.notifyDataSetChanged()
    }


    fun deleteTask() {
        // Only rows flagged selected are passed on, and an empty selection still calls delete with
        // an empty list. The adapter is not changed here; it redraws only when collectData emits
        // again.
        vm.delete(adapter.data.filter { it.selected }.toList())
    }


    override fun onResume() {
        super.onResume()
        // onResume can run while this fragment is hidden behind another one, so the banner
        // restarts only when it is actually shown.
        if (isVisible)
            ad.onRestartBanner()
        Log.i("ironSourceSDK", "onResume$this")
    }

    override fun onPause() {
        super.onPause()
        Log.i("ironSourceSDK", "onPause$this")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.i("ironSourceSDK", "onHiddenChanged hide=${hidden}$this")
        // Fragment hide and show transactions do not call onPause or onResume, so the banner is
        // stopped and restarted here.
        if (hidden) ad.onStopBanner()
        else ad.onRestartBanner()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the register call at the end of initView, so events stop arriving once the view
        // is gone.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExitDialogEvent(event: ExitDialogEvent) {
        // The banner stops while the exit dialog is up. When the dialog closes, the banner comes
        // back only if this fragment is visible.
        if (event.isShow()) ad.onStopBanner()
        else if (isVisible) ad.onRestartBanner()
    }

}
