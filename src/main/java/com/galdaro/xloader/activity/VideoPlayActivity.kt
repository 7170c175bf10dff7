/*
 * Plays the video at a Uri passed in the Intent with ExoPlayer and scrolls danmu comments over it.
 * initView builds the player, the system bars, an interstitial ad and the click handlers, then
 * calls settingDanmu, which connects the overlay to the DanmuUtil live lists once and shows or
 * hides it according to danmuVm.isOpenDanmu. geneDanmu turns each DanmuBean into a DanMuModel
 * whose touch handler opens the shared handle popup for report and link actions. Across
 * recreation, the saved-state Bundle carries the play position, an ad flag and whether the send
 * popup was open.
 */
package com.galdaro.xloader.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.activity.viewModels
import com.anbetter.danmuku.model.DanMuModel
import com.anbetter.danmuku.model.utils.DimensionUtil
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.galdaro.xlib.DanmuBean
import com.galdaro.xloader.AD_FULL_PLAYER
import com.galdaro.xloader.DanmuOpenEvent
import com.galdaro.xloader.R
import com.galdaro.xloader.UserInfo
import com.galdaro.xloader.base.BaseActivity
import com.galdaro.xloader.databinding.ActivityVideoPlayBinding
import com.galdaro.xloader.dialog.DanmuHandlePop
import com.galdaro.xloader.dialog.DanmuReportDialog
import com.galdaro.xloader.dialog.DanmuSendPop
import com.galdaro.xloader.util.AdFactory
import com.galdaro.xloader.util.IAdTool
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoPlayActivity : BaseActivity<ActivityVideoPlayBinding>() {
    lateinit var player: ExoPlayer
    /**
     * Written only by onConfigurationChanged, which derives the full-screen choice from it.
     */
    private var portrait = false

    val danmuVm: MainVM by viewModels()
    /**
     * Set once settingDanmu has prepared the overlay and registered its observers, so later calls
     * from DanmuOpenEvent do not register them again and add every item twice.
     */
    var danmuRequest = false

    /**
     * The lambda adds the typed text to the overlay through sendDanmu; the popup is created lazily
     * on first access.
     */
    val danmuSendPop: DanmuSendPop by lazy {
        DanmuSendPop(this, true) {
            sendDanmu(it)
        }
    }

    val danmuHandlePop by lazy {
        DanmuHandlePop(this, danmuVm)
    }

    val danmuReportDialog: DanmuReportDialog by lazy {
        DanmuReportDialog(this, danmuVm)
    }

    companion object {
        /**
         * Writes the "file" and "fileName" extras that initView reads back; "file" must be present
         * or the !! in initView throws.
         */
        fun start(context: Context, file: Uri, name: String) {
            context.startActivity(Intent(context, VideoPlayActivity::class.java).apply {
                putExtra("file", file)
                putExtra("fileName", name)
            })
        }
    }

    public override fun setDefaultBinding(): ActivityVideoPlayBinding {
        return ActivityVideoPlayBinding.inflate(layoutInflater)
    }

    lateinit var adTools: IAdTool
    /**
     * Null on a first launch, because there is no Bundle; true after any recreation, because
     * onSaveInstanceState always stores true.
     */
    var adFlag: Boolean? = false

    override fun initView(savedInstanceState: Bundle?) {
        // Portrait shows the status and navigation bars and landscape hides them, using
        // insetsController on API 30 and above and the older systemUiVisibility flags below that.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.insetsController?.show(WindowInsets.Type.statusBars())
                window.insetsController?.show(WindowInsets.Type.navigationBars())
            } else {
                window.decorView.apply {
                    systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.insetsController?.hide(WindowInsets.Type.statusBars())
                window.insetsController?.hide(WindowInsets.Type.navigationBars())
            } else {
                window.decorView.apply {
                    systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            // IMMERSIVE_STICKY lets a swipe bring the bars back for a moment
                            // without clearing the hidden state.
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                }
            }
        }
        adTools = AdFactory.createAdTools()
        adFlag = savedInstanceState?.getBoolean("adFlag", false)

        // Shows the interstitial as soon as it loads, but only when adFlag is not true and
        // interAdNum is zero or less; for example, a first launch (adFlag null, interAdNum 0)
        // shows it, and a rotation (adFlag true) does not.
        adTools.interAdLoadedListener = {
            if (adFlag != true) {
                if (adTools.interAdNum <= 0) {
                    adTools.showInter()
                }
            }
        }
        adTools.createInter(this, AD_FULL_PLAYER)
        val path = intent.getParcelableExtra<Uri>("file")!!
        val fileName = intent.getStringExtra("fileName")

        // A new player is built on every creation; a position saved before recreation is applied
        // later by onRestoreInstanceState.
        player = ExoPlayer.Builder(this).build()
        binding.playerView.player = player
        Log.i("VideoActivity", "path=$path")
        player.setMediaItem(MediaItem.fromUri(path))
        player.prepare()

        binding.ivBack.setOnClickListener { finish() }

        binding.tvSend.setOnClickListener {
            danmuSendPop.show(it)
        }
        //判断是否开启了弹幕
        Log.i("videoplayActivyt", "danmuOpen1=${danmuVm.isOpenDanmu}")
        binding.ivDanmu.setOnClickListener {
            // Only flips the ViewModel flag; the overlay itself changes in settingDanmu, which
            // runs from initView and on each DanmuOpenEvent.
            danmuVm.setDanmu(!danmuVm.isOpenDanmu)
            Log.i("videoplayActivyt", "danmuOpen2=${danmuVm.isOpenDanmu}")
        }
        binding.tvName.text = fileName
        settingDanmu()
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)

        // The flag holds danmuSendPop.isShowing from before recreation; postDelayed reopens the
        // popup 100 ms later instead of inside initView.
        val handleFlag = savedInstanceState?.getBoolean("handleFlag", false) == true
        if (handleFlag) {
            binding.tvSend.postDelayed({
                danmuSendPop.show(binding.tvSend)
            }, 100)
        }
    }


    /**
     * Delivered on the main thread, so settingDanmu can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDanmuOpenEvent(event: DanmuOpenEvent) {
        settingDanmu()
    }

    fun settingDanmu() {
        if (danmuVm.isOpenDanmu) {
            binding.dpv.visibility = View.VISIBLE
            binding.dmv.apply {
                // Everything inside this block runs once per activity instance, guarded by
                // danmuRequest; the observers are tied to this activity's lifecycle.
                if (!danmuRequest) {
                    prepare()
                    DanmuUtil.danmulist.observe(this@VideoPlayActivity) {
                        Log.i("HomePageFragment", "it.size=${it.size}")
                        // Each emission is added in random order, so the same list does not repeat
                        // in a fixed sequence.
                        val items = it.shuffled()
                        items.forEach { data ->
                            add(geneDanmu(data))
                        }
                    }
                    DanmuUtil.realDanmuList.observe(this@VideoPlayActivity) {
                        val items = it.shuffled()
                        items.forEach { data ->
                            add(geneDanmu(data))
                        }
                    }
                    // When the overlay reports false, the current danmulist value, or an empty
                    // list if it is null, is shuffled and added again, so the comments keep
                    // looping.
                    setOnDanMuExistListener {
                        if (!it) {
                            val items = (DanmuUtil.danmulist.value ?: listOf()).shuffled()
                            items.forEach { data ->
                                add(geneDanmu(data))
                            }
                        }
                    }
                    danmuRequest = true
                }
            }
            binding.ivDanmu.setImageResource(R.drawable.ic_danmu_open)
            binding.tvSend.visibility = View.VISIBLE
        } else {

            binding.dpv.visibility = View.GONE
            binding.ivDanmu.setImageResource(R.drawable.ic_danmu_close)
            binding.tvSend.visibility = View.GONE
        }
    }


    fun sendDanmu(content: String) {
        // The bean is built without an id, so geneDanmu's touch handler ignores comments the user
        // sent.
        val entity = DanmuBean(
            summary = content,
            profileImages = UserInfo.userInfo?.profilePhoto
        )
        binding.dmv.add(geneDanmu(entity))
    }

    /**
     * Sizes are converted from sp or dp to pixels for this activity's display; text comes from the
     * bean's getColorString.
     */
    fun geneDanmu(entity: DanmuBean): DanMuModel {
        Log.i("HomePageFragment", "生成弹幕")
        return DanMuModel().apply {
            displayType = 1
            priority = 50
            textSize = DimensionUtil.spToPx(this@VideoPlayActivity, 15)
            textColor = Color.parseColor("#80ffffff")
            text = entity.getColorString()
            textBackgroundMarginLeft = DimensionUtil.dpToPx(this@VideoPlayActivity, 30)
            textBackgroundPaddingTop = DimensionUtil.dpToPx(this@VideoPlayActivity, 10)
            textBackgroundPaddingBottom = DimensionUtil.dpToPx(this@VideoPlayActivity, 10)
            textBackgroundPaddingRight = DimensionUtil.dpToPx(this@VideoPlayActivity, 15)
            marginLeft = DimensionUtil.dpToPx(this@VideoPlayActivity, 10)

            enableTouch(true)
            // Only beans with an id react to a touch: the item stops or resumes moving and the
            // shared popup opens at its left edge, just below it.
            setOnTouchCallBackListener {
                if (entity.id != null) {
                    it.enableMoving(!it.isMoving)
                    danmuHandlePop.showAtLocation(
                        binding.dmv,
                        Gravity.START or Gravity.TOP,
                        it.x.toInt(),
                        (it.y + it.height).toInt()
                    )
                    danmuHandlePop.show(entity)
                    // These callbacks are reassigned on every touch because all items share one
                    // popup instance.
                    danmuHandlePop.reportClick = {
                        danmuReportDialog.show(it)
                    }
                    danmuHandlePop.linkClick = {
                        val link = it.getLink()
                        if (link != null) {
                            if (link.startsWith("http://") || link.startsWith("https://")) {
                                EventBus.getDefault().post(link)
                            } else {
                                EventBus.getDefault().post("https://${link}")
                            }
                        }
                    }
                    // Lets the item scroll again when the popup closes, whatever the touch toggle
                    // left it at.
                    danmuHandlePop.newOnDismissListener = {
                        it.enableMoving(true)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes playback each time the activity comes to the front and keeps the controls
        // hidden.
        player.play()
        binding.playerView.hideController()
    }

    override fun onPause() {
        super.onPause()
        player.pause()
    }

    override fun onDestroy() {
        super.onDestroy()

        player.release()
        EventBus.getDefault().unregister(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("playPosition", player.currentPosition)
        // Always true, so after recreation the interstitial load listener in initView no longer
        // shows the ad.
        outState.putBoolean("adFlag", true)
        // Reading isShowing creates danmuSendPop if it was never used.
        outState.putBoolean("handleFlag", danmuSendPop.isShowing)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Runs after initView has built and prepared the new player, so the seek applies to it; 0
        // is the default if the key is missing.
        val playPosition = savedInstanceState.getLong("playPosition")
        player.seekTo(playPosition)
    }


    /**
     * Called only when the activity handles the change itself; otherwise the activity is recreated
     * and initView sets the bars instead.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        tryFullScreen(!portrait)
    }

    private fun tryFullScreen(fullScreen: Boolean) {
        setFullScreen(fullScreen)
    }

    /**
     * Uses the window's FLAG_FULLSCREEN, separate from the insets or systemUiVisibility approach
     * in initView.
     */
    private fun setFullScreen(fullScreen: Boolean) {
        if (fullScreen) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
}
