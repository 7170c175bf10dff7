package com.galdaro.xloader.net;

/**
 * A finished or running file download, as DownFileCallback hands it on.
 */
public class DownloadInfo {
}
