package net.jalvovia;

import androidx.annotation.Nullable;

import java.net.URLConnection;

/**
 * Describes how a request's connection is prepared and how its raw response data is handled.
 */
public abstract class RequestHandler {
    /**
     * Method that used to initialize URL Connection.
     * You could customise all params you need.
     *
     * @param httpRequest containing request data you could handle in custom logic
     * @param urlConnection instance where to customise connection
     */
    public abstract void prepareHeaders(HttpRequest httpRequest, URLConnection urlConnection);


    /**
     * Unlike prepareHeaders, createSuccessResult and obtainData, this hook and createFailResult
     * have bodies. A subclass therefore has to implement only those three abstract methods.
     */
    public void prepareRequest(HttpRequest httpRequest, URLConnection urlConnection) {
        // implemented by subclasses when needed
    }

    /**
     * Method that gets raw data from HTTP response
     *
     * @param httpRequest containing request data you could handle in custom logic
     * @param urlConnection instance where to customise connection
     * @param response raw data from HTTP response
     * @return parsed at some extended implementation state of the data
     * @throws Exception if you could not handle of response by any reason.
     */
    public abstract Object createSuccessResult(HttpRequest httpRequest, URLConnection urlConnection, byte[] response)
            throws Exception;

    /**
     * Method that gets error response data from HTTP response
     *
     * @param httpRequest containing request data you could handle in custom logic
     * @param urlConnection instance where to customise connection
     * @param error raw data from HTTP response
     * @return any class that could be inserted to {@link ResultCallback#onFailure(Object)}
     * @throws Exception if you could not handle of response by any reason.
     */
    public Object createFailResult(HttpRequest httpRequest,
                                   URLConnection urlConnection,
                                   byte[] error)
            throws Exception {
        // Without an override the failure result is null, so any consumer of it, such as
        // ResultCallback.onFailure, must accept null.
        return null;
    }

    /**
     * Method that gets data for request for sending before request processing
     *
     * @param httpRequest containing request data you could handle in custom logic
     * @param urlConnection instance that could be customised
     * @throws Exception if some error while getting data is occured
     */
    @androidx.annotation.Nullable
    public abstract byte[] obtainData(HttpRequest httpRequest,
                                      URLConnection urlConnection,
                                      @Nullable Object extra)
            throws Exception;

}
