// Stands in for firebase-analytics-ktx, which is not served: the `analytics` extension, handing on to
// the real FirebaseAnalytics of firebase-analytics. The real extension takes the context of the default
// FirebaseApp, which needs the google-services configuration this build lacks; the application
// context is what FirebaseAnalytics.getInstance needs.
package com.google.firebase.analytics.ktx

import com.galdaro.xloader.DownloadApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(DownloadApp.app)
