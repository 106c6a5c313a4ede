/*
 * Static public entry point of the SDK. `initializeSdk` checks two atomic flags and the app key,
 * stores the application context, then runs an `InitTask` on `TaskExecutor`. Init callbacks can be
 * delivered on the main thread through `safeCallbackOnMainThread`. Do-not-track and GDPR consent
 * values are stored through `PreferenceStorage` and read back through `PreferenceKeys`. It also
 * exposes the bidding token and an adapter event report.
 */
package com.vallania.sdk.base.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vallania.sdk.base.common.bid.RequestSigner;
import com.vallania.sdk.base.common.executor.TaskExecutor;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.prefs.PreferenceKeys;
import com.vallania.sdk.base.common.prefs.PreferenceStorage;
import com.vallania.sdk.base.network.QueueType;
import com.vallania.sdk.base.network.volley.l_2;
import com.vallania.sdk.base.network.volley.toolbox.j;
import com.vallania.sdk.base.network.volley.toolbox.o_2;
import com.vallania.sdk.flow.model.ComponentError;
import com.vallania.sdk.okhttp3.y_2;
import com.vallania.sdk.okhttp3.z_2;
import com.vallania.sdk.track.TrackEvent;
import com.vallania.sdk.track.TrackManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * VallaNia Android Public Advert API
 */
public class VallaNiaAds {
    public static final String SDK_VERSION = "2.0.5.1";
    /**
     * The initialized flag marks a completed init; the initializing flag marks a run in progress.
     * Both are exposed through getters so other code can change them. `initializeSdk` itself only
     * sets the initializing flag.
     */
    private static final AtomicBoolean sSdkInitialized = new AtomicBoolean(false);
    private static final AtomicBoolean sSdkInitializing = new AtomicBoolean(false);

    private static volatile boolean sIsBrowserAgentOverriddenByClient = false;
    // main thread
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Runs the callback on the caller's thread. A null callback throws inside `invokeCallback`,
     * and that is caught and logged.
     */
    public static void notifyCallback(boolean success, SDKInitCallback callback, ComponentError error) {
        invokeCallback(success,callback,error);
    }

    public static void adapterEventReport(String s, String error) {
        // The event has no flow context; the error text goes under the key `describe`.
        TrackManager.getInstance().track(new TrackEvent(null,s).put("describe",error));
    }

    public static AtomicBoolean getInitializedFlag() {
        return sSdkInitialized;
    }
    public static AtomicBoolean getInitializingFlag() {
        return sSdkInitializing;
    }

    public static boolean canCollectPersonalInformation() {
        return true;
    }

    public static String getBiddingToken(String gaid, long requestTimeout) {
        // Delegates token building to `RequestSigner` with the given advertising id and timeout.
        return RequestSigner.buildRequestToken(gaid,requestTimeout);
    }
    private static volatile BrowserAgent sBrowserAgent = BrowserAgent.NONE;

    public enum BrowserAgent {
        NONE,
        IN_APP,
        NATIVE;
    }

    public static BrowserAgent getBrowserAgent() {
        return BrowserAgent.NONE;
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }
    /**
     * 初始化 SDK，已初始化或正在初始化时不会重复执行
     */
    public static void initializeSdk(Context context, InitConfig config, SDKInitCallback callback) {
        // The checks run in this order. If already initialized, `onSuccess` runs at once on the
        // calling thread. If an init is in progress, the call returns without ever calling this
        // callback. If the app key is empty, `onError` is called with code 10100. `config` must be
        // non-null.
        if (sSdkInitialized.get()) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "SDK is already initialized");
            if (callback != null) {
                try {
                    callback.onSuccess();
                } catch (Throwable t) {
                    VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, ErrorLogFormatter.format("SDK init error=", t));
                }
            }
            return;
        }if (sSdkInitializing.get()) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "SDK is currently initializing.");
            return;
        }
        if (TextUtils.isEmpty(config.appKey)) {
            if (callback != null) {
                try {
                    callback.onError(ComponentError.create(10100));
                } catch (Throwable t) {
                    VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, ErrorLogFormatter.format("SDK init error=", t));
                }
            }
            return;
        }
        // The flag is set before the task is queued, so calls that arrive in the meantime return
        // early. This callback is handed to `InitTask`.
        sSdkInitializing.set(true);
        ApplicationHolder holder = ApplicationHolder.getInstance();
        if (context != null) {
            // Stored before the background task runs, so `ApplicationHolder.getContext` returns
            // it. With a null context, the holder later falls back to `ApplicationUtil`.
            holder.context = context.getApplicationContext();
        }
        TaskExecutor.execute(new InitTask(context, config, callback), "sdk-init");
    }

    public static boolean isDoNotTrackStatus() {
        // The stored preference value is cast and unboxed to a primitive.
        return (Boolean) PreferenceKeys.doNotTrack.getValue();
    }
    /**
     * 获取GDPR同意状态
     */
    public static boolean isGDPRConsent() {
        return (Boolean) PreferenceKeys.gdprConsent.getValue();
    }

    /**
     * Gets whether the SDK is initialized.
     */
    public static boolean isSdkInitialized() {
        return sSdkInitialized.get();
    }
    private static void invokeCallback(boolean success, SDKInitCallback callback, ComponentError error) {
        try {
            // Success takes priority over the error. A failure with a null error calls nothing.
            if (success)
                callback.onSuccess();
            else if (error != null) {
                callback.onError(error);
            }
        } catch (Throwable t) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, ErrorLogFormatter.format("SDK init error=", t));
        }
    }
    public static void safeCallbackOnMainThread(SDKInitCallback callback,boolean success, ComponentError error) {
        if (callback == null)
            return;
        // Off the main thread, the callback is posted and runs later on the main thread. On the
        // main thread, it runs synchronously before this method returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN_HANDLER.post(() -> invokeCallback(success, callback, error));
        } else {
            try {
                if (success)
                    callback.onSuccess();
                else if (error != null) {
                    callback.onError(error);
                }
            } catch (Throwable t) {
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, ErrorLogFormatter.format("SDK init error=", t));
            }
        }
    }

    public static void setDoNotTrackStatus(boolean status) {
        // Persisted through `PreferenceStorage` and read back by `isDoNotTrackStatus`.
        PreferenceStorage.save(PreferenceKeys.doNotTrack, status);
    }
    public static void setGDPRConsent(boolean status) {
        PreferenceStorage.save(PreferenceKeys.gdprConsent, status);
    }
    @Deprecated
    public static void setBrowserAgent(BrowserAgent browserAgent) {

    }
    private static void testRequest(Context context) {
        y_2 clientConfig = new y_2();
        z_2 httpStack = new z_2(clientConfig);
        Map<String, String> headers = new HashMap<>();
        l_2 requestNetwork = new l_2(httpStack, null);
        o_2.a(context, requestNetwork, QueueType.CAMPAGIN)
                .add(new j(new JsonResponseListener(), new NoOpErrorListener()));
    }
}
