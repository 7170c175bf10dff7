/*
 * Hosts one browser window as a container of two child fragments, a home page and a web view page,
 * and keeps the window's WebWindowBean from HomeVM in step with which of them is shown. onCreate
 * reads the window id that newInstance stored, and initView then fetches the bean, registers the
 * back callback and picks the start page: home when the bean is marked host, a web page built from
 * a Message when one was passed, otherwise the saved page bytes. Every page change goes through
 * switchFragment, which sets currentFragment, and the back callback and navigation helpers read
 * that field. obtainScreenDrawable snapshots the view, stores image files and a title on the bean,
 * and saves the window through the view model.
 */
package com.galdaro.xloader.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.galdaro.baselib.util.TextUtil
import com.galdaro.xloader.FragmentChangeEvent
import com.galdaro.xloader.R
import com.galdaro.xloader.base.BaseFragment
import com.galdaro.xloader.bean.local.WebWindowBean
import com.galdaro.xloader.databinding.FragmentHomeBinding
import com.galdaro.xloader.util.BitmapUtil
import org.greenrobot.eventbus.EventBus
import kotlin.math.roundToInt

class HomeFragment : BaseFragment<FragmentHomeBinding>() {

    companion object {

        @JvmStatic
        fun newInstance(windowID: Long) =
            HomeFragment().apply {
                arguments = Bundle().apply {
                    putLong("windowID", windowID)
                }
            }

        /**
         * The Message is kept only in a field, not in arguments, so a recreated fragment has no
         * windowMsg and initView takes the home or history path instead.
         */
        @JvmStatic
        fun newInstance(windowID: Long, msg: Message) =
            HomeFragment().apply {
                arguments = Bundle().apply {
                    putLong("windowID", windowID)
                }
                windowMsg = msg
            }

    }

    lateinit var homePageFragment: HomePageFragment
    lateinit var webViewFragment: WebViewFragment
    lateinit var webWindowBean: WebWindowBean
    /**
     * Set only after a successful switchFragment; null until the first switch on a fresh window.
     */
    var currentFragment: Fragment? = null
    private var windowID: Long? = null

    private var windowMsg: Message? = null

    val vm: HomeVM by viewModels()

    var newTag: String? = null

    /**
     * Caches the first toString(), or the tag a restored window was added with, so the tag stays
     * the same across calls.
     */
    fun onNewTag(): String {
        if (newTag == null) {
            newTag = tag ?: toString()
        }
        return newTag!!
    }

    val dispatcher: OnBackPressedDispatcher by lazy {
        requireActivity().onBackPressedDispatcher
    }

