/*
 * Holds the shared attribute key under which a request's body-type context is stored.
 */
package app.http

import reflect.RequestContext
import util.AttributeKey

/**
 * Object contains attribute keys
 */
object BodyTypeAttributeKeys {
    val bodyTypeKey: AttributeKey<RequestContext> = AttributeKey<RequestContext>(
        name = "BodyTypeAttributeKey"
    )
}
