/*
 * Bridges the request listener interface to a TrackCallback: errors are logged with their message
 * and forwarded, and successes are cast to TrackResponse, logged and forwarded.
 */
package com.vallania.sdk.base.network;

import com.vallania.sdk.base.common.LogMessageFormatter;
import com.vallania.sdk.base.common.TrackCallback;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.network.volley.VolleyError;
import com.vallania.sdk.track.api.TrackResponse;

/**
 * TrackResponseListenerAdapter just adapts TrackCallback
 */
public final class TrackResponseListenerAdapter implements com.vallania.sdk.base.network.MaticooRequest.Listener {
    /**
     * Must be non-null; both callbacks call it without a check.
     */
    public final TrackCallback listener;

    public TrackResponseListenerAdapter(TrackCallback listener) {
        this.listener = listener;
    }

    /**
     * Logs the error and forwards it to the track callback.
     */
    @Override
    public final void onErrorResponse(VolleyError error) {
        // A null error is logged with an empty description and is still forwarded as null.
        final String errorDesc = (error != null ? error.getMessage() : "");
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, LogMessageFormatter.formatMessage("    >> track onErrorResponse error = ", errorDesc));
        listener.onErrorResponse(error);
    }

    /**
     * Called when a response is received.
     */
    @Override
    public final void onSuccessResponse(Object responseObject) {
        // The cast throws ClassCastException before the callback runs if anything other than a
        // TrackResponse is delivered.
        final TrackResponse response = (TrackResponse) responseObject;
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "    >> track onSuccessResponse");
        listener.onSuccessResponse(response);
    }
}
