/*
 * Holds one analytics breadcrumb, either a navigation step or a network API request, with the
 * secondary constructors fixing kind. key and attributes are rebuilt from kind on every read.
 */
package com.appodeal.ads.analytics.breadcrumbs

import com.appodeal.ads.modules.common.internal.adtype.AdType

// kind 0 is a navigation breadcrumb, kind 1 a network API request
class Breadcrumb private constructor(
    val kind: Int,
    val primary: String,
    val secondary: Any?,
) : BreadcrumbItem {
    constructor(state: String, screen: String) : this(0, state, screen)
    /**
     * Arguments are stored in swapped order: the request becomes primary and the ad type becomes
     * secondary.
     */
    constructor(attrType: AdType?, request: String) : this(1, request, attrType)

    override val key: String
        get() = when (kind) {
            0 -> "Navigation"
            else -> "Network API"
        }
    override val attributes: Map<String, String>
        get() = when (kind) {
            // The cast to String holds because kind 0 only comes from the state-and-screen
            // constructor.
            0 -> mapOf("State" to primary, "Screen" to secondary as String)
            else -> buildMap {
                put("Request", primary)
                (secondary as AdType?)?.let {
                    put("Ad type", it.displayName)
                }
            }
        }
}
