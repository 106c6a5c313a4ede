/*
 * One class plays several roles chosen by kind, with first and second holding objects specific to
 * that role. Kind 0 is the lazily created singleton, which holds a lock object and a map keyed by
 * URL. Kind 1 fires error tracking URLs. Kind 2 handles an init result through a holder. Kind 3
 * exposes a kind 4 handler as its targeting info and its consent info as its data restrictions.
 * Each method assumes the kind it serves; on any other kind its casts throw ClassCastException.
 */
package io.bidmachine;

import android.content.Context;
import android.util.Base64;

import app.adview2.CompositeAdapter;
import app.bridge.ConsentFlowHolder;
import ad.convert.AdErrorInfo;
import net.jalvovia.ResultCallback;
import params.RequestFlags;
import params.TargetingInfo;
import app.callback.DisplayUtils;
import tracking.TrackingContext;

import io.bidmachine.protobuf.AdNetwork;
import io.bidmachine.protobuf.InitResponse;

import j$.util.Objects;

import java.util.HashMap;
import java.util.List;

public final class InitCallbackHandler implements ResultCallback, InitializationParams, TargetingInfo {

    /**
     * Set only inside getInstance under the class lock, and volatile so that the unlocked read
     * sees a fully built instance.
     */
    public static volatile InitCallbackHandler instance;

    // Selects which role this instance plays; the meaning of first and second depends on it.
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The string is stored in first and is used in onSuccess as the session key saved alongside
     * the init data.
     */
    public InitCallbackHandler(ConsentFlowHolder holder, String targetingInfo) {
        kind = 2;
        second = holder;
        first = targetingInfo;
    }

    /**
     * The unlocked read avoids locking once the instance exists; the second read inside the lock
     * stops two threads from both creating one.
     */
    public static InitCallbackHandler getInstance() {
        InitCallbackHandler callback = instance;
        if (callback == null) {
            synchronized (InitCallbackHandler.class) {
                callback = instance;
                if (callback == null) {
                    instance = callback = new InitCallbackHandler();
                }
            }
        }
        return callback;
    }

    /**
     * Only valid on the kind 0 instance, where first is the lock guarding the URL map in second;
     * removing an absent URL does nothing.
     */
    public void remove(String urlString) {
        synchronized (first) {
            ((HashMap) second).remove(urlString);
        }
    }

    public InitCallbackHandler() {
        kind = 0;
        first = new Object();
        second = new HashMap();
    }

    /**
     * first becomes a kind 4 handler holding consentInfo and targetingParams, and getTargetingInfo
     * returns it.
     */
    public InitCallbackHandler(TargetingParams targetingParams, ConsentInfo consentInfo) {
        kind = 3;
        first = new InitCallbackHandler(4, consentInfo, targetingParams);
        second = consentInfo;
    }

    public InitCallbackHandler(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean isTestMode() {
        return BidMachineSdk.getInstance().testMode;
    }

    @Override
    public void onFailure(Object obj) {
        switch (kind) {
            case 1:
                AdErrorInfo errorInfo = (AdErrorInfo) obj;
                // A null error is replaced with a generic one, so the error tracking URLs are
                // still fired.
                if (errorInfo == null) {
                    errorInfo = AdErrorInfo.fromMessage("Failed to track URL");
                }
                UrlTracker.track((List) first, (TrackingContext) second, TrackEventType.Error.getActionValue(), errorInfo);
                return;
            default:
                AdErrorInfo errorInfo2 = (AdErrorInfo) obj;
                // The holder posts an adapter task of kind 1 for its composite adapter;
                // requireNonNull stops a missing adapter before anything is posted.
                ConsentFlowHolder holder = (ConsentFlowHolder) this.second;
                CompositeAdapter adView2 = (CompositeAdapter) holder.adapter;
                Objects.requireNonNull(adView2);
                holder.post(new AdapterTask(adView2, 1));
        }
    }

    @Override
    public void onSuccess(Object obj) {
        switch (kind) {
            case 1:
                String str = (String) obj;
                return;
            default:
                InitResponse response = (InitResponse) obj;
                String key = (String) first;
                ConsentFlowHolder holder = (ConsentFlowHolder) this.second;
                // The holder is notified before the response is checked, so a null response still
                // completes the request but changes nothing else.
                holder.onRequestComplete();
                if (response != null) {
                    Context appContext = (Context) holder.context;
                    try {
                        // The response is stored Base64-encoded with flag 0, the default with line
                        // breaks, together with the session key. A storage failure is ignored, and
                        // the response is still applied.
                        String value = Base64.encodeToString(response.toByteArray(), 0);
                        DisplayUtils.putString(com.moloco.sdk.internal.publisher.f0_2.o0(appContext), "initData", value);
                        DisplayUtils.putString(com.moloco.sdk.internal.publisher.f0_2.o0(appContext), "init_data_session_id", key);
                    } catch (Exception unused) {
                    }
                    CompositeAdapter adView2 = (CompositeAdapter) holder.adapter;
                    adView2.getClass();
                    BidMachineSdk sdk = (BidMachineSdk) adView2.target;
                    sdk.applyInitResponse(SessionManager.get().getSessionId(), response, key);
                    // Extras and ad networks are applied only when the SDK has a context, and each
                    // listed network is registered with that context.
                    if (sdk.context != null) {
                        ExtraParamsManager.get().setExtras(sdk.context, response.getExtras());
                        Context context = sdk.context;
                        List<AdNetwork> adNetworks = response.getAdNetworksList();
                        if (adNetworks != null) {
                            for (AdNetwork network : adNetworks) {
                                NetworkRegistry.registerInitNetwork(context, network);
                            }
                        }
                    }
                }
        }
    }

    @Override
    public TargetingInfo getTargetingInfo() {
        return (InitCallbackHandler) first;
    }

    @Override
    public RequestFlags getDataRestrictions() {
        return (RequestFlags) second;
    }
}
