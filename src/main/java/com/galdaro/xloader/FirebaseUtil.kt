/*
 * Holds a FirebaseAnalytics instance, which is fetched lazily on the first access of
 * firebaseAnalytics.
 */
package com.galdaro.xloader

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object FirebaseUtil {

    val firebaseAnalytics: FirebaseAnalytics by lazy {
        Firebase.analytics
    }

    fun clickId(id:String){
    }

    fun showAd(id:String){
    }
}
