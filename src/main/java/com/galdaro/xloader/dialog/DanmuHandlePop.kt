/*
 * Pop-up menu for one danmu with like, report and, when the danmu has a link, link actions. show
 * must run before any tap, because it fills the lateinit current that every click handler reads
 * and sets the link button and like icon from that danmu. Likes go through the view model and mark
 * the tapped danmu. Report and link taps are handed to the reportClick and linkClick hooks set by
 * the owner.
 */
package com.galdaro.xloader.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.galdaro.xlib.DanmuBean
import com.galdaro.xloader.R
import com.galdaro.xloader.activity.MainVM
import com.galdaro.xloader.databinding.PopDanmuReportBinding

class DanmuHandlePop(val context: Context, val vm: MainVM) : PopupWindow(context) {
    val dataBinding = PopDanmuReportBinding.inflate(LayoutInflater.from(context))
    lateinit var current: DanmuBean
    var reportClick: ((DanmuBean)->Unit)? = null
    var linkClick: ((DanmuBean)->Unit)? = null

    var newOnDismissListener: (()->Unit)? = null


    init {
        contentView = dataBinding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isFocusable = true

        dataBinding.ivLike.setOnClickListener {
            // A danmu this user already liked (myLike above zero) ignores further taps, so no
            // second request is sent.
            if (current.myLike <= 0) {
                // The answer marks the tapped danmu; the icon only while that one is still shown.
                val liked = current
                vm.likeDanmu(liked.id!!) {
                    if (it) {
                        liked.myLike = 1
                        if (current !== liked) return@likeDanmu
                        dataBinding.ivLike.setImageResource(R.drawable.ic_danmu_liked)
                        // The 300 ms delay leaves the liked icon on screen briefly before the
                        // popup closes.
                        dataBinding.ivLike.postDelayed({
                            dismiss()
                        },300)
                    }
                }
            }
        }

        dataBinding.ivReport.setOnClickListener {
            reportClick?.invoke(current)
        }

        dataBinding.ivLink.setOnClickListener {
            linkClick?.invoke(current)
        }

        // The popup's own dismiss listener only forwards to newOnDismissListener, so the owner can
        // swap that hook at any time.
        setOnDismissListener {
            newOnDismissListener?.invoke()
        }

    }

    fun show(danmuBean: DanmuBean) {
        this.current = danmuBean
        if (this.current.hasLink()) {
            dataBinding.ivLink.visibility = View.VISIBLE
        } else {
            dataBinding.ivLink.visibility = View.GONE
        }
        // likes must be non-null here or the !! throws; any count above zero shows the filled
        // icon.
        if (this.current.likes!! > 0) {
            dataBinding.ivLike.setImageResource(R.drawable.ic_danmu_liked)
        } else {
            dataBinding.ivLike.setImageResource(R.drawable.ic_danmu_like)
        }
    }
}
