/*
 * Message builder that gets new headers, parameters and attributes objects per instance.
 * getHeaders returns the same builder on every call, so edits made through it accumulate on this
 * request.
 */
package app.transit;

import app.coroutines.Attributes;
import protocol.HeadersBuilder;
import protocol.MessageBuilder;
import protocol.ParametersBuilder;

public final class RequestBuilder implements MessageBuilder {
    public final HeadersBuilder headers;
    public final ParametersBuilder parameters;
    public final Attributes attributes;

    public RequestBuilder() {
        HeadersBuilder headersBuilder = new HeadersBuilder(0);
        ParametersBuilder parametersBuilder = new ParametersBuilder();
        Attributes emptyAttributes = new Attributes();

        this.headers = headersBuilder;
        this.parameters = parametersBuilder;
        this.attributes = emptyAttributes;
    }

    @Override
    public final HeadersBuilder getHeaders() {
        return this.headers;
    }
}
