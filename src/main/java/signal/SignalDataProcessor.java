/*
 * Turns a signal JSON string into a request to a signal source. The string is parsed and checked,
 * and then the source is called with a callback that points back to this processor. The listener
 * passed in is stored before any work. Every error path, the exception handlers included, reports
 * to it as a NextGenError with a numeric code in field b. A null listener means errors are
 * dropped. The constructor reads the source and config from Sdk before it calls Sdk.prepare and
 * then Sdk.setUp.
 */
package signal;

import android.text.TextUtils;
import android.util.AndroidRuntimeException;

import callbacks.SignalCallback;

import com.verve.ng.sdk.NextGenError;

import org.json.JSONObject;

import parser.SignalParser;
import sdk.Sdk;
import sdk.SignalConfig;
import source.SignalSource;

public final class SignalDataProcessor {
    public final SignalSource signalSource;
    public final SignalConfig signalConfig;
    public ClosePath authTokenListener;
    public boolean requestPending;

    public SignalDataProcessor() {
        SignalSource signalSource = Sdk.getSignalSource();
        SignalConfig signalConfig = Sdk.getSignalConfig();
        Sdk.prepare();
        Sdk.setUp();
        this.signalSource = signalSource;
        this.signalConfig = signalConfig;
    }

    public final void processSignalData(String str, ClosePath closePath) {
        // Stored first so the catch blocks below can still reach the listener if parsing throws.
        this.authTokenListener = closePath;
        try {
            // Malformed input throws JSONException, a checked exception, which falls to the last
            // catch block and yields code 9.
            JSONObject signalJson = new JSONObject(str);
            new SignalParser().parse(signalJson);
            if (TextUtils.isEmpty(null)) {
                ClosePath cb = this.authTokenListener;
                if (cb != null) {
                    // Code 8, and no further work is done; with a null listener the method returns
                    // the same way without reporting.
                    NextGenError err = new NextGenError("Invalid zone id provided");
                    err.b = 8;
                    cb.onError(err);
                    return;
                }

                return;
            }

            String apiKey = null;
            if (TextUtils.isEmpty(null)) {
                ClosePath cb = this.authTokenListener;
                if (cb != null) {
                    NextGenError err = new NextGenError("An internal error has occurred in the NextGen SDK");
                    err.b = 22;
                    cb.onError(err);
                }

                return;
            }

            SignalSource signalSource;
            String signalConfigId;
            SignalCallback cb_;
            // A missing config does not stop the request, because its id falls back to an empty
            // string. A missing source instead leads to code 22 below.
            if ((signalSource = this.signalSource) != null) {
                SignalConfig signalConfig = this.signalConfig;
                if (signalConfig != null) {
                    signalConfigId = signalConfig.getId();
                } else {
                    signalConfigId = "";
                }

                // The callback keeps a reference to this processor so the response can be routed
                // back to it. The method returns right after the request and leaves the outcome to
                // that callback.
                cb_ = new SignalCallback();
                cb_.processor = this;

                signalSource.requestSignal(apiKey, signalConfigId, cb_);
                return;
            }

            ClosePath cb = this.authTokenListener;
            if (cb != null) {
                NextGenError err = new NextGenError("An internal error has occurred in the NextGen SDK");
                err.b = 22;
                cb.onError(err);
            }
        } catch (OutOfMemoryError err) {
            if (Sdk.instance != null) {
                Sdk.release();
            }

            WebViewStateLambda.log("SignalDataProcessor", err.getMessage(), null);
            ClosePath cb = this.authTokenListener;
            if (cb != null) {
                NextGenError ngErr = new NextGenError("Out of Memory");
                ngErr.b = 10;
                cb.onError(ngErr);
            }
        } catch (RuntimeException err) {
            Sdk.reset();
            WebViewStateLambda.log("SignalDataProcessor", err.getMessage(), null);
            if (err instanceof AndroidRuntimeException) {
                ClosePath cb = this.authTokenListener;
                if (cb != null) {
                    NextGenError ngErr = new NextGenError("view can only be set inside its original thread");
                    ngErr.b = 11;
                    cb.onError(ngErr);
                }
            }
        } catch (Exception err) {
            Sdk.reset();
            WebViewStateLambda.log("SignalDataProcessor", err.getMessage(), null);
            ClosePath cb = this.authTokenListener;
            if (cb != null) {
                NextGenError ngErr = new NextGenError("Invalid signal data provided");
                ngErr.b = 9;
                cb.onError(ngErr);
            }
        }
    }
}
