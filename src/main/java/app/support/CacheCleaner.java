/*
 * Trims a cache directory. It creates the directory if absent, sorts its files with
 * CacheFileComparator, then walks them from last to first. It deletes files past the age limit and
 * files that would push the kept total above m.a(). All errors are swallowed.
 */
package app.support;

import com.baidu.mobads.utils.m;

import java.io.File;
import java.util.Arrays;

public class CacheCleaner implements Runnable {
    public final String cachePath;

    public CacheCleaner(m utils, String cachePath) {
        this.cachePath = cachePath;
    }

    @Override
    public void run() {
        try {
            File cacheDir = new File(this.cachePath);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File[] files = cacheDir.listFiles();
            if (files == null || files.length <= 0)
                return;
            Arrays.sort(files, new CacheFileComparator(this));
            long totalSize = 0;
            // Walking backward gives the size budget to the files at the end of the sorted order.
            // E.g. with a limit of 10 and sizes 6, 5, 3 in visiting order: 6 is kept (total 6), 5
            // is deleted since 11 exceeds 10, and 3 is kept (total 9).
            for (int i = files.length - 1; i >= 0; i--) {
                File cacheFile = files[i];
                if (!cacheFile.exists())
                    continue;
                // Age is now minus lastModified in milliseconds, compared against 2592000000; old
                // files are deleted before size is considered.
                if (System.currentTimeMillis() - cacheFile.lastModified() > 2592000000L) {
                    cacheFile.delete();
                } else if (cacheFile.length() + totalSize > m.a()) {
                    cacheFile.delete();
                } else {
                    totalSize += cacheFile.length();
                }
            }

        } catch (Exception e) {
        }
    }
}
