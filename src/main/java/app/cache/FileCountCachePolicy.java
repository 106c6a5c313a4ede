package app.cache;

import android.os.SystemClock;

import ga.CacheDirectory;

import oa.CachePair;
import oa.SizedEntry;

/**
 * Policy that checks the number of files in a directory and the pixel size of entries.
 */
public final class FileCountCachePolicy implements CachePolicy {
    /**
     * Static, so all callers share one directory reference.
     */
    public static CacheDirectory cacheDirectory;

    public static final FileCountCachePolicy INSTANCE = new FileCountCachePolicy();

    @Override
    public boolean isLowMemory() {
        // The shared lock keeps the counter, timestamp and cached result consistent between
        // threads.
        synchronized (FileCountState.lock) {
            // Re-count the files at most every 30 calls or every 30 seconds
            if (FileCountState.callCount++ >= 30 || SystemClock.uptimeMillis() > FileCountState.lastCheckTime + 30000) {
                FileCountState.callCount = 0;
                FileCountState.lastCheckTime = SystemClock.uptimeMillis();
                // list() returns null when the directory cannot be read; that counts as zero
                // files, so hasSpace becomes true.
                String[] files = FileCountState.directory.list();
                // Fewer than 800 files means there is space, e.g. 799 gives true and 800 gives
                // false.
                FileCountState.hasSpace = (files == null ? new String[0] : files).length < 800;
            }
            // Between recounts the last cached result is returned.
            return !FileCountState.hasSpace;
        }
    }

    @Override
    public boolean isOversized(CachePair cachePair) {
        Object first = cachePair.first;
        // A dimension that is not a SizedEntry counts as Integer.MAX_VALUE, so it always exceeds
        // 100.
        return ((first instanceof SizedEntry ? ((SizedEntry) first).size : Integer.MAX_VALUE) > 100 && (
                (cachePair.second instanceof SizedEntry ? ((SizedEntry) cachePair.second).size : Integer.MAX_VALUE) > 100
        ));
    }
}
