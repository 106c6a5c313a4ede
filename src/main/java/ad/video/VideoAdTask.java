/*
 * Runs one of two jobs for a VideoAd: mode 0 starts a load and mode 1 dismisses a shown ad. A load
 * skips when the ad is already loading or shown. Otherwise it marks the ad loading, starts a
 * three-minute fetcher timer, prunes the on-disk video cache, then checks the network before
 * parsing the VAST XML. A lack of connection and a parse failure both go back through
 * VideoAd.reportError, which posts them to the main thread. Dismissal hides and empties the bound
 * container and returns the ad to the idle code 200.
 */
package ad.video;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.bridge3.AdapterHolder;

import app.iab.AdSettings;

import request.Options;

import com.appodeal.ads.api.z0_2;

import mapper.LevelPlayAdMapper;

import util.CountdownTimer;
import util.EventCache;
import util.PrivacyLogger;

import cache.VideoCache;

import diagnostics.Diagnostics;

import java.io.File;
import java.util.ArrayList;

import signal.Logger;

import parser.VastParser;

public final class VideoAdTask implements Runnable {
    /**
     * Zero means load, one means dismiss; any other value would also reach the dismiss branch.
     */
    public final int mode;
    public final VideoAd videoAd;

    public VideoAdTask(VideoAd videoAd, Options options) {
        this.mode = 0;
        this.videoAd = videoAd;
    }

    public VideoAdTask(VideoAd videoAd) {
        this.mode = 1;
        this.videoAd = videoAd;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                VideoAd videoAd = this.videoAd;
                videoAd.getClass();
                Logger.info("BaseVideoAd", "Start loading ad");
                int state = videoAd.state;
                // Returning here prevents two overlapping loads and prevents reloading over an ad
                // on screen.
                if (state == 201 || state == 202) {
                    Logger.info("BaseVideoAd", "Ad already loading or showing");
                    return;
                }
                EventCache.failedEvents.clear();
                videoAd.state = 201;
                videoAd.loadStartTime = System.currentTimeMillis();
                // A timer left from an earlier load is kept, not restarted; 180000 ms is three
                // minutes.
                if (videoAd.fetcherTimer == null) {
                    CountdownTimer countdownTimer = new CountdownTimer(180000L, new AdapterHolder(videoAd, 28));
                    videoAd.fetcherTimer = countdownTimer;
                    countdownTimer.start();
                    Logger.info("BaseVideoAdInternal", "Start fetcher timer");
                }
                Context cacheContext = videoAd.context;
                File cacheDir = VideoCache.cacheDir;
                // The directory is resolved once from the app's external files dir and stored
                // statically for all ads; getExternalFilesDir can return null, in which case
                // pruning is skipped.
                if (cacheDir == null) {
                    if (cacheContext != null) {
                        VideoCache.cacheDir = cacheContext.getExternalFilesDir("NGSDKSelnotoAds");
                    }
                    cacheDir = VideoCache.cacheDir;
                }
                if (cacheDir != null) {
                    File[] files = cacheDir.listFiles();
                    int cachedCount = 0;
                    // listFiles returns null on an I/O error, which leaves the count at 0.
                    if (files != null && files.length > 0) {
                        for (File file : files) {
                            // Subdirectories are neither counted nor deleted.
                            if (!file.isDirectory()) {
                                // Keep non-empty files younger than 32 hours, delete the rest
                                if (file.lastModified() + 115200000L >= System.currentTimeMillis() && file.length() != 0L) {
                                    // Example: 32 h is 115200000 ms, so a non-empty file modified
                                    // 31 h ago is kept and counted, while one modified 33 h ago,
                                    // or any empty file, is deleted.
                                    cachedCount++;
                                } else {
                                    file.delete();
                                    Logger.info("FileUtils", "Deleted cached file: " + file.getAbsolutePath());
                                }
                            }
                        }
                    }
                    Logger.info("FileUtils", "In cache " + cachedCount + " file(s)");
                    Logger.info("FileUtils", "Cache time: 32 hours");
                }
                // An already-loaded ad skips the network and parse steps and instead posts a task
                // to the main thread.
                if (videoAd.loaded) {
                    Logger.info("BaseVideoAd", "Ad already loaded");
                    videoAd.postToMain(new com.unity3d.services.core.properties.a_2(videoAd, 26));
                    return;
                }
                Context context = videoAd.context;
                boolean z2 = false;
                if (context != null) {
                    try {
                        // Online only if an active network exists and reports both connected and
                        // available; any exception while asking leaves the flag false, so the ad
                        // is treated as offline.
                        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                        if (connectivityManager != null) {
                            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            z2 = (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable()) ? true : false;
                        }
                    } catch (Exception e5) {
                        Diagnostics.logError();
                        e5.printStackTrace();
                    }
                }
                if (!z2) {
                    // Offline loads end here, with a "No connection" error posted to the main
                    // thread.
                    videoAd.reportError(new AdSettings("No connection", 2));
                    return;
                }
                Context context2 = videoAd.context;
                if (videoAd.adView != null) {
                    videoAd.adView.getWidth();
                    videoAd.adView.getHeight();
                }
                new ArrayList();
                new ArrayList();
                new ArrayList();
                new ArrayList();
                new ArrayList();
                new ArrayList();
                new ArrayList();
                new ArrayList();
                new ArrayList();
                new ArrayList();
                new ArrayList();
                String str = videoAd.vastXml;
                // Any exception thrown while mapping or parsing the XML is logged, recorded
                // through PrivacyLogger and reported as a parse error built from the exception.
                try {
                    VastParser.parse(LevelPlayAdMapper.map(str));
                    throw null;
                } catch (Exception e9) {
                    PrivacyLogger.logEvent(context2, 1);
                    Logger.error("VastProcessor", "Parse VAST failed: ", e9);
                    videoAd.reportError(new AdSettings(z0_2.k(e9, new StringBuilder("Parse VAST response failed")), 2));
                    return;
                }
            default:
                VideoAd videoAd2 = this.videoAd;
                videoAd2.getClass();
                Logger.info("VideoAd", "Video will be dismissed");
                // Only a shown ad (202) is dismissed; in any other state the branch just logs and
                // leaves the fields untouched.
                if (videoAd2.state == 202) {
                    if (videoAd2.adView != null) {
                        // 8 is View.GONE, so the container stops taking layout space before its
                        // children are removed.
                        videoAd2.adView.setVisibility(8);
                        videoAd2.adView.removeAllViews();
                    }
                    Logger.info("VideoAd", "Ad disappeared from screen");
                    // Clearing loaded and returning to 200 lets the next load run fully instead of
                    // stopping at the loaded or loading/showing guards.
                    videoAd2.loaded = false;
                    videoAd2.state = 200;
                    if (videoAd2.renderer != null) {
                        throw null;
                    }
                    return;
                }
                Logger.error("VideoAd", "Can't dismiss ad, it's not displaying", null);
                return;
        }
    }
}
