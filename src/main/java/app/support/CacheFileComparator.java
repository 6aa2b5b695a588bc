package app.support;

import java.io.File;
import java.util.Comparator;

/**
 * Orders cache files oldest first, so CacheCleaner, walking from the end, keeps the newest.
 */
public class CacheFileComparator implements Comparator<File> {

    public CacheFileComparator(CacheCleaner owner) {
    }

    @Override
    public int compare(File a, File b) {
        return Long.compare(a.lastModified(), b.lastModified());
    }
}
