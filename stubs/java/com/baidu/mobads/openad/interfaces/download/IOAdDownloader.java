// Stand-in for the Baidu ad SDK's downloader interface (the SDK isn't served): the members app.image calls.
package com.baidu.mobads.openad.interfaces.download;

public interface IOAdDownloader {
    enum DownloadStatus {
        DOWNLOADING, COMPLETED, ERROR
    }

    DownloadStatus getState();
}
