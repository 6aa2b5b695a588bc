/*
 * Receives download-complete broadcasts and opens the system package installer for a fixed APK
 * name in the public Downloads directory. On Android N and above it passes a FileProvider content
 * URI with a read grant; below N it passes a plain file URI. It reads and launches through the
 * static mainActivity reference, so that field must be set before a broadcast arrives. The
 * remaining methods convert files and URIs between the file and content schemes by API level;
 * onReceive builds its URI inline and does not call them.
 */
package www.codecate.cate.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import www.codecate.cate.ui.MainActivity;

public class InstallReceiver extends BroadcastReceiver {
    /**
     * Assigned in MainActivity.onCreate; while it is null, onReceive throws inside its try block
     * and only prints the stack trace.
     */
    public static MainActivity mainActivity;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            try {
                // 下载目录的ycys.apk路径
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        + File.separator + "ycys.apk";
                System.out.println(path);
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){ // install apk
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The authority string must match a FileProvider declared for this app, or
                    // getUriForFile throws and the install is skipped by the catch.
                    Uri apkUri = FileProvider.getUriForFile(mainActivity
                            ,"www.codecate.cate.fileprovider", new File(path));
                    installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    installIntent.setDataAndType(Uri.fromFile(new File(path)),
                            "application/vnd.android.package-archive");
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                mainActivity.startActivity(installIntent);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public Uri getUriForFile(Context context, File file) {
        Uri fileUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(context, "www.codecate.cate.fileprovider", file);
        } else {
            if (!hasExternalStorage()) {
                chmodFile(file);
            }
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }
    /**
     * True only for the exact MEDIA_MOUNTED state, so read-only or removed storage counts as
     * absent.
     */
    public boolean hasExternalStorage() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    public void chmodFile(File file) {
        // Octal mode 704 gives the owner read, write and execute, nothing to the group, and read
        // to others.
        String[] command = {"chmod", "704", file.getPath()};
        ProcessBuilder builder = new ProcessBuilder(command);
        try {
            // The chmod process is started but not waited for, so the mode change may still be
            // running when this method returns.
            builder.start();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the DATA column of the first row the resolver returns; a null cursor or an empty
     * result leaves the path null, and the cursor is closed once it has been read.
     */
    public String getFilePathFromUri(Context context,Uri uri){
        String filePath=null;
        String[]filePathColumn={MediaStore.Images.Media.DATA};
        Cursor cursor=context.getContentResolver().query(uri,filePathColumn,null,null,null);
        if(null!=cursor){
            if(cursor.moveToFirst()){
                int index=cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                filePath=cursor.getString(index);
            }
            cursor.close();
        }
        return filePath;
    }
    public Uri getUriForUri(Context context,Uri uri){
        if(null==uri){
            return null;
        }
        String path;
        if(ContentResolver.SCHEME_FILE.equals(uri.getScheme())){
            path=uri.getPath();
        }else{
            path=getFilePathFromUri(context,uri);
        }
        if(null==path){
            return null;
        }
        File file=new File(path);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){ // install apk
            if(!file.exists()){
                return null;
            }
            if(ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                uri = Uri.fromFile(file);
            }
        } else {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                if (file.exists()) {
                    uri = FileProvider.getUriForFile(context, "www.codecate.cate.fileprovider", file);
                } else {
                    return null;
                }
            }
        }
        return uri;
    }

}