    /**
     * Back press while visible on the web page returns to the home page instead. Otherwise the
     * callback disables itself while re-dispatching, so the dispatcher passes the press to the
     * next handler rather than back here, and enables itself again afterwards.
     */
    val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isVisible) {   //可见
                if (currentFragment is WebViewFragment) {
                    toHome()
                    return
                }
                this.isEnabled = false
                //执行返回操作（跟onBackPressed方法一样）
                dispatcher.onBackPressed()
                this.isEnabled = true
            } else {  //不可见
                this.isEnabled = false
                dispatcher.onBackPressed()
                this.isEnabled = true
            }

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key gives 0; without arguments windowID stays null and initView's non-null
            // assertion throws.
            windowID = it.getLong("windowID", 0)
        }
    }

    override fun setDefaultBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(inflater, container, false)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Requires the fragment to have been built through newInstance so windowID is set.
        webWindowBean = vm.obtainWebWindow(windowID!!)
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed and
        // added again on the next initView.
        dispatcher.addCallback(viewLifecycleOwner, callback)
        // Pages restored with this window are found under their tags and used again.
        homePageFragment = childFragmentManager.findFragmentByTag("home") as? HomePageFragment ?: HomePageFragment()
        // A passed Message always wins: a new WebViewFragment is built from it, any restored "web"
        // page is ignored, and the window stops being host.
        webViewFragment = windowMsg?.let {
            webWindowBean.isHost = false
            WebViewFragment.newInstance(it)
        } ?: childFragmentManager.findFragmentByTag("web") as? WebViewFragment ?: WebViewFragment()
        // On restore, this finds whichever restored child is added and still visible, so the first
        // switch hides it; on a fresh window neither is added and the result is null.
        currentFragment = listOf(homePageFragment, webViewFragment).find { it.isAdded && !it.isHidden }
        if (webWindowBean.isHost) {
            switchFragment(homePageFragment, "home")
        } else if (windowMsg != null) {
            loadMessage()
        } else {
            loadHistoryUrl()
        }

    }


    fun loadUrl(url: String) {
        switchFragment(webViewFragment, "web")
        // The load is posted to run 100 ms later on the content view instead of being called right
        // after the switch commits.
        binding.content.postDelayed({ webViewFragment.loadUrl(url) }, 100)
        webWindowBean.isHost = false
    }

    fun loadMessage() {
        switchFragment(webViewFragment, "web")
        webWindowBean.isHost = false

    }

    fun loadHistoryUrl() {
        switchFragment(webViewFragment, "web")
        binding.content.postDelayed({ webViewFragment.loadByteArray() }, 100)
        webWindowBean.isHost = false
    }

    /**
     * isHost is set before switching, and the web page is reset only if it was ever added.
     */
    fun toHome() {
        webWindowBean.isHost = true
        Log.i("HomeFragment", "toHome, id=${webWindowBean.id},isHost=${webWindowBean.isHost}")
        switchFragment(homePageFragment, "home")
        //重置WebViewModel Status
        if (webViewFragment.isAdded) {
            webViewFragment.toHome()
        }
        // Listeners are told of the change here as well as in onResume and onHiddenChanged.
        EventBus.getDefault().post(FragmentChangeEvent())
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().post(FragmentChangeEvent())
    }

    override fun onPause() {
        super.onPause()
        Log.i("homefragmet", "onPause position=$windowID")
    }

    /**
     * Does nothing when binding is null; otherwise it draws the root with createBitmap2, rounds
     * its corners and saves it under a timestamped name.
     */
    fun obtainScreenDrawable() {
        binding?.let { binding ->
            val root = binding.root

            val bitmap = BitmapUtil.GetRoundedCornerBitmap(createBitmap2(root))!!

            webWindowBean.screenDrawable = bitmap
            //保存照片
            val tempFileName = "window_${System.currentTimeMillis()}.png"
            BitmapUtil.saveBitmap(bitmap, requireContext(), tempFileName)
            val oldFileName = webWindowBean.fileName
            webWindowBean.fileName = tempFileName
            // The previous file is deleted only after the new one is saved and recorded, so the
            // bean never names a removed file.
            if (TextUtil.isValidate(oldFileName)) {
                BitmapUtil.removeTempFile(requireContext(), oldFileName)
            }
            // The title falls back to the home page string when the window is host, when the web
            // page title is empty, or when reading it throws.
            webWindowBean.title = if (webWindowBean.isHost) getString(R.string.home_page) else {
                try {
                    if (webViewFragment.currentPageTitle.isNotEmpty()) webViewFragment.currentPageTitle else getString(
                        R.string.home_page
                    )
                } catch (e: Exception) {
                    getString(R.string.home_page)
                }
            }
            // Starts with the default icon and takes the web page icon only when one exists and
            // the window is not host.
            var currentIcon: Bitmap? = BitmapFactory.decodeResource(
                getContext()?.getResources(),
                R.drawable.img_default_url_icon)
            webViewFragment.currentIcon?.let{
                if(!webWindowBean.isHost){
                    currentIcon = it
                }
            }

            val iconTempFileName = "icon_${System.currentTimeMillis()}.png"
            BitmapUtil.saveBitmap(currentIcon!!, requireContext(), iconTempFileName)
            val oldIconFileName = webWindowBean.iconFileName
            webWindowBean.iconFileName = iconTempFileName
            if (TextUtil.isValidate(oldIconFileName)) {
                BitmapUtil.removeTempFile(requireContext(), oldIconFileName)
            }


            // Persists the updated title, file names and snapshot through HomeVM.
            vm.saveWindow()
        }
    }

    override fun onStop() {
        super.onStop()
        Log.i("HomeFragment", "onStrop")
        // Saves on every stop as well, so the window state is stored even when no snapshot was
        // taken.
        vm.saveWindow()
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        EventBus.getDefault().post(FragmentChangeEvent())
        Log.i("HomeFragment", "onHiddenChanged hidden=$hidden")
    }

    /**
     * Adds the target under its tag when it is neither added nor found by that tag, hiding the
     * current page first if there is one; otherwise hides the current page and shows the target in
     * one transaction. Commits run at once and are allowed after state is saved. Any exception,
     * including a null currentFragment on the show path, is printed and swallowed, and
     * currentFragment then keeps its old value.
     */
    private fun switchFragment(
        target: Fragment,
        tag: String
    ) = try {
        //如果这个Fragment没有添加到Activity
        if (!target.isAdded && childFragmentManager.findFragmentByTag(tag) == null) {
            currentFragment?.let {
                childFragmentManager.beginTransaction().hide(it)
                    .commitNowAllowingStateLoss()
            }
            //每次切换隐藏当前的，显示
            childFragmentManager.beginTransaction()
                .add(R.id.content, target, tag)
                .commitNowAllowingStateLoss()
        } else {
            //如果当前已经被添加到Activity中，隐藏当前的，显示下一个
            childFragmentManager.beginTransaction().hide(currentFragment!!)
                .show(target).commitNowAllowingStateLoss()
        }
        currentFragment = target
    } catch (e: Exception) {
        e.printStackTrace()
    }


    /**
     * Copies the window pixels under the view's on-window rectangle into a bitmap with PixelCopy,
     * only on API 26 and above; the copy finishes on the main thread and sets screenDrawable only
     * on success.
     */
    private fun createBitmap(targetView: View) {
        val bitmap = Bitmap.createBitmap(
            targetView.width, targetView.height,
            Bitmap.Config.ARGB_8888
        )
        val loc = IntArray(2)
        targetView.getLocationInWindow(loc)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PixelCopy.request(
                requireActivity().window,
                Rect(loc[0], loc[1], loc[0] + targetView.width, loc[1] + targetView.height),
                bitmap,
                {
                    if (it == PixelCopy.SUCCESS) {
                        webWindowBean.screenDrawable = bitmap
                    }
                },
                Handler(Looper.getMainLooper())
            )
        }
    }

    /**
     * Back and forward act only when the web page is current and do nothing on the home page.
     */
    fun goBack() {
        val tmpLastFragment: Fragment? = currentFragment
        if (tmpLastFragment is WebViewFragment) {
            tmpLastFragment.goBack()
        }
    }

    fun goForward() {
        val tmpLastFragment = currentFragment
        if (tmpLastFragment is WebViewFragment) {
            tmpLastFragment.goForward()
        }
    }

    /**
     * Returns false on the home page or when no page has been shown yet.
     */
    fun canGoBack(): Boolean {
        val tmpLastFragment = currentFragment
        return if (tmpLastFragment is WebViewFragment) {
            tmpLastFragment.canGoBack()
        } else {
            false
        }
    }

    fun canGoForward(): Boolean {
        val tmpLastFragment = currentFragment
        return if (tmpLastFragment is WebViewFragment) {
            tmpLastFragment.canGoForward()
        } else {
            false
        }
    }

    /**
     * The bitmap is always the view's width and 1.1125 times that high, whatever the view's
     * height; for a width of 800 it is 890 high. The view is laid out at the origin with its
     * current size and drawn from the top, so a shorter view leaves the fill showing below and a
     * taller one is cut off.
     */
    fun createBitmap2(v: View): Bitmap {
        val w: Int = v.width

        val h: Int = v.height
        val bmp = Bitmap.createBitmap(
            w,
            (w * 1.1125f).roundToInt(),
            Bitmap.Config.ARGB_8888
        )
        val c = Canvas(bmp)
        // Fills the whole bitmap with a solid color first so any area the view does not cover is
        // not transparent.
        c.drawColor(Color.parseColor("#272B2F"))
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.RED
        v.layout(0, 0, w, h)
        v.draw(c)
        Log.i("homefragmet", "生成bitmap")
        return bmp
    }

}
