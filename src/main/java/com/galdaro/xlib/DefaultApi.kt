/*
 * Declares the server's HTTP endpoints for Retrofit, each returning an RxJava Observable that runs
 * its request when subscribed. The client's Gson converter parses replies into ObjectResponse or
 * BaseResponse, and query parameters with defaults can be left out by callers.
 */
package com.galdaro.xlib

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

@JvmSuppressWildcards
interface DefaultApi {
    @GET("api/v1/app/client/constrllation/talk")
    fun adUrl(): Observable<ObjectResponse<Map<String, List<ADUrl>>>>

    @GET("api/v1/app/client/feedback/version")
    fun feedbackVersion(
        @Query("type") type: Int = 9,
        @Query("appPackage") appPackage: String = "SDK"
    ): Observable<ObjectResponse<Map<String, ADVersion>>>
    // danmu
    @GET("api/v1/app/client/stories/sensitive_word")
    fun sensitiveWord(): Observable<ObjectResponse<WordBean>>

    @GET("api/v1/app/client/stories/all")
    fun danmuList(
        @Query("pageNum") pageNum: Int = 1,
        @Query("pageSize") pageSize: Int = 100
    ): Observable<ObjectResponse<PageDataBean<DanmuBean>>>

    /**
     * Unlike danmuList, likes has no default, so every caller must pass it; paging still defaults
     * to page 1 of 100.
     */
    @GET("api/v1/app/client/stories/time")
    fun danmuTime(
        @Query("pageNum") pageNum: Int = 1,
        @Query("pageSize") pageSize: Int = 100,
        @Query("likes") likes: Int
    ): Observable<ObjectResponse<PageDataBean<DanmuBean>>>

    @GET("api/v1/app/client/stories/like")
    fun likeDanmu(@Query("id") id: Long): Observable<BaseResponse>

    @GET("api/v1/app/client/stories/dislike")
    fun danmuDislike(@Query("id") id: Long): Observable<BaseResponse>

    @GET("api/v1/app/client/stories/delete")
    fun danmuDelete(@Query("id") id: Long): Observable<BaseResponse>

    @GET("api/v1/app/client/stories/report")
    fun danmuReport(@Query("id") id: Long): Observable<BaseResponse>

    /**
     * The map is sent as the JSON request body, with its keys becoming the JSON field names.
     */
    @POST("api/v1/app/client/stories/add")
    fun addDanmu(@Body requestMap: Map<String, Any>): Observable<BaseResponse>
    // end
    // user
    @POST("api/v1/app/client/user/guest")
    fun userGuest(@Body requestMap: Map<String, Any>): Observable<ObjectResponse<UserBaseBean>>

    @POST("api/v1/app/client/editUser")
    fun editUser(@Body requestMap: Map<String, Any>): Observable<BaseResponse>

}
