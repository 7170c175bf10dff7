// Stands in for com.google.firebase.ktx.Firebase of firebase-common-ktx, which is not served: the
// receiver that the Firebase Kotlin extensions hang on.
package com.google.firebase.ktx

object Firebase
