package com.galdaro.xloader.net;

/**
 * A finished or running file download: its source, where it is written and how far it got.
 */
public class DownloadInfo {
    public String url;
    public String savePath;
    public long contentLength;
    public long readLength;
}
