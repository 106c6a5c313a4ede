/*
 * Links a CacheRoot, held only weakly, to system memory-trim callbacks and a network monitor. Trim
 * requests go to the root's memory and disk caches. Whenever a callback finds the root collected,
 * it calls release, which unregisters and shuts down the monitor once. All public methods
 * synchronize on this object, so release cannot interleave with monitor creation or trimming.
 */
package app.cache;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;

import da.CacheRoot;

import e3.ConnectivityNetworkMonitor;

import eq.NoopNetworkMonitor;

import java.lang.ref.WeakReference;

import la.CacheValue;

import ma.NetworkMonitor;

import v3.PermissionUtils;

public final class MemoryTrimCallbacks implements ComponentCallbacks2
{
    /**
     * Weak, so these callbacks do not keep the CacheRoot alive; a cleared reference triggers
     * release.
     */
    public final WeakReference mCallbackRef;
    public Context context;
    public boolean destroyed;
    public NetworkMonitor networkMonitor;
    public boolean networkAvailable;

    public MemoryTrimCallbacks(CacheRoot callback)
    {
        mCallbackRef = new WeakReference(callback);
        networkAvailable = true;
    }

    /**
     * Creates the network monitor if it does not exist yet.
     */
    public final synchronized void ensureNetworkMonitor() {
        CacheRoot callback = (CacheRoot) mCallbackRef.get();
        if (callback != null) {
            // Only the first call creates a monitor; later calls see a non-null monitor and do
            // nothing.
            if (networkMonitor == null) {

                if (callback.config.diskCacheEnabled) {
                    Context context = callback.context;
                    ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
                    // A real monitor needs disk caching enabled, a ConnectivityManager and
                    // ACCESS_NETWORK_STATE granted (0 is PERMISSION_GRANTED). If any check fails
                    // or the constructor throws, the no-op monitor is used.
                    if (cm != null && PermissionUtils.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") == 0) {
                        try {
                            networkMonitor = new ConnectivityNetworkMonitor(cm, this);
                        } catch (Exception e) {
                            // Falls back to the no-op monitor below
                        }
                    }
                }
                if (networkMonitor == null) networkMonitor = new NoopNetworkMonitor(15, false);
                networkAvailable = networkMonitor.isAvailable();
            }
        } else release();
    }

    public final synchronized void release()
    {
        // Repeat calls return here, so unregistering and shutdown happen at most once.
        if (destroyed) return;
        destroyed = true;

        // Unregister memory trimming callbacks
        if (context != null)
            context.unregisterComponentCallbacks(this);

        // Release network monitor.
        if (networkMonitor != null) networkMonitor.shutdown();

        mCallbackRef.clear();
    }

    @Override
    public synchronized void onConfigurationChanged(Configuration newConfig)
    {
        if (mCallbackRef.get() == null) release();
    }

    @Override
    public synchronized void onLowMemory()
    {
        // Low memory is handled as the most severe trim level.
        onTrimMemory(TRIM_MEMORY_COMPLETE);
    }

    @Override
    public synchronized void onTrimMemory(int level)
    {
        CacheRoot callback = (CacheRoot) mCallbackRef.get();
        if (callback != null) {
            CacheValue value = (CacheValue) callback.cacheLazy.getValue();
            if (value != null) {
                // Both caches receive the same level; a null cache value skips trimming.
                value.memoryCache.trim(level);
                value.diskCache.trim(level);
            }
        } else release();
    }
}
