/*
 * Builds the browser home page, which has four parts: a search box, a four-column grid of saved
 * sites, a danmu overlay and one ad slot. Text from the search box, suggestion picks and site taps
 * all end in the parent HomeFragment's loadUrl. The site list flows from HomePageVM.webSites into
 * the adapter, and the danmu lists flow from DanmuUtil live data into the danmu view. The flag
 * danmuRequest keeps the danmu wiring to once per view. The flag loadThirdAd records which ad path
 * was taken, and the resume, hide and exit-dialog callbacks read it before touching the native
 * banner.
 */
package com.galdaro.xloader.fragment

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.anbetter.danmuku.model.DanMuModel
import com.anbetter.danmuku.model.utils.DimensionUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.mmkv.MMKV
import com.galdaro.baselib.util.KeyboardUtil
import com.galdaro.xlib.DanmuBean
import com.galdaro.xloader.AD_NATIVE_HOME
import com.galdaro.xloader.DanmuOpenEvent
import com.galdaro.xloader.ExitDialogEvent
import com.galdaro.xloader.R
import com.galdaro.xloader.SearchEngineConfig
import com.galdaro.xloader.UserInfo
import com.galdaro.xloader.activity.DanmuUtil
import com.galdaro.xloader.activity.MainVM
import com.galdaro.xloader.activity.resIds
import com.galdaro.xloader.base.BActivity
import com.galdaro.xloader.base.BaseFragment
import com.galdaro.xloader.bean.local.WebSiteBean
import com.galdaro.xloader.databinding.FragmentHomePageBinding
import com.galdaro.xloader.dialog.DanmuHandlePop
import com.galdaro.xloader.dialog.DanmuReportDialog
import com.galdaro.xloader.dialog.DanmuSendPop
import com.galdaro.xloader.dialog.FeedBackDialog
import com.galdaro.xloader.dialog.SettingPop
import com.galdaro.xloader.dialog.UrlPopup
import com.galdaro.xloader.dialog.WebsiteDeleteDialog
import com.galdaro.xloader.dialog.WebsiteDialog
import com.galdaro.xloader.homePages
import com.galdaro.xloader.util.AdFactory
import com.galdaro.xloader.util.IAdTool
import com.galdaro.xloader.util.setOnAdClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Must be hosted as a child of HomeFragment, because searches, suggestion picks and site taps cast
 * parentFragment to it.
 */
class HomePageFragment : BaseFragment<FragmentHomePageBinding>() {

    lateinit var adapter: BaseMultiItemQuickAdapter<WebSiteBean, BaseViewHolder>
    /**
     * Both view models are scoped to the activity, so their data outlives this fragment's view and
     * can be read by other fragments of that activity.
     */
    val vm: HomePageVM by activityViewModels()
    val danmuVm: MainVM by activityViewModels()

    val settingPop: SettingPop by lazy {
        SettingPop(requireContext())
    }

    /**
     * Starts with one type-0 item so the grid shows the add tile before the first website list
     * arrives. The observer later replaces this list.
     */
    val datas: MutableList<WebSiteBean> by lazy {
        arrayListOf(WebSiteBean(null, null, 0))
    }
    val feedBackDialog: FeedBackDialog by lazy {
        FeedBackDialog(requireContext())
    }
    val urlPopup: UrlPopup by lazy {
        UrlPopup(requireContext())
    }
    val danmuSendPop: DanmuSendPop by lazy {
        DanmuSendPop(requireContext()) { content ->
            sendDanmu(content)
        }
    }
    val danmuHandlePop: DanmuHandlePop by lazy {
        DanmuHandlePop(requireContext(), danmuVm)
    }
    val danmuReportDialog: DanmuReportDialog by lazy {
        DanmuReportDialog(requireActivity(), danmuVm)
    }
    private val webSiteDialog: WebsiteDialog by lazy {
        WebsiteDialog(requireContext())
    }
    val webSiteDeleteDialog: WebsiteDeleteDialog by lazy {
        WebsiteDeleteDialog(requireContext())
    }

    /**
     * Shows the user's own message at once, using the current user's profile photo. It is added
     * only to the local danmu view.
     */
    fun sendDanmu(content:String) {
        val dan = DanmuBean(
            summary = content,
            profileImages = UserInfo.userInfo?.profilePhoto
        )
        binding.dmv.add(geneDanmu(dan))
    }
    /**
     * Set once the danmu view has been prepared and its observers attached, and cleared in
     * onDestroyView.
     */
    var danmuRequest = false

    lateinit var  adtools:IAdTool

