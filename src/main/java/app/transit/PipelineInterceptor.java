/*
 * Contract for one interception step that receives a request builder and a continuation.
 */
package app.transit;

import app.http.HttpRequestBuilder;
import continuation.Continuation2;

public interface PipelineInterceptor {
    Object intercept(HttpRequestBuilder httpRequestBuilder, Continuation2 continuation);
}
