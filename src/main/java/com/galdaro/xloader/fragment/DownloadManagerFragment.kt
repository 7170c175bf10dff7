/*
 * Hosts two child pages, downloaded and downloading, and swaps them by hiding and showing inside
 * R.id.container. It keeps a tab badge in step with the downloading count from the Room task DAO,
 * and a menu button toggles delete mode on whichever page is current. Tab changes may also request
 * a full-screen interstitial, spaced out by the shared lastAdShowTIme stamp. Over the pages runs a
 * danmu layer fed by DanmuUtil's LiveData lists and by the user's own sends; touching an item
 * pauses it and opens a popup for reporting or opening its link. initView registers with Aria and
 * EventBus, and onDestroyView unregisters both, so the two must stay paired.
 */
package com.galdaro.xloader.fragment

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.anbetter.danmuku.model.DanMuModel
import com.anbetter.danmuku.model.utils.DimensionUtil
import com.arialyy.aria.core.Aria
import com.google.android.material.tabs.TabLayout
import com.galdaro.xlib.DanmuBean
import com.galdaro.xloader.AD_FULL_FULL
import com.galdaro.xloader.AD_TIME
import com.galdaro.xloader.DanmuOpenEvent
import com.galdaro.xloader.R
import com.galdaro.xloader.UserInfo
import com.galdaro.xloader.activity.DanmuUtil
import com.galdaro.xloader.activity.MainVM
import com.galdaro.xloader.activity.PasswordActivity
import com.galdaro.xloader.activity.resIds
import com.galdaro.xloader.base.BaseFragment
import com.galdaro.xloader.databinding.FragmentDownLoadBinding
import com.galdaro.xloader.dialog.DanmuHandlePop
import com.galdaro.xloader.dialog.DanmuReportDialog
import com.galdaro.xloader.dialog.DanmuSendPop
import com.galdaro.xloader.util.AdFactory
import com.galdaro.xloader.util.RoomUtil
import com.galdaro.xloader.util.lastAdShowTIme
import com.galdaro.xloader.util.setOnAdClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DownloadManagerFragment : BaseFragment<FragmentDownLoadBinding>() {
    /**
     * Room DAO whose getDownloadingNum LiveData drives the downloading badge.
     */
    val dao by lazy { RoomUtil.db.videoTaskDao() }
    /**
     * Whether delete mode is on. ivMenu flips it, and closeDeleteModel or closeDeleteModelByChild
     * clear it.
     */
    var isDeleteModel = false
    // Pages restored with this fragment are found under their tags and used again.
    val downloadingFragment by lazy {
        childFragmentManager.findFragmentByTag("downloading") as? DownloadingFragment ?: DownloadingFragment()
    }
    val downloadedFragment by lazy {
        childFragmentManager.findFragmentByTag("downloaded") as? DownloadedFragment ?: DownloadedFragment()
    }
    lateinit var tvDownloadingNum: TextView
    /**
     * The page switchFragment last showed. It is null only before the first page is added, and
     * both delete mode and switchFragment's hide step act on it.
     */
    var currentFragment: Fragment? = null

    /**
     * Scoped to the activity, so isOpenDanmu is read from the same MainVM instance that other
     * fragments of the activity use.
     */
    val danmuVm: MainVM by activityViewModels()

    /**
     * Lazy because requireContext only works once the fragment is attached. Text the user submits
     * is passed to sendDanmu.
     */
    val danmuSendPop by lazy { DanmuSendPop(requireContext()) { sendDanmu(it) } }
    val danmuHandlePop by lazy { DanmuHandlePop(requireContext(), danmuVm) }
    val danmuReportDialog by lazy { DanmuReportDialog(requireActivity(), danmuVm) }

    override fun setDefaultBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentDownLoadBinding.inflate(inflater, container, false)

    override fun initView(savedInstanceState: Bundle?) {
        binding.tab.newTab().apply {
            customView =
                LayoutInflater.from(requireContext()).inflate(R.layout.tab_dwonload, null)
            customView?.findViewById<TextView>(R.id.tvTitle)?.setText(R.string.downloading)
            // Must be assigned here, before the badge observer below first writes to it.
            tvDownloadingNum = customView!!.findViewById(R.id.tvNum)
        }.also {
            binding.tab.addTab(it)
        }



        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Inside this block, this is the current time in milliseconds.
                with(System.currentTimeMillis()) {
                    val timeConsum = this - lastAdShowTIme
                    Log.i("AdTools", "事件间隔=$timeConsum")
                    // AD_TIME is six minutes, so an interstitial is requested at most once every
                    // six minutes of tab switching.
                    if (timeConsum >= AD_TIME) {
                        AdFactory.createAdTools().apply {
                            interAdLoadedListener = {
                                if (interAdNum <= 0) {
                                    showInter();
                                }
                            }
                            // Released once hidden or failed, so it stops reloading.
                            interAdClosedListener = { destroy() }
                            interAdErrorListener = { destroy() }
                        }.createInter(requireActivity(), AD_FULL_FULL);
                        // The stamp is taken when the ad is requested, not when it shows, so a
                        // load that fails or is never shown still starts a new waiting interval.
                        lastAdShowTIme = this
                    }
                }

                // Position 0 shows the downloaded page; a null tab or any other position shows the
                // downloading page.
                if (tab != null && tab.position == 0) {
                    switchFragment(downloadedFragment, "downloaded")
                } else {
                    switchFragment(downloadingFragment, "downloading")
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
        // Each tap flips between opening and closing delete mode on the current page.
        binding.ivMenu.setOnClickListener {
            isDeleteModel = !isDeleteModel
            if (isDeleteModel) {
                openDeleteModel()
            } else {
                closeDeleteModel()
            }
        }
        binding.ivPrivate.setOnAdClickListener {
            context?.let { ctx ->
                ctx.startActivity(Intent(ctx, PasswordActivity::class.java))
            }
        }
        // After a restore, this picks whichever restored page is visible so that switchFragment
        // can hide it. On a first start neither page is added, so the result is null.
        currentFragment = listOf(downloadedFragment, downloadingFragment).find { it.isAdded && !it.isHidden }
        // On a first start this only adds the downloaded page, because currentFragment is null.
        // After a restore it takes the hide/show branch instead.
        switchFragment(downloadedFragment, "downloaded")
        Aria.download(this).register()

        // Badge rule: a count of 12 shows "9+", 3 shows "3", and 0 or less hides the badge.
        dao.getDownloadingNum().observe(this) {
            if (it > 0) {
                tvDownloadingNum.visibility = View.VISIBLE
                if (it > 9) {
                    tvDownloadingNum.text = "9+"
                } else {
                    tvDownloadingNum.text = it.toString()
                }
            } else {
                tvDownloadingNum.visibility = View.GONE
            }
        }
        binding.tvSend.setOnClickListener {
            danmuSendPop.show(it)
        }
        settingDanmu()
        EventBus.getDefault().register(this)
    }

    /**
     * Guards settingDanmu so that prepare and the three listeners are attached once per fragment
     * instance. Later calls only toggle the visibility of dpv.
     */
    var danmuRequest = false
    fun settingDanmu() {
        if (danmuVm.isOpenDanmu) {
            binding.dpv.visibility = View.VISIBLE
            val dmv = binding.dmv
            if (!danmuRequest) {
                dmv.prepare()
                DanmuUtil.danmulist.observe(this@DownloadManagerFragment) {
                    Log.i("HomePageFragment", "it.size=${it.size}")
                    // Each emission adds the whole list, in random order, on top of whatever is
                    // still scrolling.
                    it.shuffled().forEach {
                        val danmuModel = geneDanmu(it)
                        dmv.add(danmuModel)
                    }
                }
                DanmuUtil.realDanmuList.observe(this@DownloadManagerFragment) {
                    it.shuffled().forEach {
                        val danmuModel = geneDanmu(it)
                        dmv.add(danmuModel)
                    }
                }
                dmv.setOnDanMuExistListener {
                    // 弹幕播完后重新填充模拟数据
                    if (!it) {
                        DanmuUtil.danmulist.value?.shuffled()?.forEach {
                            val danmuModel = geneDanmu(it)
                            dmv.add(danmuModel)
                        }
                    }
                }
                danmuRequest = true
            }
        } else {
            binding.dpv.visibility = View.GONE
        }
    }

    fun sendDanmu(content: String) {
        // The bean is only added to dmv locally. profileImages is null whenever UserInfo.userInfo
        // is null.
        var bean = DanmuBean(
            summary = content,
            profileImages = UserInfo.userInfo?.profilePhoto
        )
        binding.dmv.add(geneDanmu(bean))
    }

    /**
     * Delivered on the main thread while this fragment is registered, so a danmu toggle made
     * elsewhere reapplies visibility here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDanmuOpenEvent(event: DanmuOpenEvent) {
        settingDanmu()
    }

    /**
     * 生成弹幕
     */
    fun geneDanmu(entity: DanmuBean): DanMuModel {
        // Only builds the model; callers add it to dmv. The avatar bitmap is decoded from
        // resources on every call, indexed by entity.obtainImageRes() into resIds.
        Log.i("HomePageFragment", "生成弹幕")
        val activity = requireContext()
        val danMuModel = DanMuModel().apply {
            setDisplayType(1)
            setPriority(50) // 设置优先级
            avatar = BitmapFactory.decodeResource(
                activity.resources,
                resIds[entity.obtainImageRes()]
            )
            avatarStrokes = false
            avatarHeight = DimensionUtil.dpToPx(activity, 20)
            avatarWidth = DimensionUtil.dpToPx(activity, 20)
            textSize = DimensionUtil.spToPx(activity, 12)
            textColor = ContextCompat.getColor(activity, R.color.white)
            textMarginLeft = DimensionUtil.dpToPx(activity, 5)
            text = entity.getColorString()
            textBackground = ContextCompat.getDrawable(activity, R.drawable.bg_danmu)
            textBackgroundMarginLeft = DimensionUtil.dpToPx(activity, 30)
            textBackgroundPaddingTop = DimensionUtil.dpToPx(activity, 10)
            textBackgroundPaddingBottom = DimensionUtil.dpToPx(activity, 10)
            textBackgroundPaddingRight = DimensionUtil.dpToPx(activity, 15)
            marginLeft = DimensionUtil.dpToPx(activity, 10)
            enableTouch(true) // 可以点击
        }
        // Only items with a non-null id react. A moving item is stopped, the shared popup is
        // placed just below it at (x, y + height) in dmv's coordinates, and dismissing the popup
        // re-enables movement.
        danMuModel.setOnTouchCallBackListener {
            val listenerDanMuModel = it
            if (entity.id != null) {
                listenerDanMuModel.enableMoving(!listenerDanMuModel.isMoving())

                danmuHandlePop.showAtLocation(
                    binding.dmv,
                    Gravity.TOP or Gravity.START,
                    listenerDanMuModel.x.toInt(),
                    (listenerDanMuModel.y + listenerDanMuModel.getHeight()).toInt()
                )
                danmuHandlePop.show(entity)
                // The popup is shared, so these callbacks and the dismiss listener are replaced on
                // every touch and always refer to the item touched last.
                danmuHandlePop.reportClick = { item -> danmuReportDialog.show(item) }
                danmuHandlePop.linkClick = { item ->
                    item.getLink()?.let {
                        if (it.startsWith("https://") or it.startsWith("http://")) {
                            EventBus.getDefault().post(it)
                        } else {
                            EventBus.getDefault().post("https://" + it)
                        }
                    }
                }
                danmuHandlePop.setOnDismissListener {
                    listenerDanMuModel.enableMoving(true)
                }
            }
        }
        return danMuModel
    }

    private fun openDeleteModel() {
        isDeleteModel = true
        binding.ivMenu.setImageResource(R.drawable.ic_video_close_dialog)
        // If currentFragment is null or neither page type, only the flag and icon change.
        when (currentFragment) {
            is DownloadedFragment -> {
                (currentFragment as DownloadedFragment).openDeleteModel()
            }

            is DownloadingFragment -> {
                (currentFragment as DownloadingFragment).openDeleteModel()
            }
        }
    }

    private fun closeDeleteModel() {
        isDeleteModel = false
        binding.ivMenu.setImageResource(R.drawable.ic_video_menu)
        when (currentFragment) {
            is DownloadedFragment -> {
                (currentFragment as DownloadedFragment).closeDeleteModel()
            }

            is DownloadingFragment -> {
                (currentFragment as DownloadingFragment).closeDeleteModel()
            }
        }
    }

    /**
     * Resets only this fragment's flag and icon, without calling back into the child page as
     * closeDeleteModel does.
     */
    fun closeDeleteModelByChild() {
        isDeleteModel = false
        binding.ivMenu.setImageResource(R.drawable.ic_video_menu)
    }

    private fun switchFragment(targetFragment: Fragment, tag: String) {
        // A page is added only when it is neither attached nor found under its tag; otherwise it
        // is shown again. This keeps each tag to a single instance.
        if (!targetFragment.isAdded && this.childFragmentManager.findFragmentByTag(tag) == null) {
            if (currentFragment != null) {
                this.childFragmentManager.beginTransaction().hide(currentFragment!!)
                    .commitAllowingStateLoss()
            }
            this.childFragmentManager.beginTransaction().add(
                R.id.container,
                targetFragment,
                tag
            ).commitAllowingStateLoss()
        } else {
            // This branch needs currentFragment to be non-null. When the target already is
            // current, hide and show in one transaction leave it visible.
            this.childFragmentManager.beginTransaction().hide(currentFragment!!).show(
                targetFragment
            ).commitAllowingStateLoss()
        }
        currentFragment = targetFragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the two registrations made in initView, so a recreated view can register again.
        Aria.download(this).unRegister()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only calls super; nothing here reacts to being hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onDestroy() {
        super.onDestroy()
    }


}
