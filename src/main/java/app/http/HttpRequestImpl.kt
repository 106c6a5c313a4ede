/*
 * A read-only request view that takes method, URL, headers and attributes from the data at
 * construction. Its coroutine context is read from the call on every access.
 */
package app.http

import call.ClientCall
import http.HeaderValues
import http.RequestMethod
import http.Url
import kotlin.coroutines.CoroutineContext
import util.AttributeMap

class HttpRequestImpl(
    val call: ClientCall,
    data: HttpRequestData
) : HttpRequest {
    override val method: RequestMethod = data.method
    override val url: Url = data.url
    override val headers: HeaderValues = data.headers
    override val attributes: AttributeMap = data.attributes

    override val coroutineContext: CoroutineContext
        get() = call.coroutineContext
}
