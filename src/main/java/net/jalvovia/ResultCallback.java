/*
 * Receives a request's outcome as either a success result or a failure result object.
 */
package net.jalvovia;

public interface ResultCallback {
    void onSuccess(Object result);

    void onFailure(Object result);
}
