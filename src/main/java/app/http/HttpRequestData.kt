/*
 * An immutable snapshot of a request: URL, method, headers, body, job and attributes. toString
 * shows only the URL and method.
 */
package app.http

import content.OutgoingBody
import engine.EngineCapabilities
import http.HeaderMap
import http.RequestMethod
import http.Url
import kotlinx.coroutines.Job
import util.AttributeKey
import util.AttributeMap

class HttpRequestData(
    val url: Url,
    val method: RequestMethod,
    val headers: HeaderMap,
    val body: OutgoingBody,
    val executionContext: Job,
    val attributes: AttributeMap,
) {
    /**
     * This is the key set of the engine-capabilities attribute map, and it is empty when that
     * attribute is absent.
     */
    val attributeKeys: Set<AttributeKey<*>> =
        ((attributes.getOrNull(EngineCapabilities.key) as Map<AttributeKey<*>, Any?>?)?.keys ?: emptySet())

    override fun toString(): String = "HttpRequestData(url=$url, method=$method)"
}
