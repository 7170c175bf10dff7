/*
 * Builds one shared Retrofit client for DefaultApi the first time instance is read, and api()
 * hands it out. Each request passes first through MyInterceptor and then through a logging
 * interceptor, over OkHttp with 60-second read and connect timeouts. The ioThread helpers run an
 * Observable's work on the IO scheduler and deliver its results on the Android main thread.
 */
package com.galdaro.xlib

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class DefaultHttpClient {

    companion object {

        /**
         * Read once, when the instance is first built, so changes made later have no effect.
         * Retrofit needs the trailing "/". The system property xloader.baseUrl points it at another
         * server, such as the stand-in of stubs/.
         */
        var baseUrl: String = System.getProperty("xloader.baseUrl", "https://app.example/app/")

        /**
         * Created on first use under a lock, so callers on different threads get the same client.
         */
        val instance: DefaultHttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DefaultHttpClient() }

    }

    private var serviceApi: DefaultApi? = null

    var token: String? = null

    init {
        // The logger's log method drops every message, so the BODY-level output goes nowhere.
        val logging = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {}
        })
        logging.level = HttpLoggingInterceptor.Level.BODY
        val myInterceptor = MyInterceptor()
        // Interceptors run in the order they are added, so the logger sees requests that already
        // carry the token header.
        val builder = OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(myInterceptor)
            .addInterceptor(logging)
            .build()
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(builder)
            .build()

        serviceApi = retrofit.create(DefaultApi::class.java)
    }

    /**
     * Never null once the object exists, because init assigns serviceApi.
     */
    fun api() = serviceApi!!

}

fun <T : Any> Observable<T>.ioThread(): Observable<T> {
    return subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * Gives Java callers a distinct static name for the same helper.
 */
@JvmName("ioThreadOf")
fun <T : Any> ioThread(observable: Observable<T>): Observable<T> = observable.ioThread()
