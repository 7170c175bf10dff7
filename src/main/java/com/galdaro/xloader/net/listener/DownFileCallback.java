/*
 * Download callback contract: progress counts, success with its DownloadInfo, or a failure
 * message.
 */
package com.galdaro.xloader.net.listener;

import com.galdaro.xloader.net.DownloadInfo;

public interface DownFileCallback {
    public void onProgress(long writeTotal,long allwrite);
    public void onSuccess(DownloadInfo downloadInfo);

    public void onFail(String message);
}
