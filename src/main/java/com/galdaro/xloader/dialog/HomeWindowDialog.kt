/*
 * Shows a full-screen white dialog that lists WebWindowBean entries as image cards and highlights
 * the one whose id matches selectWebWindowBean. initView creates the adapter during onCreate, so
 * setWebWindowData and setOnAddOnClickListener work only after the dialog has been created, since
 * both use lateinit state set there. Tapping a card's image reports it through onChoiceItem and
 * closes the dialog. Tapping delete reports it through onDeleteItem, removes it from the list and
 * closes the dialog once the list is empty.
 */
package com.galdaro.xloader.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdaro.xloader.R
import com.galdaro.xloader.bean.local.WebWindowBean
import com.galdaro.xloader.databinding.DialogHomeWindowBinding
import com.galdaro.xloader.util.setOnAdClickListener

class HomeWindowDialog(context: Context): Dialog(context) {

    lateinit var binding: DialogHomeWindowBinding
    lateinit var adapter:BaseQuickAdapter<WebWindowBean,BaseViewHolder>
    /**
     * Matched to cards by id, not by reference, when each card is bound.
     */
    var selectWebWindowBean: WebWindowBean?=null
    var onDeleteItem:((WebWindowBean)->Unit)?=null
    var onChoiceItem:((WebWindowBean)->Unit)?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogHomeWindowBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        val attr = window?.attributes
        attr?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attr?.height = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = attr
        window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        window?.setWindowAnimations(R.style.HomeWindowDialogAnimation)
        initView()
    }

     fun initView(){
         binding.ivClose.setOnAdClickListener {
             dismiss()
         }
         adapter =
             object : BaseQuickAdapter<WebWindowBean, BaseViewHolder>(R.layout.item_home_window,null){
                 override fun convert(holder: BaseViewHolder, item: WebWindowBean) {

                     try {
                         // A failing obtainImage is caught for each item, so one bad image does
                         // not stop binding, and that card's image view is left unchanged.
                         holder.setImageBitmap(R.id.iv_bg,item.obtainImage())
                     }catch (e:Exception){
                         e.printStackTrace()
                     }

                     // Every bind sets one of the two backgrounds, so a recycled card never keeps
                     // an old highlight.
                     if (selectWebWindowBean!=null&&selectWebWindowBean!!.id == item.id){
                         holder.setBackgroundResource(R.id.llRoot,R.drawable.bg_window_shape_selected)
                     }else{
                         holder.setBackgroundResource(R.id.llRoot,R.drawable.bg_window_shape_unselected)
                     }


                 }

             }
         // Only these two child views fire onItemChildClick, so taps elsewhere on a card are
         // ignored here.
         adapter.addChildClickViewIds(R.id.iv_bg,R.id.iv_delete)
         adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
             override fun onItemChildClick(
                 adapter: BaseQuickAdapter<*, *>,
                 view: View,
                 position: Int
             ) {
                 when(view.id){
                     R.id.iv_bg->{
                         onChoiceItem?.invoke(adapter.data[position] as WebWindowBean)
                         dismiss()
                     }
                     R.id.iv_delete->{
                         // The callback receives the item before it is removed from adapter.data.
                         onDeleteItem?.invoke(adapter.data[position] as WebWindowBean)
                         adapter.data.removeAt(position)
                         adapter.notifyItemRemoved(position)
                         adapter.notifyItemChanged(position)
                         // Closes instead of showing an empty list. For example, with one card
                         // left, deleting it makes the size 0 and dismisses the dialog.
                         if (adapter.data.size==0){
                             dismiss()
                         }
                     }
                 }
             }

         })
         binding.rv.adapter = adapter
    }

    fun setOnAddOnClickListener(onClick: View.OnClickListener){
        // Forwards the tap so the listener receives the add button as its view. binding must
        // already exist.
        binding.ivAdd.setOnClickListener {
            onClick.onClick(it)
        }
    }

    /**
     * mPosition must be a valid index into webWindows, or the lookup below throws. The selection
     * is set after setNewData, but the highlight still applies because cards are bound in a later
     * layout pass.
     */
    fun setWebWindowData(webWindows:MutableList<WebWindowBean>,mPosition:Int){
        adapter.setNewData(webWindows)
        binding.rv.scrollToPosition(mPosition)
        selectWebWindowBean = webWindows[mPosition]
    }
}
