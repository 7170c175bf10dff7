/*
 * Receives download progress: bytes read, total length and a done flag.
 */
package com.galdaro.xloader.net;

public interface DownloadProgressListener {

    void update(long bytesRead, long contentLength, boolean done);
}
