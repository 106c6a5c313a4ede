/*
 * A mutable request builder holding URL, method, headers, body, an execution handle and
 * attributes. Its defaults are the default method, an empty body and a fresh supervisor handle.
 * takeFrom copies another builder into this one.
 */
package app.http

import bodies.EmptyContent
import com.moloco.sdk.internal.publisher.f0_2
import http.HeaderBuilder
import http.MessageBuilder
import http.RequestMethod
import http.UrlBuilder
import jobs.CompletableHandle
import jobs.JobFactory
import reflect.RequestContext
import urls.UrlCopy
import util.AttributeKey
import util.AttributeMap

class HttpRequestBuilder : MessageBuilder {
    val urlBuilder: UrlBuilder = UrlBuilder()

    var method: RequestMethod = RequestMethod.defaultMethod

    override val headers: HeaderBuilder = HeaderBuilder(0)

    var body: Any = EmptyContent

    var executionContext: CompletableHandle = JobFactory.supervisor()

    val attributes: AttributeMap = AttributeMap()

    /**
     * Null removes the body-type entry instead of storing a null value.
     */
    fun setBodyType(type: RequestContext?) {
        if (type != null) {
            attributes.put(BodyTypeAttributeKeys.bodyTypeKey, type)
        } else {
            attributes.backingMap().remove(BodyTypeAttributeKeys.bodyTypeKey)
        }
    }

    /**
     * Method, body and URL are overwritten from the source. Attributes are merged: keys only this
     * builder has survive, and shared keys take the source's value. executionContext is not
     * copied.
     */
    fun takeFrom(builder: HttpRequestBuilder) {
        method = builder.method
        body = builder.body
        setBodyType(builder.attributes.getOrNull(BodyTypeAttributeKeys.bodyTypeKey))

        UrlCopy.copyFrom(urlBuilder, builder.urlBuilder)
        urlBuilder.pathSegments = urlBuilder.pathSegments

        f0_2.S(headers, builder.headers)

        for (key in builder.attributes.backingMap().keys.toList()) {
            attributes.put(key as AttributeKey<Any>, builder.attributes.get(key as AttributeKey<Any>))
        }
    }
}
