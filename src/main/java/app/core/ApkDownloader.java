/*
 * Downloads an APK with the system DownloadManager into the public Downloads directory. It first
 * deletes any earlier file at that path so the new download can take the same name. One lazily
 * created shared instance is reached through share().
 */
package app.core;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class ApkDownloader {

    public static ApkDownloader instance;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static ApkDownloader share() {
        if (instance == null) {
            instance = new ApkDownloader();
        }
        return instance;
    }

    // APK下载
    public void downloadApk(Activity activity, String apkUrl) {
        // This path is the same as the destination set on the request below, so deleting it clears
        // the target before the new download is queued.
        File apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "ycys.apk");
        if(apkFile.exists()){
            apkFile.delete();
        }
        Uri uri = Uri.parse(apkUrl);
        //创建下载任务
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Mobile data, Wi-Fi and roaming are all allowed, so the network type does not hold the
        // download back.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(true);
        request.setMimeType("application/vnd.android.package-archive");//设置类型为.apk
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);//设置在通知栏显示下载
        request.setTitle("");
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "ycys.apk");
        //将下载请求放入队列, return下载任务的ID
        downloadManager.enqueue(request);
    }

}
