/*
 * Runs the app's main screen, which holds several browser windows (HomeFragment), a download
 * manager page and a mark page in one container and swaps between them by hiding and showing
 * fragments. The window list comes from MainVM's LiveData, and homeFragments is kept in the same
 * order as vm.allData, because the window-dialog handlers use a position in one list to index the
 * other. URLs from intents and EventBus events all go to currentHomeFragment after switching to
 * it. currentFragment records which page is visible, and switchFragment is where it changes; the
 * back handler and the arrow updates read it.
 */
package com.galdaro.xloader.activity

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.arialyy.aria.core.Aria
import com.galdaro.baselib.util.TextUtil
import com.galdaro.xloader.AD_FULL_FULL
import com.galdaro.xloader.FragmentChangeEvent
import com.galdaro.xloader.R
import com.galdaro.xloader.base.BaseActivity
import com.galdaro.xloader.base.BaseFragment
import com.galdaro.xloader.bean.local.CollectBean
import com.galdaro.xloader.bean.local.ScanHistoryBean
import com.galdaro.xloader.bean.local.VideoTaskBean
import com.galdaro.xloader.bean.local.VideoTaskDao
import com.galdaro.xloader.bean.local.WebWindowBean
import com.galdaro.xloader.databinding.ActivityMainBinding
import com.galdaro.xloader.dialog.ExitDialog
import com.galdaro.xloader.dialog.HomeWindowDialog
import com.galdaro.xloader.fragment.DownloadManagerFragment
import com.galdaro.xloader.fragment.HomeFragment
import com.galdaro.xloader.fragment.MarkFragment
import com.galdaro.xloader.fragment.WebViewFragment
import com.galdaro.xloader.service.VideoDownloadService
import com.galdaro.xloader.util.AdFactory
import com.galdaro.xloader.util.RoomUtil
import com.galdaro.xloader.util.setOnAdClickListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class MainActivity : BaseActivity<ActivityMainBinding>() {
    /**
     * First assigned when the window list arrives (see the windowBeans observer); the click
     * handlers, intent handlers and EventBus handlers all act on it.
     */
    lateinit var currentHomeFragment: HomeFragment
    /**
     * The page currently shown in R.id.content, or null before the first switchFragment call.
     */
    var currentFragment: Fragment? = null
    var homeFragments: MutableList<HomeFragment> = mutableListOf()
    // Pages restored with this activity are found under their tags and used again.
    val fragments: List<BaseFragment<out ViewBinding>> by lazy {
        mutableListOf(
            supportFragmentManager.findFragmentByTag("download") as? DownloadManagerFragment ?: DownloadManagerFragment(),
            supportFragmentManager.findFragmentByTag("my") as? MarkFragment ?: MarkFragment()
        )
    }
    var homeWindowDialog: HomeWindowDialog? = null
    val vm by viewModels<MainVM>()
    /**
     * Assigned at the end of initView, after the back callback is registered but before any back
     * press can reach it.
     */
    lateinit var exitDialog: ExitDialog
    val videoDao: VideoTaskDao by lazy {
        RoomUtil.db.videoTaskDao()
    }
    val dispatcher: OnBackPressedDispatcher by lazy {
        onBackPressedDispatcher
    }
    val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Back is passed on to the inner pages only when a window is showing a
            // WebViewFragment; in every other case it opens the exit dialog, which finishes the
            // activity on confirm.
            if (currentFragment is HomeFragment) {
                val homeFragment = currentFragment as HomeFragment
                if (homeFragment.currentFragment is WebViewFragment) {
                    // Disable this callback while re-dispatching; otherwise the dispatcher would
                    // hand the event back to this same callback and loop. It is enabled again
                    // afterwards.
                    isEnabled = false//关闭拦截
                    dispatcher.onBackPressed()//将事件重新派发
                    isEnabled = true
                } else {
                    exitDialog.show {
                        finish()
                    }
                }
            } else {
                exitDialog.show {
                    finish()
                }
            }
        }
    }

    override fun setDefaultBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        AdFactory.createAdTools().createInter(this, AD_FULL_FULL)
        vm.loadWindow()
        vm.getCount()
        vm.obtainWord()
        Log.i("Download", "filepath=${filesDir.path + File.separator + "apple27.m3u8"}")
        vm.windowCount.observe(this) {
            binding.tvWindow.text = "${it}"
        }
        // Observers and click listeners are set inside this observer, so they are attached again
        // on each new emission; an empty or invalid list is ignored.
        vm.windowBeans.observe(this) { windows ->
            if (!TextUtil.isValidate(windows)) {
                return@observe
            }
            // The list is rebuilt on every emission, and existing HomeFragment instances are
            // matched by their "windowID" argument, so windows restored by the fragment manager
            // are reused instead of duplicated.
            homeFragments.clear()
            for (item in windows) {
                val homeFragment = supportFragmentManager.fragments.filterIsInstance<HomeFragment>()
                    .find { it.arguments?.getLong("windowID") == item.id } ?: HomeFragment.newInstance(item.id)
                homeFragments.add(homeFragment)
            }
            // After recreation, whichever restored fragment is added and not hidden becomes
            // currentFragment, so the following switchFragment hides the correct page.
            currentFragment = (homeFragments + fragments).find { it.isAdded && !it.isHidden }
            // The last window in the list becomes the active one.
            currentHomeFragment = homeFragments.last()
            switchFragment(currentHomeFragment, currentHomeFragment.onNewTag())
            // On a window page the tab opens the window picker; on any other page it returns to
            // the active window.
            binding.tvWindow.setOnAdClickListener {
                if (currentFragment is HomeFragment) {
                    showHomeWindowDialog()
                } else {
                    switchFragment(
                        currentHomeFragment,
                        currentHomeFragment.onNewTag()
                    )
                }
            }
            binding.ivDownload.setOnAdClickListener {
                switchFragment(fragments[0], "download")
            }
            binding.ivMe.setOnAdClickListener {
                switchFragment(fragments[1], "my")
            }
            // Uses the intent that started the activity, since the windows only exist once this
            // observer has run.
            handleIntent2(this.intent)
        }
        Aria.download(this).register()
        VideoDownloadService.start(this)
        //监听下载数量
        var downloadingNum = 0
        // Both observers write into these shared locals, so the badge always shows the sum, e.g. 2
        // downloading plus 5 unread gives 7.
        var unReadNum = 0
        videoDao.getDownloadingNum().observe(this) {
            downloadingNum = it
            showVideoNum(downloadingNum + unReadNum)
        }
        videoDao.getDownloadedAndReadNum().observe(this) {
            unReadNum = it
            showVideoNum(downloadingNum + unReadNum)
        }
        dispatcher.addCallback(callback)
        binding.ivCanBack.setOnClickListener { currentHomeFragment.goBack() }
        binding.ivCanForward.setOnClickListener { currentHomeFragment.goForward() }

        vm.requestRexAd()
        exitDialog = ExitDialog(this)
    }

    /**
     * Caps the badge at two characters: 3 shows "3", 12 shows "9+", and 0 or a negative value
     * hides it.
     */
    fun showVideoNum(num: Int) {
        if (num > 0) {
            if (num > 9) {
                binding.tvNum.text = "9+"
            } else {
                binding.tvNum.text = "${num}"
            }
            binding.tvNum.isVisible = true
        } else {
            binding.tvNum.text = ""
            binding.tvNum.isVisible = false
        }
    }

    /**
     * Used for intents delivered to an existing activity: it first switches to the active window,
     * then loads the http or https URL after one second; other schemes are ignored.
     */
    fun handleIntent(intent: Intent?) {
        intent?.apply {
            val data = intent.data
            when (intent.scheme) {
                "http", "https" -> {
                    switchFragment(currentHomeFragment, currentHomeFragment.onNewTag())
                    binding.llBottom.postDelayed({
                        currentHomeFragment.loadUrl(data?.toString()!!)
                    }, 1000)
                }
            }
        }
    }

    /**
     * Used on the launch intent from the windowBeans observer, which has already switched to the
     * active window, so it only loads the URL, after 300 ms.
     */
    fun handleIntent2(intent: Intent?) {
        intent?.apply {
            val data = intent.data
            when (intent.scheme) {
                "http", "https" -> {
                    binding.llBottom.postDelayed({
                        currentHomeFragment.loadUrl(data?.toString()!!)
                    }, 300)
                }
            }
        }
    }

    fun showHomeWindowDialog() {
        // The dialog is created once and reused; its data and listeners are set again on every
        // call, so they reflect the current window list.
        if (homeWindowDialog == null) {
            homeWindowDialog = HomeWindowDialog(this)
        }
        homeWindowDialog?.show()
        //跳转界面前截图当前界面最后显示的桌面
        try {
            // An exception from the screenshot is printed, and the rest of the dialog setup still
            // runs.
            currentHomeFragment.obtainScreenDrawable()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The dialog gets a copy of vm.allData together with the position of the active window in
        // homeFragments.
        val index = homeFragments.indexOf(currentHomeFragment)
        homeWindowDialog?.setWebWindowData(vm.allData.toMutableList(), index)
        homeWindowDialog?.setOnAddOnClickListener {
            addHomeFragment()
            homeWindowDialog?.dismiss()
        }
        homeWindowDialog?.onChoiceItem = {
            onChoiceFragment(it)
        }
        homeWindowDialog?.onDeleteItem = {
            onDeleteFragment(it)
        }
    }

    /**
     * 添加一个窗口
     */
    private fun addHomeFragment() {
        // vm.addWindow supplies the id, and the fragment is appended at the end, matching where
        // the new window sits in vm.allData.
        val windowBean = vm.addWindow()
        val homeFragment = HomeFragment.newInstance(windowBean.id)
        homeFragments.add(homeFragment)
        currentHomeFragment = homeFragment
        switchFragment(currentHomeFragment, currentHomeFragment.onNewTag())
        Log.i("mainactivity", "id=${windowBean.id}")
    }

    /**
     * 添加一个窗口
     */
    private fun addHomeMsgFragment(message: Message) {
        //初始时截图
        currentHomeFragment.obtainScreenDrawable()

        val windowBean = vm.addWindow()
        // Same as addHomeFragment, but the Message is handed to the new window's fragment.
        val homeFragment = HomeFragment.newInstance(windowBean.id, message)
        homeFragments.add(homeFragment)
        currentHomeFragment = homeFragment
        switchFragment(currentHomeFragment, currentHomeFragment.onNewTag())
        Log.i("mainactivity", "id=${windowBean.id},message=${message}")
    }

    /**
     * 选中的窗口
     */
    private fun onChoiceFragment(t: WebWindowBean) {
        // A match at position i in vm.allData selects homeFragments[i], which relies on the two
        // lists keeping the same order.
        for ((index, item) in vm.allData.withIndex()) {
            if (t.id == item.id) {
                currentHomeFragment = homeFragments.get(index)
                switchFragment(currentHomeFragment, currentHomeFragment.onNewTag())
            }
        }
    }

    /**
     * 删除的窗口
     */
    private fun onDeleteFragment(t: WebWindowBean) {
        var delHomeFragment: HomeFragment? = null
        // The fragment is looked up before vm.deleteWindow is called, so the positions come from
        // vm.allData as it was before the deletion.
        for ((index, item) in vm.allData.withIndex()) {
            if (t.id == item.id) {
                delHomeFragment = homeFragments.get(index)
            }
        }
        delHomeFragment?.let {
            homeFragments.remove(it)
        }
        delHomeFragment?.let {
            removeFragment(it, it.onNewTag())
            vm.deleteWindow(t)
        }

        // After a deletion the last remaining window becomes active; if none remain, a fresh
        // window is created, so at least one window always exists.
        if (homeFragments.size > 0) {
            currentHomeFragment = homeFragments.last()
            switchFragment(currentHomeFragment, currentHomeFragment.onNewTag())
        }
        //窗口全部删除后，再添加一个新窗口
        else {
            addHomeFragment()
        }
    }

    /**
     * Marks the matching bottom-bar item as selected, shows target, and records it as
     * currentFragment.
     */
    fun switchFragment(target: Fragment, tag: String) {
        binding.tvWindow.isSelected = false
        binding.ivMe.isSelected = false
        binding.ivDownload.isSelected = false
        when (target) {
            is HomeFragment -> binding.tvWindow.isSelected = true
            is DownloadManagerFragment -> binding.ivDownload.isSelected = true
            is MarkFragment -> binding.ivMe.isSelected = true
        }
        // A fragment that is neither added nor registered under its tag is added with that tag
        // after the visible page is hidden; the tag is what later findFragmentByTag lookups use.
        if (!target.isAdded && (supportFragmentManager.findFragmentByTag(tag) == null)) {
            if (currentFragment != null) {
                supportFragmentManager.beginTransaction().hide(currentFragment!!)
                    .commitNowAllowingStateLoss()
            }
            Log.i("mainactivity2", "addFragment fragmnet.tag = $tag")
            supportFragmentManager.beginTransaction().add(R.id.content, target, tag)
                .commitNowAllowingStateLoss()
        } else {
            // The target is already present, so this path requires currentFragment to be non-null
            // and simply swaps visibility.
            supportFragmentManager.beginTransaction().hide(currentFragment!!)
                .show(target)
                .commitNowAllowingStateLoss()
        }

        // Committed with commitNow, so the fragment state matches currentFragment before this
        // method returns.
        currentFragment = target
    }

    private fun removeFragment(target: Fragment, tag: String) {
        Log.i("mainactivity2", "removeFragment tag = $tag")
        // Removes only a fragment that is both added and findable by its tag; unlike
        // switchFragment, the commit is not immediate.
        if ((target.isAdded && supportFragmentManager.findFragmentByTag(tag) != null)) {
            supportFragmentManager.beginTransaction()
                .remove(target)
                .commitAllowingStateLoss()
            Log.i("MainActivity2", "removeFragment")
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openPageMarker(collectBean: CollectBean) {
        switchFragment(currentHomeFragment, currentHomeFragment.onNewTag())
        currentHomeFragment.loadUrl(collectBean.url!!)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openUrl(url: String) {
        switchFragment(currentHomeFragment, currentHomeFragment.onNewTag())
        currentHomeFragment.loadUrl(url)
    }

    override fun onPause() {
        super.onPause()
        Log.i("ironSourceSDK", "onPause${this}")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openScanHistory(scanHistoryBean: ScanHistoryBean) {
        switchFragment(currentHomeFragment, currentHomeFragment.onNewTag())
        currentHomeFragment.loadUrl(scanHistoryBean.url!!)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openSourceUrl(task: VideoTaskBean) {
        switchFragment(currentHomeFragment, currentHomeFragment.onNewTag())
        currentHomeFragment.loadUrl(task.sourceUrl)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onFragmentChangeEvent(event: FragmentChangeEvent) {
        Log.i("MainActivity2", "FragmentChangeEvent")
        if (currentHomeFragment.currentFragment is WebViewFragment && currentFragment is HomeFragment) {
            binding.ivCanBack.isVisible = true
            binding.ivCanForward.isVisible = true
        } else {
            binding.ivCanBack.isVisible = false
            binding.ivCanForward.isVisible = false
        }
        if (currentHomeFragment.canGoBack()) {
            binding.ivCanBack.setImageResource(R.drawable.ic_web_can_to_back)
        } else {
            binding.ivCanBack.setImageResource(R.drawable.ic_web_not_can_to_back)
        }
        if (currentHomeFragment.canGoForward()) {
            binding.ivCanForward.setImageResource(R.drawable.ic_web_can_to_forward)

        } else {
            binding.ivCanForward.setImageResource(R.drawable.ic_web_not_can_to_forward)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addWindowWithUrl(message: Message) {
        addHomeMsgFragment(message)
    }

    /**
     * Returns the icon's on-screen top minus its height, e.g. a top at y=1800 with height 120
     * gives 1680.
     */
    fun getDownloadIconHeight(): Int {
        var location = IntArray(2);
        binding.ivDownload.getLocationOnScreen(location);
        return location[1] - binding.ivDownload.height
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        Log.i("ironSourceSDK", "onWindowFocusChanged hasFocus${hasFocus}${this}")
    }
}
