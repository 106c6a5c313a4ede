/*
 * Holds process-wide SDK state behind a lazily created singleton. initialize runs its body once
 * per process: it registers an activity lifecycle tracker and starts analytics. applyInitResponse
 * copies a server InitResponse into static settings and into this instance's timeouts and event
 * trackers. notifyInitializationFinished marks initialization done and hands each queued
 * InitializationCallback to the main thread. getDeviceId returns a cached device id, or the
 * all-zero constant when the consent check fails.
 */
package io.bidmachine;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.adview2.CompositeAdapter;
import app.ads.LogHelper;
import app.bridge.ConsentFlowHolder;
import app.bridge2.AdapterListener;
import mraid.MraidConfig;
import ad.convert.ProtoConverters;
import events.EventManager;
import extras.ExtrasConverter;
import app.util5.CommonHelpers;
import net.jalvovia.AndroidUtils;
import net.jalvovia.Logger2;
import vast.VastConfig;

import io.bidmachine.analytics.BidMachineAnalytics;
import io.bidmachine.protobuf.AdCachePlacementControl;
import io.bidmachine.protobuf.InitResponse;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BidMachineSdk {

    /**
     * Static gate for initialize. It is never reset here, so later calls return immediately even
     * if the first call failed partway.
     */
    public static final AtomicBoolean initStarted = new AtomicBoolean(false);
    /**
     * volatile, so a thread that reads a non-null instance without locking also sees its fully
     * initialized fields.
     */
    public static volatile BidMachineSdk instance = null;
    /**
     * Callbacks waiting for initialization. The set is emptied after notifyInitializationFinished
     * posts them, so each callback is run at most once per notification.
     */
    public final CopyOnWriteArraySet<InitializationCallback> initCallbacks = new CopyOnWriteArraySet<InitializationCallback>();
    public final AtomicBoolean initializing = new AtomicBoolean(false);
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final AdapterListener eventConfigManager = new AdapterListener(11);
    public final EventManager eventManager = new EventManager(eventConfigManager);
    public final ConsentInfo permissionChecker = new ConsentInfo();
    public final PriceFloorParams priceFloorParams = new PriceFloorParams()
            .addPriceFloor_3(UUID.randomUUID().toString(), 0.01d);
    public final AppParams appParams = new AppParams(new Positioning());
    public final DeviceInfoPopulator adNetworkManager = new DeviceInfoPopulator(new ConnectionInfoFactory());
    public final SdkEventTracker eventTracker = new SdkEventTracker();
    public final LifecycleMonitor analyticsSender = new LifecycleMonitor();
    public Publisher publisher;
    public final CompositeAdapter initTask;
    public final EnumMap eventConfigurations = new EnumMap<>(TrackEventType.class);
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public final SessionState adRequestStatistics = new SessionState();
    public final LogHelper assetCache = new LogHelper(18);
    public final BidMachineAssetCacheInitializer assetCacheInitializer = new BidMachineAssetCacheInitializer();
    public ConsentFlowHolder trackingHelper;
    public String appKey;
    public final InstallInfoProvider installInfoProvider = new InstallInfoProvider();
    public TargetingParams targetingParams = new TargetingParams();
    public Context context;
    public String deviceIdCache;
    public boolean testMode;
    /**
     * Both stay 0 until applyInitResponse copies them from the init response.
     */
    public int adRequestTmax;
    public int adNetworksLoadingTimeout;
    public long lastUpdateTime;

    public BidMachineSdk() {
        new CustomParams();
        adRequestTmax = 0;
        adNetworksLoadingTimeout = 0;
        lastUpdateTime = 0L;
        initTask = new CompositeAdapter(this, 8);
    }

    /**
     * Double-checked locking. The first read avoids locking once the instance exists, and the
     * second read inside the lock stops two racing threads from each creating an instance.
     */
    public static BidMachineSdk getInstance() {
        BidMachineSdk result = instance;
        if (result == null) {
            synchronized (BidMachineSdk.class) {
                result = instance;
                if (result == null) {
                    instance = result = new BidMachineSdk();
                }
            }
        }
        return result;
    }

    static {
        // Installs the SDK log handler before logging is switched on
        Logger2.handler = new SdkLogHandler(16);
        Logger2.setEnabled(Logger2.enabled);
    }

    public static void initialize(Context context) {
        // Only the first caller passes. The gate is set before any work is done, so a failure
        // below is not retried.
        if (!initStarted.compareAndSet(false, true)) {
            return;
        }
        // Reading the field makes sure the helper class is loaded
        Handler mainHandler = AndroidUtils.mainHandler;
        try {
            // The registry flag is set before registration. If the application context is not an
            // Application, or registration throws, no later call registers the tracker.
            if (ActivityLifecycleRegistry.registered.compareAndSet(false, true)) {
                try {
                    Context applicationContext = context.getApplicationContext();
                    if (applicationContext instanceof Application) {
                        ((Application) applicationContext).registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
                    }
                } catch (Throwable e) {
                    Logger2.logWarningException(e);
                }
            }
        } catch (Throwable e) {
        }
        // Errors from analytics startup are swallowed so they do not reach the caller.
        try {
            BidMachineAnalytics.initialize(context);
        } catch (Throwable e) {
        }
    }

    public final void applyInitResponse(String sourceToken, InitResponse initResponse, String extraValue) {
        UrlProvider.setAuctionUrlFromInit(initResponse.getEndpoint());
        EnumMap enumMap = this.eventConfigurations;
        // Cleared before refilling, so an event type absent from this response loses the trackers
        // it had from an earlier response.
        enumMap.clear();
        ProtoConverters.addEventTrackers(enumMap, initResponse.getEventList());
        this.eventConfigManager.setConfiguration(initResponse.getEventConfiguration());
        SessionManager.get().setSessionResetAfter(initResponse.getSessionResetAfter());
        this.adRequestTmax = initResponse.getAdRequestTmax();
        this.adNetworksLoadingTimeout = initResponse.getAdNetworksLoadingTimeout();
        com.facebook.internal.z_2.G0(initResponse.getShowWithoutInternet());
        BidTokenManager.setTokenConfigurations(initResponse.getTokenConfigurationsList());
        Map<String, AdCachePlacementControl> adCachePlacementControlMap = initResponse.getAdCachePlacementControlMap();
        if (adCachePlacementControlMap != null) {
            MoveToAbsolute.setCachePlacementControls(adCachePlacementControlMap);
            // Sums the interstitial and rewarded max cache sizes, with a missing entry counting as
            // 0. For example, 4 + 3 = 7 exceeds 5 and is passed to VastConfig, while 2 + 3 = 5
            // leaves the VAST limit unchanged.
            int cacheSize = 0;
            AdCachePlacementControl control = adCachePlacementControlMap.get(AdsType.Interstitial.getName());
            if (control != null) {
                cacheSize = control.getMaxCacheSize();
            }
            AdCachePlacementControl control2 = adCachePlacementControlMap.get(AdsType.Rewarded.getName());
            if (control2 != null) {
                cacheSize += control2.getMaxCacheSize();
            }
            if (cacheSize > 5) {
                VastConfig.setMaxCacheSize(cacheSize);
            }
        }
        MraidConfig.internalExtras = ExtrasConverter.convert(initResponse.getExtras().getInternal());
        Context context = this.context;
        // Without a context on this instance, the analytics and asset cache configuration are
        // skipped for this response, while all the settings above still apply.
        if (context != null) {
            LogHelper assetCache = this.assetCache;
            assetCache.getClass();
            CommonHelpers.configureAnalytics(context, sourceToken, initResponse, extraValue);
            this.assetCacheInitializer.configure(context, initResponse);
        }
    }

    public final void notifyInitializationFinished() {
        Logger2.logDebug("Notify initialization finished");
        // Flags are updated before any callback is posted, so every callback observes
        // initialization as already finished.
        this.initialized.set(true);
        this.initializing.set(false);
        Iterator it2 = this.initCallbacks.iterator();
        while (it2.hasNext()) {
            InitializationCallback callback = (InitializationCallback) it2.next();
            if (callback == null) {
                continue;
            }
            AndroidUtils.runOnMain(new InitCallbackRunnable(callback, 2));
        }
        this.initCallbacks.clear();
    }

    public final String getDeviceId(Context context) {
        // When the consent check fails, the constant is returned without reading or filling the
        // cache.
        if (!this.permissionChecker.isNotCoppa()) {
            return "00000000-0000-0000-0000-000000000000";
        }
        String str = this.deviceIdCache;
        if (!TextUtils.isEmpty(str)) {
            return str;
        }
        // The looked-up value is cached even when empty. An empty cached value only means the next
        // call looks the id up again.
        str = com.moloco.sdk.internal.publisher.f0_2.m0(context);
        this.deviceIdCache = str;
        return str;
    }
}
