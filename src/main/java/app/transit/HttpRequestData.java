/*
 * Read-only request view made from a request builder. Method and attributes are taken by
 * reference, the URL is built once from the builder's URL builder, and the headers are wrapped
 * around the builder's header values.
 */
package app.transit;

import java.util.Map;

import kotlin.coroutines.CoroutineContext;

import app.coroutines.Attributes;
import app.coroutines.StringValuesBuilder;
import app.http.HttpRequest;
import app.http.HttpRequestBuilder;
import protocol.Headers;
import protocol.HeadersImpl;
import protocol.RequestMethod;
import protocol.Url;

public final class HttpRequestData implements HttpRequest {
    public final RequestMethod method;
    public final Url url;
    public final Attributes attributes;
    public final HeadersImpl headers;

    public HttpRequestData(HttpRequestBuilder httpRequestBuilder) {
        this.method = httpRequestBuilder.method;
        this.url = httpRequestBuilder.urlBuilder.build();
        // The same Attributes object as the builder's, so entries added through the builder later
        // are also visible here.
        this.attributes = httpRequestBuilder.attributes;
        StringValuesBuilder headersBuilder = httpRequestBuilder.headers;
        this.headers = new HeadersImpl((Map) headersBuilder.values);
    }

    @Override
    public final Attributes getAttributes() {
        return this.attributes;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        // Always throws, because this object is made without a call; callers must not ask it for a
        // coroutine context.
        throw new IllegalStateException("Call is not initialized");
    }

    @Override
    public final Headers getHeaders() {
        return this.headers;
    }

    @Override
    public final RequestMethod getMethod() {
        return this.method;
    }

    @Override
    public final Url getUrl() {
        return this.url;
    }
}
