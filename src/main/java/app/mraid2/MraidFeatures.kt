/*
 * Lists the supported feature names and reports whether a property list, treated as empty when
 * null, has an entry named sclck.
 */
package app.mraid2

import model.Property

internal object MraidFeatures {
    /**** Supported features */
    val supportedFeatures: Array<String> = arrayOf(
        "sms",
        "tel",
        "inlineVideo",
        "calendar",
        "storePicture"
    )

    /** SClick */
    fun containsSclck(properties: List<Property>?): Boolean =

        (((properties.orEmpty().find { it.name == "sclck" }) != null))
}