    /**
     * True when the native ad tool filled the slot. Only then do the lifecycle callbacks stop or
     * restart its banner.
     */
    var loadThirdAd = false

    override fun setDefaultBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHomePageBinding {
        return FragmentHomePageBinding.inflate(inflater, container, false)
    }

    override fun initView(savedInstanceState: Bundle?) {

        adtools = AdFactory.createAdTools()

        Log.i("ironSourceSDK","initView"+this)

        // Selecting all on focus lets new typing replace the shown text.
        binding.edSearch.setSelectAllOnFocus(true)
        binding.edSearch.setOnClickListener {
            binding.edSearch.selectAll()
            binding.edSearch.requestFocus()
        }
        // Each edit, including clearing the box, refreshes the suggestion popup with the current
        // text, anchored under llSearch.
        binding.edSearch.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                urlPopup.show(binding.llSearch, s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // Loads only the host of the picked suggestion. Clearing focus fires the focus listener
        // below, which collapses the box and dismisses the popup.
        urlPopup.setOnItemClickListener {
            (parentFragment as HomeFragment).loadUrl(it.host.toString())
            binding.edSearch.clearFocus()
            KeyboardUtil.closeKeyboard(requireContext(), binding.edSearch)
        }
        Log.i("homePage", "onFocus0")
        // Losing focus collapses the box to a centred wrap-content field with the hint. Gaining
        // focus widens it to full width, left-aligned, with no hint, and opens the keyboard.
        binding.edSearch.setOnFocusChangeListener { v, hasFocus ->
            Log.i("homePage", "onFocus")
            if (!hasFocus) {
                urlPopup.dismiss()
                binding.edSearch.hint = getString(R.string.search_hint)
                val layoutParams = binding.edSearch.layoutParams
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.edSearch.layoutParams = layoutParams
                binding.edSearch.gravity = Gravity.CENTER
                binding.edSearch.requestLayout()
            } else {
                binding.edSearch.hint = ""
                val layoutParams = binding.edSearch.layoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                binding.edSearch.layoutParams = layoutParams
                binding.edSearch.gravity = Gravity.START
                binding.edSearch.requestLayout()
                KeyboardUtil.openKeyboard(requireContext(), binding.edSearch)
            }


        }
        binding.edSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    val search = (v?.text?.trim()).toString()
                    val fragment = parentFragment as HomeFragment
                    val isUrl = search.length > 0
                    if (isUrl) {
                        if (search.startsWith("http://") or search.startsWith("https://") or search.startsWith(
                                "www."
                            )
                        ) {
                            //链接
                            if (search.startsWith("www.")) {
                                fragment.loadUrl("https://$search")
                            } else {
                                fragment.loadUrl(search)
                            }

                        } else {
                            //search
                            fragment.loadUrl(SearchEngineConfig.default.obtainUrl(search))
                        }
                        binding.edSearch.clearFocus()
                        KeyboardUtil.closeKeyboard(requireContext(), binding.edSearch)

                    }

                }
                return true
            }
        })

        // Starts loading the stored sites. The result arrives through vm.webSites, which is
        // observed further down.
        vm.getAllWebSite()
        adapter = object : BaseMultiItemQuickAdapter<WebSiteBean, BaseViewHolder>(datas) {
            init {
                // Type 0 is the add tile and type 1 a saved site. The bean's third constructor
                // argument in this file uses the same two values.
                addItemType(0, R.layout.item_page_add)
                addItemType(1, R.layout.item_page)
            }

            override fun convert(holder: BaseViewHolder, item: WebSiteBean) {

                when (holder.itemViewType) {
                    0 -> {
                        holder.itemView.setOnClickListener {
                            showWebSiteDialog()
                        }
                    }
                    1 -> {

                        val ivIcon = holder.getView<ImageView>(R.id.ivIcon)
                        holder.setText(R.id.tvName,item.name)


                        // Every homePages entry is checked, so if several prefixes match, the last
                        // one's drawable stays. With no match, the icon comes from the site URL
                        // plus "/favicon.ico", and the default icon is shown while loading and on
                        // error.
                        var specialHomePage = false
                        for (homePage in homePages) {
                            if (item.url!!.startsWith(homePage.first)) {
                                ivIcon.setImageResource(homePage.second)
                                specialHomePage = true
                            }
                        }
                        if (!specialHomePage) {
                            Glide.with(ivIcon)
                                .load("${item.url}/favicon.ico")
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .circleCrop()
                                .placeholder(R.drawable.img_default_url_icon)
                                .error(R.drawable.img_default_url_icon)
                                .into(ivIcon)
                        }
                        holder.itemView.setOnAdClickListener {
                            (parentFragment as HomeFragment).loadUrl(item.url!!)
                        }
                        // A long press asks for confirmation before deleting. Returning true stops
                        // a normal click from following.
                        holder.itemView.setOnLongClickListener {
                            webSiteDeleteDialog.show {
                                vm.deleteWebSite(item)
                            }
                            true
                        }

                    }
                }
            }

        }

        binding.rv.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.rv.adapter = adapter
        // Each emission is copied and a fresh add tile is appended, so the tile always sits last.
        // For example, 3 sites give 4 cells, which fill one grid row.
        vm.webSites.observe(viewLifecycleOwner) {
            val sites = it.toMutableList()
            sites.add(WebSiteBean(null, null, 0))

            adapter.setNewData(sites)
        }

        binding.tvFeedBack.setOnClickListener {
            feedBackDialog.show()
        }
        binding.ivSetting.setOnClickListener {
            settingPop.showAtLocation(binding.root, Gravity.BOTTOM, 0, 0)
        }
        binding.tvSend.setOnClickListener {
            danmuSendPop.show(it)
        }

        settingDanmu()

        // Registered for each new view and unregistered in onDestroyView, so registrations stay
        // paired across view recreation.
        EventBus.getDefault().register(this)

        // Both conditions must hold to show the self-hosted ad: fewer than 2 stored clicks, and
        // hasAd true. With a click count of 2, or with no ad, the native ad tool fills flAd
        // instead.
        danmuVm.adUrl.observe(viewLifecycleOwner){
            if(obtainClickNativeAdNum() < 2 && it.hasAd) {
                loadThirdAd = false
                createRexAd(it.cover,it.background)
            }else{
                loadThirdAd = true
                adtools.createNative(requireActivity() as BActivity, binding.flAd, AD_NATIVE_HOME)
            }

        }

    }

    /**
     * Called from initView and on every DanmuOpenEvent. Turning danmu off only hides dpv, and the
     * observers stay attached. Turning it back on within the same view skips the preparation
     * because danmuRequest is already set.
     */
    fun settingDanmu() {

        if (danmuVm.isOpenDanmu) {

            binding.dpv.visibility = View.VISIBLE
            val dmv = binding.dmv

            if (!danmuRequest) {
                dmv.prepare()
                val danmulist = DanmuUtil.danmulist
                // Every emission of either list is shuffled and added to the view in full.
                danmulist.observe(viewLifecycleOwner) {
                    Log.i("HomePageFragment", "it.size=${it.size}")
                    it.shuffled().forEach { entity ->
                        dmv.add(geneDanmu(entity))
                    }
                }
                DanmuUtil.realDanmuList.observe(viewLifecycleOwner) {

                    it.shuffled().forEach { entity ->
                        dmv.add(geneDanmu(entity))
                    }
                }
                // When the view reports false, it is refilled from the current value of danmulist
                // only, not from realDanmuList.
                dmv.setOnDanMuExistListener { flag ->
                    if (!flag) {
                        DanmuUtil.danmulist.value?.shuffled()?.forEach { entity ->
                            dmv.add(geneDanmu(entity))
                        }
                    }

                }
                danmuRequest = true
            }
        } else {
            binding.dpv.visibility = View.GONE
        }
    }

    /**
     * Runs on the main thread because settingDanmu changes views and attaches observers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDanmuOpenEvent(event: DanmuOpenEvent) {

        settingDanmu()

    }

    companion object {
        @JvmStatic
        fun newInstance(): HomePageFragment {
            return HomePageFragment()
        }
    }

    /**
     * Sizes are given in dp or sp and turned into pixels for the current context. The avatar
     * bitmap is the resIds entry at obtainImageRes(), so that value must be a valid index into
     * resIds.
     */
    fun geneDanmu(entity: DanmuBean): DanMuModel {
        Log.i("HomePageFragment", "生成弹幕")
        val context = requireContext()
        val model = DanMuModel()

        //dmType
        model.displayType = 1
        model.priority = 50
        val bmp = BitmapFactory.decodeResource(context.resources, resIds[entity.obtainImageRes()])
        model.avatar = bmp
        model.avatarStrokes = false

        model.avatarHeight = DimensionUtil.dpToPx(context, 20)
        model.avatarWidth = DimensionUtil.dpToPx(context, 20)
        model.textSize = DimensionUtil.spToPx(context, 12)
        model.textColor = ContextCompat.getColor(context, R.color.white)
        // bitmap与文本间距
        model.textMarginLeft = DimensionUtil.dpToPx(context, 5)
        model.text = entity.getColorString()
        model.textBackground = ContextCompat.getDrawable(context, R.drawable.bg_danmu)
        //背景距离头像距离
        model.textBackgroundMarginLeft = DimensionUtil.dpToPx(context, 30)
        //背景内边距
        model.textBackgroundPaddingTop = DimensionUtil.dpToPx(context, 10)
        model.textBackgroundPaddingBottom = DimensionUtil.dpToPx(context, 10)
        model.textBackgroundPaddingRight = DimensionUtil.dpToPx(context, 15)

        //左边屏幕距离
        model.marginLeft = DimensionUtil.dpToPx(context, 10)
        model.enableTouch(true)
        // Touches act only on entries that have an id. A touch toggles movement and opens the
        // handle popup at the item's left edge, just below its bottom. The popup callbacks are
        // reassigned on each touch so they refer to this entity, and dismissing the popup sets the
        // item moving again.
        model.setOnTouchCallBackListener {
            if (entity.id != null) {
                it.enableMoving(!it.isMoving)

                danmuHandlePop.showAtLocation(
                    binding.dmv,
                    Gravity.START or Gravity.TOP,
                    it.x.toInt() ,
                    (it.y + it.height).toInt()
                )
                danmuHandlePop.show(entity)
                danmuHandlePop.reportClick = { entity ->
                    danmuReportDialog.show(entity)
                }
                danmuHandlePop.linkClick = {

                    it.getLink()?.let { linkurl ->


                        if (linkurl.startsWith("https://") or linkurl.startsWith("http://")) {
                            EventBus.getDefault().post(linkurl)
                        } else {

                            EventBus.getDefault().post("https://$linkurl")

                        }

                    }

                }

                danmuHandlePop.setOnDismissListener {
                    it.enableMoving(true)
                }
            }


        }

        return model


    }

    /**
     * A new site is stored as type 1, and the grid refreshes through the webSites observer.
     */
    fun showWebSiteDialog() {
        webSiteDialog.show { name, url ->
            val entity = WebSiteBean(url, name, 1)
            vm.addWebSite(entity)
        }
    }


    override fun onResume() {
        super.onResume()

        Log.i("ironSourceSDK","onResume"+this)

        // Restarts the banner only on the native path and only while the fragment is visible.
        if (isVisible and loadThirdAd) {
            adtools.onRestartBanner()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExitDialogEvent(event: ExitDialogEvent) {

        // The banner stops while the exit dialog shows. Otherwise it restarts, but only if the
        // fragment is visible.
        if(event.isShow() and loadThirdAd){

            adtools.onStopBanner()

        }else if(isVisible and loadThirdAd){
            adtools.onRestartBanner()
        }


    }

    override fun onPause() {
        super.onPause()
        Log.i("ironSourceSDK","onPause"+this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        Log.i("ironSourceSDK","onHiddenChanged hide=$hidden"+this)
        // Showing or hiding the fragment stops or restarts the banner on the native path.
        if(loadThirdAd){
            if(hidden){
                adtools.onStopBanner()
            }else{
                adtools.onRestartBanner()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // A new view gets its danmu view prepared and wired again.
        danmuRequest = false
    }
    /**
     * Loads the cover as a GIF into a new ImageView added to flAd. A click opens clickUrl with
     * ACTION_VIEW, restricted to the named package. Any exception from starting the activity is
     * caught, and the click still counts toward the limit checked in initView.
     */
    fun createRexAd(url:String,clickUrl:String) {

        val iv = ImageView(requireContext())
        iv.setAdjustViewBounds(true)
        Glide.with(iv)
            .asGif()
            .load(url)
            .into(iv)
        iv.setOnClickListener {
            try {
                var intent = Intent(Intent.ACTION_VIEW)
                intent.setData(Uri.parse(clickUrl));
                intent.setPackage("com.android.vending");
                startActivity(intent);
            } catch (e: Exception) {
                e.printStackTrace()
            }
            addClickNativeAdNum()
        }
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        binding.flAd.addView(iv, params)
    }

    /**
     * Stored in the default MMKV instance under "clickAdNum", so the count persists across app
     * restarts. It reads 0 until the first click.
     */
    fun obtainClickNativeAdNum() : Int{
        return MMKV.defaultMMKV().decodeInt("clickAdNum",0)
    }
    /**
     * Reads the stored count, adds one and writes it back, so each ad click raises the count by
     * one.
     */
    fun addClickNativeAdNum(){
      val currentNum = obtainClickNativeAdNum()+1
        MMKV.defaultMMKV().encode("clickAdNum",currentNum)
    }


}
