/*
 * Receives a request's outcome: a result, which is null for a 204 response, or a failure.
 */
package network;

public interface ResponseCallback {

    void onSuccess(Object result);

    void onError(RequestFailure error);
}
