package com.galdaro.xloader.base

import android.content.Context
import android.content.Intent

/**
 * The reified T supplies the target class. If params is given, it configures the Intent before
 * launch.
 */
inline fun <reified T : BaseActivity<*>> Context.startActivity(noinline params: (Intent.() -> Unit)? = null) {
    val intent = Intent(this, T::class.java)
    params?.invoke(intent)
    startActivity(intent)
}
