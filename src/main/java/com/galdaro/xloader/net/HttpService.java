/*
 * Retrofit interface that fetches a body from a full URL given per call; @Streaming keeps the body
 * from being buffered whole.
 */
package com.galdaro.xloader.net;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HttpService {
    
    /**
     * @param range 这个参数是断点续传时需要用到的，表示从range位置开始下载
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("range") String range, @Url String url);
}
