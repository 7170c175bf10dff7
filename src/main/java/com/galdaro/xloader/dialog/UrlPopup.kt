/*
 * Shows a drop-down of saved hosts whose records match the typed text, so that a tapped suggestion
 * can fill the address input. show() queries HostDao, swaps the result into the quick adapter and
 * anchors the popup under the input. It dismisses the popup instead when the text or the result is
 * empty. The item-click hook hands the chosen HostBean to the caller and closes the popup.
 */
package com.galdaro.xloader.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdaro.baselib.util.TextUtil
import com.galdaro.xloader.R
import com.galdaro.xloader.bean.local.HostBean
import com.galdaro.xloader.bean.local.HostDao
import com.galdaro.xloader.databinding.PopUrlBinding
import com.galdaro.xloader.util.DisplayUtil
import com.galdaro.xloader.util.RoomUtil

/**
 * 网址输入提示
 */
class UrlPopup(context: Context) : PopupWindow(context) {
    val dataBinding: PopUrlBinding = PopUrlBinding.inflate(LayoutInflater.from(context))
    /**
     * Resolved on first access, so the database is not touched until show() first queries with
     * valid text.
     */
    val dao: HostDao by lazy { RoomUtil.db.hostDao() }
    val adapter = object : BaseQuickAdapter<HostBean, BaseViewHolder>(R.layout.item_url, null) {
        override fun convert(holder: BaseViewHolder, item: HostBean) {
            holder.setText(R.id.tvName,item.name).setText(R.id.tvUrl,item.host)
        }
    }

    init {
        dataBinding.rv.layoutManager = LinearLayoutManager(context)
        dataBinding.rv.adapter = adapter
        contentView = dataBinding.root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun setOnItemClickListener(onClick: (HostBean) -> Unit) {
        adapter.setOnItemClickListener { _, _, position ->
            onClick.invoke(adapter.data[position])
            dismiss()
        }
    }

    fun show(view: View, name: String) {
        if (!TextUtil.isValidate(name)) {
            dismiss()
            return
        }
        // Runs synchronously on the caller's thread, and the text is wrapped in % on both sides,
        // so typing "tube" searches "%tube%".
        val list = dao.search("%$name%")
        if (TextUtil.isValidate(list)) {
            adapter.setNewInstance(list.toMutableList())
            // Keeps the keyboard usable while the popup is up, so the user can go on typing.
            inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            // The negative y offset pulls the list 8dp up over the anchor's bottom edge.
            showAsDropDown(view, 0, -DisplayUtil.dip2px(view.context, 8f))
        } else {
            dismiss()
        }
    }
}
