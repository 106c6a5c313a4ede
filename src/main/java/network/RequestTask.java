/*
 * Runs one step of an HTTP request as a background task: mode 0 performs the request, and any
 * other mode cancels it. The request path opens a connection, checks the shared cancelled flag
 * after opening and after reading the response code, and maps 200 to a parsed result, 204 to a
 * null result and any other code to a failure. A success reaches the callback only if it is first
 * to set completed and the request is not cancelled. The cancel path sets the flag, cancels and
 * clears the pending tasks, then posts to the main handler.
 */
package network;

import android.os.SystemClock;

import adsdk.bridge.AdEventAdapter;
import app.mraid.ResponseInfoListener;
import ads.mediation.util.MaxMapperKt;
import ads.mediation.util.ReflectionUtils;
import dispatch.RequestRunnable;
import scheduling.TaskScheduler;
import tasks.BackgroundTask;

import io.bidmachine.util.network.IllegalResponseException;
import io.bidmachine.util.network.RequestInDestroyedStateException;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RequestTask extends BackgroundTask {

    public final int mode;
    public final RequestHandler request;

    public RequestTask(RequestHandler request, int mode) {
        super(1);
        this.mode = mode;
        this.request = request;
    }

    @Override
    public final void execute() {
        switch (mode) {
            case 0: {
                HttpURLConnection connection = null;
                ResponseCallback callback = request.callback;
                AtomicBoolean completed = request.completed;
                AtomicBoolean gona_cancel = request.cancelled;
                ElapsedTimeCallback rn = new ElapsedTimeCallback(request, SystemClock.elapsedRealtime(), 0);

                try {
                    // Query parameters are appended before parsing; a malformed URL throws and
                    // goes to the catch-all failure.
                    URL url = new URL(ReflectionUtils.appendQueryParameters(request.url, request.queryParams));
                    connection = request.openConnection(url);
                    // A cancelled request returns with no callback, and the finally block still
                    // runs.
                    if (gona_cancel.get()) return;

                    int responseCode = connection.getResponseCode();
                    if (gona_cancel.get()) return;

                    Object object = null;
                    switch (responseCode) {
                        case HttpURLConnection.HTTP_OK:
                            ResponseParser parser = request.parser;
                            if (parser != null) {
                                object = parser.parse(connection);
                            }
                            rn.invoke();
                            // compareAndSet makes success one-shot: if completed was already true,
                            // nothing fires, and a cancel that arrives after the swap also
                            // suppresses the callback.
                            if (completed.compareAndSet(false, true) && !gona_cancel.get()) {
                                if (callback != null) {
                                    callback.onSuccess(object);
                                }
                            }
                            break;
                        case HttpURLConnection.HTTP_NO_CONTENT:
                            rn.invoke();
                            if (completed.compareAndSet(false, true) && !gona_cancel.get()) {
                                if (callback != null) {
                                    callback.onSuccess(null);
                                }
                            }
                            break;
                        // Any other code, for example 500, becomes a failure with the message
                        // "Server returned 500 code".
                        default:
                            rn.invoke();
                            IllegalResponseException error =
                                    new IllegalResponseException("Server returned " + responseCode + " code");
                            request.deliverFailure(false, new RequestFailure(error));
                            break;
                    }
                    // Reached for every response code, success or failure, and passes the code and
                    // the response headers.
                    ResponseInfoListener listener = request.responseListener;
                    if (listener != null) {
                        listener.onResponseInfo(new AdEventAdapter(responseCode, connection.getHeaderFields(), false, 21));
                    }
                } catch (RequestInDestroyedStateException e) {
                    // a destroyed request ends without reporting a failure
                } catch (Throwable e) {
                    // Other errors, including I/O errors from connecting or parsing, are reported
                    // as failures.
                    request.deliverFailure(false, new RequestFailure(e));
                } finally {
                    // Runs on every exit, including early cancel returns and exceptions, so the
                    // connection, which is null if opening failed, always reaches closeConnection.
                    rn.invoke();
                    MaxMapperKt.closeConnection(connection);
                }
                return;
            }
            default: {
                // cancels the request once and releases its scheduled tasks
                AtomicBoolean cancelled = request.cancelled;
                if (!cancelled.get()) {
                    // Set before the tasks are cancelled, so a request already running sees it at
                    // its next check and returns without a callback.
                    cancelled.set(true);
                    RequestTask executeTask = request.executeTask;
                    if (executeTask != null) {
                        RequestHandler.EXECUTOR.cancel(executeTask);
                    }
                    request.executeTask = null;
                    RequestTask timeoutTask = request.timeoutTask;
                    if (timeoutTask != null) {
                        TaskScheduler timeoutScheduler = request.timeoutScheduler;
                        if (timeoutScheduler != null) {
                            timeoutScheduler.cancel(timeoutTask);
                        }
                    }
                    request.timeoutScheduler = null;
                    request.timeoutTask = null;
                    request.pendingAction = null;
                    RequestHandler.MAIN_HANDLER.post(new RequestRunnable(request, 2));
                }
                return;
            }
        }
    }
}
