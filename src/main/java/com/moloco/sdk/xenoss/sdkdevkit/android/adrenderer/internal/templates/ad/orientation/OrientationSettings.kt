package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.orientation

/**
 * Configuration for device orientation behavior.
 */
internal data class OrientationSettings(
    /**
     * The desired screen orientation mode.
     *
     * @see OrientationMode
     */
    val orientation: OrientationMode = OrientationMode.None,

    /**
     * Whether orientation changes are allowed.
     */
    val allowOrientationChange: Boolean = true,
)
