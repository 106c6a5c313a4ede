/*
 * Declares the response-adapter attribute key and two builder helpers. One hands the message's
 * header builder to a block; the other parses a URL string into the request's URL builder.
 */
package app.http

import http.HeaderBuilder
import http.MessageBuilder
import http.UrlParsing
import util.AttributeKey

public val responseAdapterKey: AttributeKey<ResponseAdapter> = AttributeKey<ResponseAdapter>(
    name = "ResponseAdapterAttributeKey"
)

/** Passes the message's `headers` to the `block` functional parameter. */
public inline fun MessageBuilder.configureHeaders(
    block: (HeaderBuilder) -> Unit,
) {
    block(headers)
}

public fun HttpRequestBuilder.setUrl(urlString: String) {
    UrlParsing.parseInto(this.urlBuilder, urlString)
}
