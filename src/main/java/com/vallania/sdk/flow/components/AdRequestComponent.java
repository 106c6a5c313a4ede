/*
 * Builds and sends one ad request for a flow step, then reports the outcome to the flow's
 * execution callback. execute reads the ad model, bid token, session id and extra parameters from
 * the shared FlowContext, assembles the request's custom data, and attaches a response listener
 * before sending. On success the response is stored back into the context and the stored no-fill
 * counters are reset. On failure the network error is mapped to a ComponentError, and certain
 * codes update global settings before the callback is told. requestStartTime is set just before
 * sending and is read by the success and failure tracking events to compute request duration.
 */
package com.vallania.sdk.flow.components;

import android.os.SystemClock;
import android.text.TextUtils;

import com.vallania.sdk.base.common.AdFormat;
import com.vallania.sdk.base.common.ApplicationHolder;
import com.vallania.sdk.base.common.AdResponseStatusManager;
import com.vallania.sdk.base.common.authority.AuthorityManager;
import com.vallania.sdk.base.common.campaign.CampaignUtils;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.prefs.PreferenceKeys;
import com.vallania.sdk.base.common.prefs.PreferenceStorage;
import com.vallania.sdk.base.common.setting.AdSettingConfig;
import com.vallania.sdk.base.common.setting.SettingsHolder;
import com.vallania.sdk.base.common.util.CustomDataParser;
import com.vallania.sdk.base.network.AdRequest2;
import com.vallania.sdk.base.network.AdResponse;
import com.vallania.sdk.base.network.Networking;
import com.vallania.sdk.base.network.RequestUrlListener;
import com.vallania.sdk.base.network.ResponseListener;
import com.vallania.sdk.base.network.SdkNetworkError;
import com.vallania.sdk.base.network.volley.NetworkRequest;
import com.vallania.sdk.base.network.volley.VolleyError;
import com.vallania.sdk.flow.context.FlowContext;
import com.vallania.sdk.flow.executor.ExecutionCallback;
import com.vallania.sdk.flow.model.ComponentError;
import com.vallania.sdk.ads.banner.AdLogFormatter;
import com.vallania.sdk.mobileads.adflow.AdModel;
import com.vallania.sdk.track.TrackEvent;
import com.vallania.sdk.track.TrackManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SceneComponent(value = "ad_request", threadMode = SceneComponent.ThreadMode.BACKGROUND)
public class AdRequestComponent extends BaseComponent implements IComponent {

    /**
     * Elapsed-realtime milliseconds taken in reportRequestStart; reportRequestSuccess and
     * reportRequestFailed subtract it from the current time, so it must be set before the request
     * is sent.
     */
    public long requestStartTime;

