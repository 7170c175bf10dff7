/*
 * Base class for view-binding activities. onCreate builds the subclass's binding, sets its root as
 * the content view, and calls initView. It then adds a lifecycle observer that registers with
 * EventBus on create and unregisters on destroy when the subclass opts in. attachBaseContext
 * applies the language stored in MMKV before the context is attached. onResume and onPause are
 * forwarded to IronSource.
 */
package com.galdaro.xloader.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

import com.ironsource.mediationsdk.IronSource
import com.tencent.mmkv.MMKV
import com.galdaro.xloader.util.LanguageUtil

import org.greenrobot.eventbus.EventBus

/**
 * Starts activity T. The optional lambda configures the Intent before it is sent, for example to
 * add extras.
 */
inline fun <reified T : BaseActivity<*>> Context.startActivity(noinline params: (Intent.() -> Unit)? = null) {
    val intent = Intent(this, T::class.java)
    params?.invoke(intent)
    startActivity(intent)
}

abstract class BaseActivity<T : ViewBinding> : BActivity() {
    lateinit var binding: T
        protected set

    abstract fun setDefaultBinding(): T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before setContentView and initView read it. Reading a lateinit
        // earlier throws.
        binding = setDefaultBinding()


        setContentView(binding.root)


        initView(savedInstanceState)
        /**
         * 注册 eventBus
         */
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                Log.i("BaseActivity","onCreate")
                // isRegisterEventBus must return the same value at create and at destroy. A
                // subclass that returns true needs @Subscribe methods, since EventBus refuses to
                // register a class without them.
                if (isRegisterEventBus()) {
                    EventBus.getDefault().register(owner)
                }
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                Log.i("BaseActivity","onDestory")
                if (isRegisterEventBus()) {
                    EventBus.getDefault().unregister(owner)
                }
            }
        })
    }

    override fun attachBaseContext(newBase: Context?) {
        if (newBase!=null) {
            // The language is applied to newBase before super attaches it, so resources follow the
            // stored choice. When nothing is stored, the system locale is kept.
            val language =  MMKV.defaultMMKV().decodeString("language")
            if (language != null) {
                Log.i("DownloadApp","langeage="+language)
                LanguageUtil.changeLanguage(newBase,language)
            }
        }
        super.attachBaseContext(newBase)
    }

    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * 是否需要注册 EventBus
     */
    open fun isRegisterEventBus(): Boolean {
        // Opt-in: subclasses override this to return true.
        return false
    }

    override fun onResume() {
        super.onResume()
        IronSource.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        IronSource.onPause(this)
    }
}
