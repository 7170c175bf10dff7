/*
 * Runs a browser tab whose WebView traffic is probed for downloadable video. URLs from
 * shouldInterceptRequest, from onReceivedError and from the injected page script go to
 * handleResourceUrl, which starts an IO coroutine. handleMimeType reads HEAD data or parses an
 * m3u8 playlist, caches the outcome in urlSets and totalMapInfos, and passes a VideoInfoBean to
 * addVideoInfo, which filters it on the main thread into currentVideoInfos. Page starts and
 * history updates clear that list, and resourceResult redraws the download button from its size.
 * WebView state is saved to homeVM on stop, and windows opened by pages arrive as Messages through
 * newInstance.
 */
package com.galdaro.xloader.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.net.Uri
import android.net.http.SslError
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebHistoryItem
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.animation.addListener
import androidx.fragment.app.viewModels
import com.monstertechno.adblocker.AdBlockerWebView
import com.monstertechno.adblocker.util.AdBlocker
import com.galdaro.baselib.util.KeyboardUtil
import com.galdaro.baselib.util.isValidate
import com.galdaro.xloader.FragmentChangeEvent
import com.galdaro.xloader.HttpUtil
import com.galdaro.xloader.R
import com.galdaro.xloader.SearchEngineConfig
import com.galdaro.xloader.VideoFormatUtil
import com.galdaro.xloader.XmanJavascriptInterface
import com.galdaro.xloader.activity.MainActivity
import com.galdaro.xloader.base.BaseFragment
import com.galdaro.xloader.bean.local.VideoInfoBean
import com.galdaro.xloader.databinding.FragmentWebviewBinding
import com.galdaro.xloader.dialog.DownloadResDialog
import com.galdaro.xloader.dialog.FeedBackDialog
import com.galdaro.xloader.dialog.NoResDialog
import com.galdaro.xloader.dialog.NoWifiDialog
import com.galdaro.xloader.dialog.UrlPopup
import com.galdaro.xloader.util.BandWidth
import com.galdaro.xloader.util.ByteUtil
import com.galdaro.xloader.util.DisplayUtil
import com.galdaro.xloader.util.NewM3U8Util
import com.galdaro.xloader.util.setOnAdClickListener
import java.net.URL
import java.util.Collections
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * 描述: 网页视图
 */

class WebViewFragment : BaseFragment<FragmentWebviewBinding>(), CoroutineScope by MainScope() {