    /**
     * Any exception thrown while building or sending the request, including a null config or a
     * missing ad model, is caught at the bottom and reported through handleFailure with code
     * 20106.
     */
    @Override
    public final void execute(FlowContext context, ExecutionCallback callback, JSONObject config) {

        try {
            VallaniaLog.logDuration(23);
            // The field is assigned before the null check, so a null config is stored and then
            // rejected by the throw below.
            this.config = config;
            if (config == null) {
                throw new IllegalStateException("ad config cannot be null");
            }
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    "    >> [AdRequestComponent] thread name-->" + Thread.currentThread().getName());
            AuthorityManager.getInstance();
            // The context must already hold an AdModel under "default_ad_model"; if it is absent
            // the call on null throws, and the outer catch turns that into a failure.
            AdModel adModel = (AdModel) context.get("default_ad_model");
            String adUnitId = adModel.getAdUnitId();
            AdFormat format = AdFormat.fromValue(adModel.format);
            VallaniaLog.logDuration(24);
            Map<String, Object> customData = new HashMap<>();
            // Polling is 1 only when "is_auto_load" is present and true; when the key is absent it
            // stays 0.
            int polling = 0;
            if (context.contains("is_auto_load")) {
                polling = ((Boolean) context.get("is_auto_load")) ? 1 : 0;
            }
            customData.put("polling", polling);
            // Custom data from the config's requestParameters is merged after "polling", so a
            // "polling" key there overrides the computed value.
            JSONObject requestParams = config.optJSONObject("requestParameters");
            if (requestParams != null) {
                Map<String, Object> paramsData = CustomDataParser.parse(requestParams.optJSONObject("customData"));
                customData.putAll(paramsData);
            }
            // The session id is written after the config data, so it replaces any "sdk_request_id"
            // that came from the config.
            customData.put("sdk_request_id", context.get("adSessionId"));
            // The extra map is removed from the context so it is consumed by this request only,
            // and it is merged last, so its keys win over every earlier entry.
            Map<String, Object> extraMap = (Map<String, Object>) context.get("extraMap");
            context.remove("extraMap");
            VallaniaLog.logDuration(25);
            if (extraMap != null) {
                customData.putAll(extraMap);
            }
            AdRequest2 adRequest = new AdRequest2(
                    format,
                    adUnitId,
                    ApplicationHolder.getInstance().getContext(),
                    (String) context.get("bidToken"),
                    customData
            );
            VallaniaLog.logDuration(26);
            // The listener is attached before send() so a response cannot arrive without a
            // handler.
            adRequest.responseListener = new ResponseListener() {
                @Override
                public void onSuccess(AdResponse response) {
                    VallaniaLog.logDuration(27);
                    reportRequestSuccess(response, context);
                    try {
                        // A non-empty bid token marks the response as header bidding: for example,
                        // token "abc" gives 1, while a null or empty token gives 0.
                        response.setIsHB(TextUtils.isEmpty((CharSequence) context.get("bidToken")) ? 0 : 1);
                        int polling = 0;
                        // Polling is read again from the context rather than reused from the
                        // request, so it reflects the context at response time.
                        if (context.contains("is_auto_load")) {
                            polling = ((Boolean) context.get("is_auto_load")) ? 1 : 0;
                        }
                        response.setPolling(polling);
                        context.put("adResponse", response);
                        context.put("adType", response.getAdType());
                        // Only responses from non-auto loads are marked as in use through
                        // AdResponseStatusManager.
                        if (polling == 0) {
                            AdResponseStatusManager.markAsUsing(context, response.getId());
                        }
                        VallaniaLog.logDuration(28);
                        // An exception from handleSuccess is turned into a 20106 failure; an
                        // exception from the earlier context updates is only logged by the outer
                        // catch.
                        try {
                            VallaniaLog.logDuration(29);
                            AdRequestComponent.this.handleSuccess(context, callback);
                        } catch (Exception e) {
                            AdRequestComponent.this.handleFailure(context,
                                    ComponentError.createCustomInternalMsg(20106, "handleAdSuccess error " + e.getMessage()),
                                    callback);
                        }
                    } catch (Exception e) {
                        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "AdRequestComponent",
                                AdLogFormatter.format("[AdRequestComponent] adlistener onSuccess callback failed :", e));
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    VallaniaLog.logDuration(30);
                    // The failure is tracked before it is mapped, and the mapping below is done
                    // again independently of reportRequestFailed.
                    reportRequestFailed(error, context);
                    TrackManager.getInstance().track(new TrackEvent(context, "load_lifecycle").put("site", "request_failed"));
                    String NETWORK_ERROR = "network error msg is null";
                    try {
                        // An SdkNetworkError is mapped by its reason; any other error becomes
                        // 20106 carrying its message, or a fixed text when the error or its
                        // message is null or empty.
                        AdRequestComponent.this.handleFailure(context, error instanceof SdkNetworkError ?
                                handleSdkNetworkError(error)
                                : ComponentError.createCustomInternalMsg(20106,
                                error != null && !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : NETWORK_ERROR)
                                , callback);
                        VallaniaLog.logDuration(31);
                    } catch (Exception exception) {
                        AdRequestComponent.this.handleFailure(context,
                                ComponentError.createCustomInternalMsg(20106, exception.getMessage()), callback);
                    }
                }

                /**
                 * Maps an SdkNetworkError to the component error for its error type.
                 */
                private ComponentError handleSdkNetworkError(VolleyError error) {
                    SdkNetworkError sdkNetworkError = (SdkNetworkError) error;
                    VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "[AdRequestComponent]  error :" + sdkNetworkError.getMessage());
                    String SDK_NETWORK_ERROR = "SDKNetworkError msg is null";
                    // Reason types map to component errors: 1 gives 20105, 2 gives 20107, 3 gives
                    // 20110, 8 gives 20104 with the server message, and any other type gives
                    // internal 20108.
                    switch (CampaignUtils.getErrorType(sdkNetworkError.reason)) {
                        //No fill
                        case 1:
                            return ComponentError.createCustomMsg(20105, "load failed no ad fill");

                        case 2:
                            return ComponentError.create(20107);

                        case 3:
                            return ComponentError.create(20110);

                        case 8:
                            return ComponentError.createCustomMsg(20104, sdkNetworkError.getMessage());

                        default:
                            return ComponentError.createCustomInternalMsg(20108,
                                    !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : SDK_NETWORK_ERROR);
                    }
                }
            };
            // Format is reported as a string; any value other than the four formats named here,
            // including null, is reported as INTERSTITIAL.
            reportRequestStart(context, adRequest,
                    format == AdFormat.BANNER ? "BANNER" :
                    format == AdFormat.NATIVE ? "NATIVE" :
                    format == AdFormat.REWARDED_VIDEO ? "REWARDED_VIDEO" :
                    format == AdFormat.SPLASH ? "SPLASH" : "INTERSTITIAL");
            // Sending is the last step, after the listener is attached and the start time is
            // recorded by reportRequestStart.
            adRequest.send();
        } catch (Exception exception) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "AdRequestComponent",
                    AdLogFormatter.format("[AdRequestComponent] Failed to execute campaign request :", exception));
            // Failures thrown while building the request are reported through the same path as
            // network failures, with code 20106.
            handleFailure(context, ComponentError.createCustomInternalMsg(20106, "Failed to execute campaign request " + exception.getMessage()), callback);
        }
    }

    /**
     * Handles a successful request and resets the stored no-fill state.
     */
    public final void handleSuccess(FlowContext flowContext, ExecutionCallback callback) {
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "    >> [AdRequestComponent] success");

        // The flow is notified before the no-fill counters are reset.
        notifyResult(callback, true, null, flowContext);
        // Clearing the no-fill count and time means counting starts again from zero after any
        // successful request.
        PreferenceStorage.put(PreferenceKeys.NO_AD_FAIL_COUNT, 0);
        PreferenceStorage.put(PreferenceKeys.NO_AD_FAIL_TIME, 0L);
    }

    /**
     * Handles a failed request.
     */
    public final void handleFailure(final FlowContext flowContext, final ComponentError error, final IComponent.ComponentCallback callback) {
        try {

            // Only the no-fill code 20105 updates the settings holder's no-fill handling.
            if (error != null && error.getErrorCode() == 20105) {
                SettingsHolder.INSTANCE.handleNoAdFailResponse();
            }

            // Code 20110 sets the campaign-invalid flag in AdSettingConfig.
            if (error != null && error.getErrorCode() == 20110) {
                AdSettingConfig.setCampaignInvalid(true);
            }
            // The finished status is written before the callback runs, so anything the callback
            // triggers can read it from the context.
            flowContext.put("load_campaign_status", "finish");

            notifyResult(callback, false, error, flowContext);
            // Exceptions from the steps above, including this log call, are caught and logged, so
            // handleFailure does not throw to its caller.
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "AdRequestComponent",
                    "[AdRequestComponent] ad request failed :" + error.getMessage());
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    AdLogFormatter.format("    >> [AdRequestComponent] onError Failed: ", e));
        }
    }


    /**
     * Tracks the outgoing request, records its start time and registers the network duration callback.
     */
    private void reportRequestStart(FlowContext flowContext, AdRequest2 adRequest, String stType) {
        // When the request has no underlying network request, the tracked URL is the empty string.
        NetworkRequest networkRequest = adRequest.networkRequest;
        TrackManager.getInstance().track(new TrackEvent(flowContext, "load_request")
                .put("request_url", networkRequest == null ? "" : networkRequest.getUrl())
                .put("ad_format", stType));
        // elapsedRealtime is monotonic milliseconds since boot, so durations are not affected by
        // changes to the wall clock.
        requestStartTime = SystemClock.elapsedRealtime();

        // The monitor callback captures this flowContext, so network-duration events are tracked
        // against this request's context.
        Networking.setNetworkMonitorCallback(new RequestUrlListener() {
            @Override
            public void onNetworkDuration(String requestUrl) {
                TrackManager.getInstance().track(new TrackEvent(flowContext, "network_duration")
                        .put("request_url", requestUrl));
            }
        });
    }

    /**
     * Duration is the current elapsed time minus requestStartTime; for example, a start of 1000
     * and a response at 1350 records 350 ms.
     */
    private void reportRequestSuccess(AdResponse response, FlowContext flowContext) {
        TrackManager.getInstance().track(new TrackEvent(response, flowContext, "request_success")
                .put("response_status", "success")
                .put("duration", SystemClock.elapsedRealtime() - requestStartTime));
    }

    /**
     * The message follows the same reason-type mapping as handleSdkNetworkError, but it is built
     * from default message strings rather than ComponentError objects.
     */
    private void reportRequestFailed(VolleyError error, FlowContext flowContext) {
        TrackManager trackManager = TrackManager.getInstance();
        TrackEvent event = new TrackEvent(flowContext, "request_failed");
        String msg = "";
        String NETWORK_ERROR = "network error msg is null";
        String SDK_NETWORK_ERROR = "SDKNetworkError msg is null";
        try {
            if (error instanceof SdkNetworkError) {
                SdkNetworkError sdkNetworkError = (SdkNetworkError) error;
                switch (CampaignUtils.getErrorType(sdkNetworkError.reason)) {
                    case 1:
                        msg = ComponentError.getDefaultMessage(20105);
                        break;

                    case 2:
                        msg = ComponentError.getDefaultMessage(20107);
                        break;

                    case 3:
                        msg = ComponentError.getDefaultMessage(20110);
                        break;

                    case 8:
                        msg = sdkNetworkError.getMessage();
                        break;

                    default:
                        msg = TextUtils.isEmpty(error.getMessage()) ? SDK_NETWORK_ERROR : error.getMessage();
                        break;
                }
            } else {
                msg = error != null && !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : NETWORK_ERROR;
            }
        } catch (Exception e) {
            // If building the message throws, the exception's own message is tracked instead, and
            // the event is still sent.
            msg = e.getMessage();
        }
        // A failure event is sent in every case, with the duration since requestStartTime.
        trackManager.track(event
                .put("error_msg", msg)
                .put("duration", SystemClock.elapsedRealtime() - requestStartTime));
    }

}
