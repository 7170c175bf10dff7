/*
 * Shows a four-page help guide in a ViewPager built from layouts inflated once and kept in a list.
 * Pages one to three move forward with their arrow. The last page's tvNext either just finishes
 * or, when launched with fromInit true, stores the agreement flag in MMKV and then either opens
 * the main and profile screens if a token exists or starts a guest registration. With fromInit
 * true, the registration also runs once at startup. Its subscription is held in loginDispose and
 * disposed in onDestroy.
 */
package com.galdaro.xloader.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.PagerAdapter
import com.tencent.mmkv.MMKV
import com.galdaro.baselib.util.TextUtil
import com.galdaro.xlib.DefaultHttpClient
import com.galdaro.xlib.ioThread
import com.galdaro.xloader.R
import com.galdaro.xloader.UserInfo
import com.galdaro.xloader.base.BaseActivity
import com.galdaro.xloader.databinding.ActivityHelpBinding
import com.galdaro.xloader.util.DeviceUtil
import io.reactivex.disposables.Disposable

class HelpTipActivity : BaseActivity<ActivityHelpBinding>() {
    /**
     * The list order sets the page order; initView treats index 3 as the last page, so it relies
     * on exactly four entries.
     */
    val viewIds = mutableListOf(
        R.layout.vp_item_download_1,
        R.layout.vp_item_download_2,
        R.layout.vp_item_download_3,
        R.layout.vp_item_download_4,
    )

    override fun setDefaultBinding(): ActivityHelpBinding {
        return ActivityHelpBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra and a false extra both give false, since getBooleanExtra's default is
        // also false.
        val fromInit = if (intent.hasExtra("fromInit")) {
            intent.getBooleanExtra("fromInit", false)
        } else {
            false
        }
        // Each page is inflated once with no parent, and the adapter adds and removes these same
        // View instances, so a page keeps its state across swipes.
        val views = viewIds.map {
            layoutInflater.inflate(it, null)
        }
        views.forEachIndexed { index, v ->
            if (index == 3) {
                v.findViewById<TextView>(R.id.tvNext).setOnClickListener {
                    if (fromInit) {
                        // Stored before the token check, so both branches below count the
                        // agreement as read.
                        MMKV.defaultMMKV().encode("isReadAgreement", true)
                        if (TextUtil.isValidate(UserInfo.token)) {
                            // Main is started first and profile second, so profile sits on top;
                            // isSetting false is passed to it.
                            startActivity(Intent(this, MainActivity::class.java))
                            startActivity(
                                Intent(this, PersonProfileActivity::class.java).apply {
                                    putExtra("isSetting", false)
                                }
                            )
                            finish()
                        } else {
                            // Without a token the page stays open and registration is retried, so
                            // the button can be pressed again.
                            register()
                        }
                    } else {
                        finish()
                    }
                }
            } else {
                v.findViewById<ImageView>(R.id.ivNext).setOnClickListener {
                    // Only pages 0 to 2 get this handler, so the index never moves past the last
                    // page from here.
                    binding.vp.currentItem = binding.vp.currentItem + 1
                }
            }
        }
        val adapter = object :
            PagerAdapter() {
            override fun getCount(): Int {
                return views.size
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                // instantiateItem returns the page view itself as the key, so identity with it is
                // the whole check.
                return view == `object`
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // Removes the cached view for the position, which is the same instance
                // instantiateItem returned.
                container.removeView(views[position])
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(views[position])
                return views[position]
            }
        }
        binding.vp.adapter = adapter
        binding.vp.adapter = adapter
        views.last().findViewById<TextView>(R.id.tvAgree).visibility = View.INVISIBLE
        binding.ivBack.setOnClickListener {
            finish()
        }
        // Registration starts on open and may run again from tvNext if no token exists by then.
        if (fromInit) {
            register()
        }
    }

    fun register() {
        // Guest login is keyed on the device id and sends a fixed age of "18".
        val body = mapOf("age" to "18", "loginId" to DeviceUtil.getDeviceId(this))
        // Each call replaces loginDispose, so onDestroy disposes only the latest subscription.
        loginDispose = DefaultHttpClient
            .instance.api().userGuest(body)
            .ioThread().subscribe({
                if (it.success) {
                    // The safe reads mean a success reply without a body passes null to both save
                    // calls.
                    val token = it.`object`?.token
                    val userResponse = it.`object`?.userResponse
                    UserInfo.saveToken(token)
                    UserInfo.saveUserInfo(userResponse)
                    // 获取弹幕
                    DanmuUtil.obtainDanmu()
                } else {
                    Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
                }
            }, {
                Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
            })
    }

    /**
     * Left uninitialized until register runs, which is why onDestroy checks it first.
     */
    lateinit var loginDispose: Disposable

    companion object {
        fun start(context: Context, fromInit: Boolean) {
            val intent = Intent(context, HelpTipActivity::class.java)
            intent.putExtra("fromInit", fromInit)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // When fromInit is false and tvNext was never pressed, register never ran; reading the
        // lateinit here would throw.
        if (::loginDispose.isInitialized) {
            loginDispose.dispose()
        }
    }
}
