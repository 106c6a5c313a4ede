/*
 * Builds, only when get is called, a log message about an error event sent to the server. Kind 0
 * joins the event code, the error's code and its message. Any other kind uses the code and the
 * error object's string form: code 5 gives "Sending error event to server - 5, error - " followed
 * by the error text.
 */
package io.bidmachine;

import ad.convert.AdErrorInfo;
import strings.UrlUtils;
import tasks.TaskCallback;

public final class ErrorEventMessageSupplier implements TaskCallback {

    public final int kind;
    public final int code;
    public final AdErrorInfo error;

    public ErrorEventMessageSupplier(int code, AdErrorInfo error, int kind) {
        this.kind = kind;
        this.code = code;
        this.error = error;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                AdErrorInfo error = this.error;
                int errorCode = error.errorCode;
                String message = error.message;
                return UrlUtils.joinParts("Dispatching error event to server - (", code, "-", errorCode, ") - ").append(message).toString();

            default:
                return "Sending error event to server - " + code + ", error - " + this.error;
        }
    }
}