    // Filled from several IO coroutines at once, hence synchronized.
    val urlSets: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())//解析过的URL集合
    /**
     * Videos accepted for the page now shown. Every shown read and write happens on the main
     * thread, inside addVideoInfo, the WebView callbacks or click and permission callbacks.
     */
    val currentVideoInfos = mutableSetOf<VideoInfoBean>()
    /**
     * Every accepted bean keyed by its real URL, kept across page loads, so a URL already in
     * urlSets can be offered to addVideoInfo again without another network probe.
     */
    val totalMapInfos: MutableMap<String, VideoInfoBean> = Collections.synchronizedMap(mutableMapOf())
    /**
     * Set by onPageStarted and onPageFinished. The title is cleared on each page start and
     * refilled by onReceivedTitle, so a bean built before the title arrives carries an empty
     * title.
     */
    var currentPageUrl = ""
    var currentPageTitle = ""
    var currentIcon: Bitmap? = null
    /**
     * Set by newInstance when a page opens a new window; initView hands it to loadMsg once the
     * WebView is configured.
     */
    private var windowMsg: Message? = null

    /**
     * These are created on first use, because requireActivity and requireContext throw before the
     * fragment is attached.
     */
    val dispatcher by lazy { requireActivity().onBackPressedDispatcher }
    val wifiDialog by lazy { NoWifiDialog(requireContext()) }
    val feedbackDialog by lazy { FeedBackDialog(requireContext()) }
    val noResDialog by lazy { NoResDialog(requireContext()) }
    val urlPopup by lazy { UrlPopup(requireContext()) }
    /**
     * Gates the no-resource dialog so it only appears once the current page has finished loading.
     */
    var pageFinished = false//标记当前页面是否加载完毕

    /**
     * The permission result picks the path: a grant shows the download dialog with the current
     * videos when the set is non-empty, a refusal shows a toast.
     */
    private val launcher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        if (it) {
            Log.i("currentVideoInfos", "size=${currentVideoInfos.size}")
            if (currentVideoInfos.isValidate()) {
                dialogDownloadRes.show(currentVideoInfos)
                dialogDownloadRes.onDownloadListener = LauncherVideoCallback(this)
            }
        } else {
            Toast.makeText(
                context,
                getString(R.string.no_read_and_write_file),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Back presses are handled in order: first drop focus from the address bar, then step back in
     * WebView history, and only when neither applies hand the press on.
     */
    val callback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.edUrl.isFocused) {
                    binding.edUrl.clearFocus()
                } else if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                } else {
                    // Disabling before re-dispatching is needed, or onBackPressed would route
                    // straight back into this callback. It stays disabled until onHiddenChanged
                    // shows the fragment again.
                    isEnabled = false
                    dispatcher.onBackPressed()
                }
                Log.i("WebViewFragment", "handleOnBackPressed")
            }
        }

    val vm by viewModels<WebFragmentVM>()

    /**
     * Scoped to the parent fragment, so this fragment must be nested; it holds the saved WebView
     * state of the current window.
     */
    val homeVM by viewModels<HomeVM>({ requireParentFragment() })

    val dialogDownloadRes: DownloadResDialog by lazy {
        DownloadResDialog(
            requireContext(),
            this
        )
    }

    /**
     * Non-m3u8 resources smaller than this, 1,048,576 bytes, are refused in addVideoInfo.
     */
    val minCL = 1024 * 1024 //1m视频内容长度

    override fun setDefaultBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWebviewBinding {
        return FragmentWebviewBinding.inflate(inflater, container, false)
    }

    /**
     * Requires the host activity to be MainActivity; the value is the end y of the fly-in
     * animation in addDownloadView.
     */
    fun getDownloadIconHeight() = (requireActivity() as MainActivity).getDownloadIconHeight()

    /**
     * Touches a view, so it must run on the main thread; it is called after every change to
     * currentVideoInfos.
     */
    fun resourceResult() {
        if (currentVideoInfos.size > 0) {
            binding.rlDownload.setBackgroundResource(R.drawable.ic_website_have_res)
        } else {
            binding.rlDownload.setBackgroundResource(R.drawable.ic_website_no_res)
        }
    }

    /**
     * Wires the address bar, configures the WebView and both clients, sets the download button's
     * click and drag handling, and finally loads a pending window message. The back callback is
     * bound to the view lifecycle, so it is removed with the view.
     */
    override fun initView(savedInstanceState: Bundle?) {
        dispatcher.addCallback(viewLifecycleOwner, callback)
        binding.edUrl.setSelectAllOnFocus(true)
        binding.edUrl.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (binding.edUrl.isFocused) {
                    // Only a focused bar opens suggestions, so the setText calls in onPageStarted
                    // and onPageFinished show the popup only if the bar has focus at that moment.
                    urlPopup.show(binding.llSearch, s.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        binding.edUrl.setOnClickListener { binding.edUrl.selectAll() }
        binding.edUrl.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.ivHome.visibility = View.GONE
                binding.ivCollect.visibility = View.GONE
            } else {
                binding.ivHome.visibility = View.VISIBLE
                binding.ivCollect.visibility = View.VISIBLE
                urlPopup.dismiss()
            }
        }
        binding.edUrl.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    val searchText: String = v?.text?.trim().toString()
                    if (searchText.isNotEmpty()) {
                        if (searchText.startsWith("http://") or searchText.startsWith("https://") or searchText.startsWith(
                                "www."
                            )
                        ) {
                            if(searchText.startsWith("www.")){
                                loadUrl("https://$searchText")
                            }else{
                                loadUrl(searchText)
                            }
                        } else {
                            val engine = SearchEngineConfig.default
                            loadUrl(engine.obtainUrl(searchText))
                        }
                        binding.edUrl.clearFocus()
                        KeyboardUtil.closeKeyboard(requireContext(), binding.edUrl)
                    }
                }
            }
            true
        }
        urlPopup.setOnItemClickListener {
            // The item's host is passed to loadUrl as it stands, with no scheme added.
            loadUrl(it.host.toString())
            binding.edUrl.clearFocus()
            KeyboardUtil.closeKeyboard(requireContext(), binding.edUrl)
        }
        val webView = binding.webView
        // Ad blocking is set up only when the view model enables it; shouldInterceptRequest checks
        // the same flag on each request.
        if(vm.isAdBlock){
            AdBlockerWebView.init(requireContext()).initializeWebView(webView)
        }
        val settings = binding.webView.settings
        settings.allowContentAccess = true
        settings.allowFileAccess = true
        settings.allowFileAccessFromFileURLs = false
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.setSupportZoom(false)
        settings.useWideViewPort = true
        Log.i("webviewFragment", "oldUA=${settings.userAgentString}")
        // Replaces the default user agent with a fixed mobile browser string; the values before
        // and after are logged.
        settings.userAgentString =
            "Mozilla/5.0 (Linux; Android 12; SAMSUNG SM-N9860) AppleWebKit/537.36 (KHTML, like Gecko) SamsungBrowser/16.2 Chrome/92.0.4515.166 Mobile Safari/537.36"
        Log.i("webviewFragment", "newUA=${settings.userAgentString}")
        // Always allowing mixed content lets http subresources load inside https pages, so they
        // also pass through shouldInterceptRequest.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        // 开启 database storage API 功能
        settings.databaseEnabled = true
        settings.loadsImagesAutomatically = true
        settings.blockNetworkLoads
        // With multiple-window support and automatic window opening, pages that open windows reach
        // onCreateWindow instead of navigating this view.
        settings.setSupportMultipleWindows(true)
        settings.javaScriptCanOpenWindowsAutomatically = true
        val xji = XmanJavascriptInterface()
        // Video sources reported by the injected script reach handleResourceUrl without request
        // headers.
        xji.videoResAdd = {
            handleResourceUrl(it, null, webView)
        }
        // The name must match window.localAndroidObj used by the script injected in
        // onPageFinished.
        webView.addJavascriptInterface(xji, "localAndroidObj")
        webView.webChromeClient = object : WebChromeClient() {
            // Returning true tells the WebView a new window will be provided; the transport
            // Message is posted on EventBus, and loadMsg in the receiving fragment binds its
            // WebView to it.
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                resultMsg?.let {
                    EventBus.getDefault().post(it)
                }
                return true
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                //加载具体进度
                Log.i("webviewFragment", "progress=$newProgress")
                // The animated setProgress overload exists from API 24 only, so older devices set
                // the value directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.progress.setProgress(newProgress, true)
                } else {
                    binding.progress.progress = newProgress
                }
                if (newProgress >= 100) {
                    binding.progress.visibility = View.GONE
                } else {
                    binding.progress.visibility = View.VISIBLE
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                title?.let {
                    currentPageTitle = it
                }
            }

            override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
                super.onReceivedIcon(view, icon)
                icon?.let {
                    currentIcon = it
                }
            }
        }

        webView.webViewClient = object : WebViewClient() {
            // Resets per-page state: the title and the accepted video list are cleared and the
            // button redrawn, so videos found on the previous page are not offered on the new one.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                EventBus.getDefault().post(FragmentChangeEvent())
                pageFinished = false
                currentPageUrl = url!!
                currentPageTitle = ""
                binding.edUrl.setText(url)
                currentVideoInfos.clear()
                Log.i("webview", "pageStart()")
                resourceResult()
            }

            // Only ERROR_UNKNOWN failures are probed again as resources, with the request's
            // headers; other error codes are just logged.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                val requestHeader = request?.requestHeaders
                Log.e("webView", "onReceivedError=${error?.errorCode},url=${request?.url}")
                if (error?.errorCode == WebViewClient.ERROR_UNKNOWN) {
                    if (request?.url != null) {
                        handleResourceUrl(request.url.toString(), requestHeader, view)
                    }
                }
            }

            override fun onFormResubmission(
                view: WebView?,
                dontResend: Message?,
                resend: Message?
            ) {
                Log.i("webview", "onFormResubmission")
                super.onFormResubmission(view, dontResend, resend)
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                Log.e("webView", "onReceivedHttpError=${errorResponse?.statusCode},url=${request?.url}")
                super.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                Log.e("webView", "onReceivedError old =${errorCode},url=${failingUrl}")
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                Log.e("webView", "onReceivedSslError=${error?.url}")
                super.onReceivedSslError(view, handler, error)
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                Log.i("webView", "onPageCommitVisible url =${url}")
            }

            // Runs on a WebView background thread for each subresource. With ad blocking on, a
            // blocked URL gets an empty response and is never probed; otherwise the URL and its
            // headers go to handleResourceUrl, and returning super lets the WebView fetch it
            // normally. The probe runs in its own coroutine, so it does not delay the response.
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                val headers = request?.requestHeaders
                // A null request turns into the text null here, which handleResourceUrl drops
                // because it lacks an http or https prefix.
                val url = request?.url.toString()
                if(vm.isAdBlock){
                    return if (AdBlockerWebView.blockAds(view, request?.url?.toString())) {
                        AdBlocker.createEmptyResource()
                    } else {
                        if (url.isValidate()) {
                            handleResourceUrl(url, headers, view)
                        }
                        super.shouldInterceptRequest(view, request)
                    }
                }else{
                    if (url.isValidate()) {
                        handleResourceUrl(url, headers, view)
                    }
                    return super.shouldInterceptRequest(view, request)
                }
            }

            override fun onReceivedHttpAuthRequest(
                view: WebView?,
                handler: HttpAuthHandler?,
                host: String?,
                realm: String?
            ) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm)
            }

            override fun onReceivedLoginRequest(
                view: WebView?,
                realm: String?,
                account: String?,
                args: String?
            ) {
                super.onReceivedLoginRequest(view, realm, account, args)
            }

            // Updates the collect icon, records scan history and the host for http and https
            // pages, copies back history into the parent's webWindowBean, then injects the video
            // observer script.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                pageFinished = true
                currentPageUrl = url!!
                binding.edUrl.setText(url)
                EventBus.getDefault()
                    .post(FragmentChangeEvent())
                Log.i("webViewFragment", "onPageFinished url=$url")
                if (vm.isCollect(url)) {
                    binding.ivCollect.setImageResource(R.drawable.ic_website_collected)
                } else {
                    binding.ivCollect.setImageResource(R.drawable.ic_website_uncollect)
                }
                if (url.startsWith("http://") or url.startsWith("https://")) {
                    vm.addScanHistory(url, currentPageTitle, currentIcon)
                    val urlO = URL(url)
                    val host = urlO.host
                    val hString = host.replace("www.", "")
                    vm.addHost(hString, "${urlO.protocol}://$host")
                }
                // Entries 0 through currentIndex are copied, so forward entries are left out: with
                // currentIndex 2 the list holds three URLs, and an index of -1 leaves it empty.
                val wbfl = binding.webView.copyBackForwardList()
                val list = mutableListOf<WebHistoryItem>()
                if (wbfl.currentIndex >= 0) {
                    for (i in 0..wbfl.currentIndex) {
                        val item = wbfl.getItemAtIndex(i)
                        list.add(item)
                        Log.i("webviewFragment", "back$i:url=${item.url}")
                    }
                }
                // The cast assumes the parent is HomeFragment and throws for any other parent.
                if (parentFragment != null) {
                    val webWindowBean = (parentFragment as HomeFragment).webWindowBean
                    webWindowBean.urlHistory = list.map { it.url }.toMutableList()
                }
                // Installs a MutationObserver on document.body. On every DOM change it reports a
                // marker string, then reports the src of each video whose vertical middle lies in
                // the viewport, between 0 exclusive and the viewport height inclusive, through
                // localAndroidObj.videoSrc.
                webView.loadUrl("javascript:"+
                        """const myVideos = document.body;
const mutationObserver =new MutationObserver(function (mutations, observer) {
    const e = myVideos.getElementsByTagName("video");
    window.localAndroidObj.videoSrc("node change");
    const viewPortHeight = document.documentElement.clientHeight;
    for (let i=0;i<e.length;i++){
        const offsetTop = e[i].getBoundingClientRect().top;
        const viewHeight = e[i].clientHeight / 2;
        const top = offsetTop + viewHeight;
        if (top<=viewPortHeight&&top>0){
            window.localAndroidObj.videoSrc(e[i].src);
        }
    }
});
mutationObserver.observe(myVideos,{childList:true,subtree:true});""")

            }

            // Also clears the video list and redraws the button whenever the visited history
            // changes, including history changes that do not pass through onPageStarted.
            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
                Log.i("webviewFragment", "doUpdateVisited url=$url")
                currentVideoInfos.clear()
                resourceResult()
            }

            // Each navigation URL is appended to the parent's history. http and https return super
            // so the WebView loads them itself; other schemes go to an ACTION_VIEW intent and are
            // consumed, falling back to super if starting the activity throws. Without a parent
            // fragment every scheme goes to super.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val url = request?.url.toString()
                if (parentFragment != null) {
                    val webWindowBean = (parentFragment as HomeFragment).webWindowBean
                    webWindowBean.urlHistory.add(url)
                    Log.i("webViewFragment", "shouldOverrideUrlLoadingurl=$url")
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        return super.shouldOverrideUrlLoading(view, request)
                    } else {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            startActivity(intent)
                            return true
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return super.shouldOverrideUrlLoading(view, request)
                        }
                    }
                } else {
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }
        }

        binding.ivRefresh.setOnClickListener {
            // Reloading the current page also drops focus from the address bar.
            webView.reload()
            binding.edUrl.clearFocus()
        }
        binding.ivCollect.setOnClickListener {
            // Toggles the bookmark for the current page and flips the icon to match; nothing
            // happens before a page URL is known.
            if (currentPageUrl.isValidate()) {
                if (!vm.isCollect(currentPageUrl)) {
                    vm.collect(currentPageUrl, currentPageTitle, currentIcon)
                    binding.ivCollect.setImageResource(R.drawable.ic_website_collected)
                } else {
                    vm.cancelCollect(currentPageUrl)
                    binding.ivCollect.setImageResource(R.drawable.ic_website_uncollect)
                }
            }
        }
        binding.ivHome.setOnAdClickListener {
            (parentFragment as HomeFragment).toHome()
        }
        // With videos found, storage permission is requested first and the launcher result opens
        // the dialog. With none, the no-resource dialog opens only after the page finished, so a
        // page still loading gets no feedback.
        binding.rlDownload.setOnClickListener {
            if (currentVideoInfos.size > 0) {
                launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                if (pageFinished) {
                    noResDialog.show(ShowFeedbackDialog(this))
                }
            }
        }

        //处理 下载图标位置
        binding.rlDownload.setOnTouchListener(object : View.OnTouchListener {
            // downloadX and downloadY hold the previous event's raw point for step-by-step moves;
            // downX and downY keep the press point for the tap-versus-drag test.
            private var downloadX: Float = 0f
            private var downloadY: Float = 0f
            private var downX = 0f
            private var downY = 0f
            // Margins are kept between 13dp and 24dp at the low end and the container size minus
            // 88dp at the high end.
            private val lowBottom = DisplayUtil.dip2px(requireContext(), 13f)
            private var bigBottom = 0
            private val lowRight = DisplayUtil.dip2px(requireContext(), 24f)
            private var bigRight = 0


            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downloadX = event.rawX
                        downloadY = event.rawY

                        //记录初始坐标值
                        downX = event.rawX
                        downY = event.rawY
                        // The upper limits are recomputed on every press, so they follow the
                        // container's current size.
                        bigBottom = binding.fl.height - DisplayUtil.dip2px(requireContext(), 88f)
                        bigRight = binding.fl.width - DisplayUtil.dip2px(requireContext(), 88f)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        //获取偏移量 y向下滑动为正值
                        val mY: Float = event.rawY - downloadY
                        //获取偏移量 x向右滑动为正值
                        val mX: Float = event.rawX - downloadX

                        val layoutP = binding.rlDownload.layoutParams as FrameLayout.LayoutParams
                        Log.i(
                            "FrameLayout",
                            "mx=${-(mX.roundToInt())}，my=${-(mY.roundToInt())}"
                        )
                        // Margins are measured from the bottom-right, so moving down or right
                        // shrinks them: bottomMargin 200 with a 50-pixel move down gives 150.
                        // Values are clamped to the low bound first, then the high bound, so the
                        // high bound wins if the two cross.
                        var toTop = layoutP.bottomMargin - (mY.roundToInt())
                        var toLeft = layoutP.rightMargin - (mX.roundToInt())
                        if (toTop < lowBottom) toTop = lowBottom
                        if (toLeft < lowRight) toLeft = lowRight
                        if (toTop > bigBottom) toTop = bigBottom
                        if (toLeft > bigRight) toLeft = bigRight
                        layoutP.bottomMargin = toTop
                        layoutP.rightMargin = toLeft
                        binding.rlDownload.layoutParams = layoutP
                        downloadX = event.rawX
                        downloadY = event.rawY
                        // Once the finger strays more than 30 pixels from the press point on
                        // either axis the events are consumed, so the click listener does not fire
                        // on release; smaller movements fall through to return false and count as
                        // a tap.
                        if (abs(event.rawX - downX) > 30 || abs(event.rawY - downY) > 30) {
                            return true
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        if (abs(event.rawX - downX) > 30 || abs(event.rawY - downY) > 30) {
                            return true
                        }
                    }
                }
                return false
            }
        })
        // Runs after the WebView is configured, so the window opened by another page loads with
        // these settings and clients.
        windowMsg?.let {
            loadMsg(it)
        }
    }

    /**
     * Switches to the main thread and filters in order: the bean's source page must equal the
     * WebView's current URL, its URL must not be listed already, an m3u8 needs more than 10
     * segments, a non-m3u8 needs at least minCL bytes, and an m3u8 is refused while any listed
     * item has rates. Accepted beans take the current title and are added.
     */
    suspend fun addVideoInfo(videoInfo: VideoInfoBean) {
        withContext(Dispatchers.Main) {
            val currentUrl = binding.webView.url
            val videoSourceUrl = videoInfo.sourceUrl
            if (videoSourceUrl != currentUrl) {
                Log.i(
                    "refause add",
                    "网页不一致 current=$currentUrl,videoSourceUrl=$videoSourceUrl,url=${videoInfo.url}"
                )
                return@withContext
            }
            // While scanning for duplicates, a new URL found among a listed multi-rate item's
            // final URLs is marked isHasM3u8; the mark stays even if a later check refuses the
            // bean.
            for (item in currentVideoInfos) {
                if (item.url == videoInfo.url) {
                    Log.i("refause add", "添加过了 url =${videoInfo.url}")
                    return@withContext
                }
                if (item.rate.isValidate()) {
                    val urls = item.obtainFinalUrls() ?: continue
                    for (url in urls) {
                        if (url == videoInfo.url) {
                            videoInfo.isHasM3u8 = true
                        }
                    }
                }
            }
            // For example an m3u8 with 8 segments is refused, a 500,000-byte mp4 is refused and a
            // 2,000,000-byte mp4 passes.
            if (videoInfo.mimetype.contains("m3u8") && videoInfo.tsNum <= 10) {
                Log.i("refause add", "m3u8 url =${videoInfo.url}")
                return@withContext
            }
            if (!videoInfo.mimetype.contains("m3u8") && videoInfo.contentL < minCL) {
                Log.i("refause add","contentL=${videoInfo.contentL},url =${videoInfo.url} ")
                return@withContext
            }
            if (videoInfo.mimetype.contains("m3u8")) {
                for (item in currentVideoInfos) {
                    if (item.rate.isValidate()) {
                        Log.i("refause add", "检测到多码率 url =${videoInfo.url}")
                        return@withContext
                    }
                }
            }
            if (videoInfo.mimetype.contains("m3u8")) {
                for (item in currentVideoInfos) {
                    if (item.rate.isValidate()) {
                        Log.i("refause add", "检测到多码率 url =${videoInfo.url}")
                        return@withContext
                    }
                }
            }
            //如果是这个url非m3u8的其他链接，而且带有多码率，则过滤
            if (videoInfo.mimetype.contains("m3u8") && videoInfo.rate.isValidate()) {
                for (item in currentVideoInfos) {
                    if (!item.rate.isValidate()) {
                        val urls = videoInfo.obtainFinalUrls() ?: continue
                        for (url in urls) {
                            if (url == item.url) {
                                item.isHasM3u8 = true
                            }
                        }
                    }
                }
            }
            videoInfo.sourceTitle = currentPageTitle
            currentVideoInfos.add(videoInfo)
            resourceResult()
        }

    }

    /**
     * May be called from any thread: it launches an IO coroutine in the fragment's main scope,
     * follows only http and https URLs, and passes an empty header map when none was given.
     * currentJob holds only the latest launch.
     */
    fun handleResourceUrl(url: String, header: MutableMap<String, String>?, webView: WebView?) {
        Log.i("webview", "handleResourceUrl1,url=$url")
        currentJob = launch(Dispatchers.IO) {
            if (url.startsWith("http://") or url.startsWith("https://")) {
                resolveResourceUrl(url, header ?: mutableMapOf(), webView)
            }
        }
    }

    /**
     * Probes realUrl once. An unseen URL is classified either by parsing it as an m3u8 playlist or
     * by the given content type and length, else a HEAD request; a video result is cached in
     * totalMapInfos and offered to addVideoInfo, and the URL joins urlSets either way. A URL
     * already in urlSets skips the network and offers the cached bean again, if there is one.
     */
    suspend fun handleMimeType(
        pageUrl: String,
        realUrl: String,
        mimetype: String,
        header: MutableMap<String, String>?,
        mContentType: String? = null,
        mContentLenght: Long? = null
    ) {
        if (!urlSets.contains(realUrl)) {
            var contentLong = 0L
            var contentType = ""
            var globalRates: MutableList<BandWidth>? = null
            var timeLong: Double? = null
            var tsUrl: String? = null
            var tsNum = 0
            if (mimetype.contains("m3u8")) {
                NewM3U8Util.parseM3u82(realUrl, header) { type, length, _, duration, ts, rates, num ->
                    contentType = type
                    contentLong = length
                    tsUrl = ts
                    globalRates = rates?.toMutableList()
                    timeLong = duration
                    tsNum = num
                }
                Log.i(
                    "webview",
                    "contentType=$contentType,mimeType=$mimetype,url=$realUrl,contentLong=$contentLong"
                )
                if (VideoFormatUtil.isVideoFormat(contentType, mimetype, contentLong)) {
                    val bean =
                        VideoInfoBean(realUrl, pageUrl, currentPageTitle, contentLong, mimetype)
                    var timeMLong = timeLong?.toLong()
                    // Each rate's size is its bandwidth divided by 8, times the whole-second
                    // duration, passed to ByteUtil.byteToMB: 800,000 with 120 seconds gives
                    // 100,000 times 120, that is 12,000,000 bytes. Without a duration the size is
                    // null.
                    globalRates?.map {
                        val byteRate = it.bandWidth?.div(8)
                        it.size =
                            if (timeMLong != null) byteRate?.let {
                                ByteUtil.byteToMB(
                                    it * timeMLong
                                )
                            } else null
                    }
                    if (globalRates.isValidate()) {
                        // The first rate starts out selected.
                        globalRates?.get(0)?.apply { selected = true }
                    }
                    bean.rate = globalRates
                    bean.tsUrl = tsUrl!!
                    // Duration is truncated to whole seconds and stored in milliseconds: 95.7
                    // becomes 95000.
                    bean.timeLong = timeLong?.toLong()?.times(1000)
                    bean.tsNum = tsNum
                    bean.header = header
                    totalMapInfos[realUrl] = bean
                    addVideoInfo(bean)
                    Log.i(
                        "webview",
                        "contentType=$contentType,conentlenght=$contentLong,url=$realUrl"
                    )
                    urlSets.add(realUrl)
                } else {
                    Log.i("webview", "errorContentType=$contentType,url=$realUrl")
                    urlSets.add(realUrl)
                }
            } else {
                Log.i("webview", "mimeType=$mimetype,url=$realUrl,开始http请求")
                // Caller-supplied type and length skip the HEAD request only when both are
                // present.
                if (mContentType != null && mContentLenght != null) {
                    contentType = mContentType
                    contentLong = mContentLenght
                } else {
                    // headRequest returns the content type and reports the length through its
                    // callback.
                    contentType =
                        HttpUtil.headRequest(realUrl, header) { contentLong = it }
                }
                Log.i(
                    "webview",
                    "contentType=$contentType,mimeType=$mimetype,url=$realUrl"
                )
                if (VideoFormatUtil.isVideoFormat(
                        contentType,
                        mimetype,
                        contentLong
                    )
                ) {
                    var videoInfo = VideoInfoBean(
                        realUrl,
                        pageUrl,
                        currentPageTitle,
                        contentLong,
                        mimetype
                    )
                    videoInfo.header = header
                    totalMapInfos[realUrl] = videoInfo
                    addVideoInfo(videoInfo)
                    Log.i(
                        "webview",
                        "contentType=$contentType,conentlenght=$contentLong,url=$realUrl"
                    )
                    urlSets.add(realUrl)
                } else {
                    Log.i("webview", "errorContentType=$contentType,url=$realUrl")
                    urlSets.add(realUrl)
                }
            }
        } else {
            Log.i("webview", "已经解析过url，url=${realUrl}")
            val bean = totalMapInfos[realUrl]
            bean?.run {
                addVideoInfo(bean)
            }
        }

    }

    /**
     * Loads after a 50 ms post on the WebView, then mirrors the URL into the address bar.
     */
    fun loadUrl(url: String) {
        Log.i("webViewFragment", "loadurl=$url")
        val webView = binding.webView
        webView.postDelayed({
            webView.loadUrl(url)
            binding.edUrl.setText(url)
        }, 50)
    }

    /**
     * Binds this fragment's WebView to the transport carried by a window-creation Message and
     * sends it, so the new window opens here; a Message whose obj is not a WebViewTransport is
     * caught and logged.
     */
    private fun loadMsg(msg: Message) {
        try {
            (msg.obj as WebView.WebViewTransport).webView = binding.webView
            msg.sendToTarget()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Restores history from the bytes homeVM holds for the current window, 50 ms later on the
     * WebView; it reads the same bundle key that saveByteArray writes.
     */
    fun loadByteArray() {
        val webView = binding.webView
        webView.postDelayed({
            val webByteArray = homeVM.currentWindowBean.webByteArray
            val bundle = Bundle()
            bundle.putByteArray("WEBVIEW_CHROMIUM_STATE", webByteArray)
            webView.restoreState(bundle)
        }, 50)
    }

    /**
     * Being lateinit, reading it before the first handleResourceUrl call throws.
     */
    lateinit var currentJob: Job

    /**
     * The Message comes from another page's onCreateWindow and is consumed in initView.
     */
    companion object {
        @JvmStatic
        fun newInstance(msg: Message) = WebViewFragment().apply {
            windowMsg = msg
        }
    }

    /**
     * Saves WebView state each time the fragment stops, before onDestroyView destroys the WebView.
     */
    override fun onStop() {
        super.onStop()
        saveByteArray()

    }

    /**
     * Only the bytes under the WEBVIEW_CHROMIUM_STATE key of the saved bundle are kept; if
     * saveState puts none there, homeVM is left unchanged.
     */
    fun saveByteArray() {
        Log.i("webViewFragment", "saveByteArray()")
        val bundle = Bundle()
        binding.webView.saveState(bundle)
        val data = bundle.getByteArray("WEBVIEW_CHROMIUM_STATE")
        data?.run {
            homeVM.saveWindowByteArray(data)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is torn down with the view, while the coroutine scope lives until onDestroy.
        destroyWebView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The resource checks end with the fragment.
        cancel()
    }

    /**
     * Blanks the page, stops loading and clears history, so back navigation cannot return to
     * earlier pages.
     */
    fun toHome() {
        val webView = binding.webView
        binding.webView?.run {
            webView.loadUrl("about:blank")
            webView.stopLoading()
            webView.clearHistory()
        }
    }

    /**
     * Loads about:blank and detaches the view from its parent, then stops it, turns off
     * JavaScript, clears history and cache, drops the chrome client and calls destroy last; the
     * WebView must not be used after this.
     */
    private fun destroyWebView() {
        val webView = binding.webView
        webView.loadUrl("about:blank")
        val parent = webView.parent
        if (null != parent) {
            (parent as ViewGroup).removeView(webView)
        }
        webView.stopLoading()
        webView.getSettings().setJavaScriptEnabled(false)
        webView.clearHistory()
        webView.clearCache(true)
        webView.removeAllViewsInLayout()
        webView.removeAllViews()
        webView.webChromeClient = null
        webView.destroy()
    }

    /**
     * A hidden tab must not take back presses, so the callback follows visibility; showing the tab
     * also re-enables it after the callback disabled itself.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            callback.isEnabled = false
        } else {
            callback.isEnabled = true
        }
        EventBus.getDefault().post(FragmentChangeEvent())
        Log.i("webViewFragment", "onHiddenChanged hidden=$hidden")
    }

    /**
     * Plays a fly-to-download animation: an 80dp icon is added as an application window at the
     * view's screen y, then over 300 ms shrinks to 20dp while moving to getDownloadIconHeight, and
     * is removed when the set ends.
     */
    fun addDownloadView(view: View) {
        val wm = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        //获取imageView所在的位置
        val location = IntArray(2)
        view.getLocationOnScreen(location)

        val params = WindowManager.LayoutParams()
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION
        params.format = PixelFormat.RGBA_8888
        params.height = DisplayUtil.dip2px(requireContext(), 80f)
        params.width = DisplayUtil.dip2px(requireContext(), 80f)
        params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        params.x = 0
        params.y = location[1]
        val imageView = ImageView(requireContext())
        imageView.setImageResource(R.drawable.ic_website_have_res)
        wm.addView(imageView, params)

        val animatorWH = ValueAnimator.ofFloat(80f, 20f).apply {
            addUpdateListener {
                params.height =
                    DisplayUtil.dip2px(requireContext(), it.animatedValue as Float)
                params.width = DisplayUtil.dip2px(requireContext(), it.animatedValue as Float)
                wm.updateViewLayout(imageView, params)
            }
        }
        // Both animators update the same params object, so each frame lays out the icon with the
        // latest size and y.
        val animatorY = ValueAnimator.ofInt(location[1], getDownloadIconHeight()).apply {
            addUpdateListener {
                params.y = it.animatedValue as Int
                wm.updateViewLayout(imageView, params)
            }
        }

        AnimatorSet().apply {
            playTogether(animatorWH, animatorY)
            duration = 300
            addListener(onEnd = {
                wm.removeView(imageView)
            })
            start()
        }
    }

    /**
     * These let the parent drive this tab's history from its own controls.
     */
    fun goBack() {
        binding.webView.goBack()
    }

    fun goForward() {
        binding.webView.goForward()
    }

    fun canGoBack() = binding.webView.canGoBack()

    fun canGoForward() = binding.webView.canGoForward()

    override fun onResume() {
        super.onResume()
        // Posts the same event as page starts, page finishes and visibility changes, so
        // subscribers also hear each time the tab resumes.
        EventBus.getDefault().post(FragmentChangeEvent())
    }
}
